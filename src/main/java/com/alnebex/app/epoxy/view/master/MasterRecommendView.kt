/*
 * Fills one recycled row that recommends a teacher, using a TeacherEntity and an optional click
 * callback that Epoxy sets as attributes. Holder looks up the child views once per inflated row,
 * and bind then writes the entity's name, photo, years, up to three tags and two counts with
 * orange numbers into them. The click listener on the row root hands the same entity to the
 * callback.
 */
package com.alnebex.app.epoxy.view.master

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TeacherEntity
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.dp2
import com.alnebex.app.ext.dp4
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

abstract class MasterRecommendView : EpoxyModelWithHolder<MasterRecommendView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: TeacherEntity

    @EpoxyAttribute
    lateinit var block: ((TeacherEntity) -> Unit)

    /**
     * Does nothing until bean is set, so the row keeps whatever text it showed before.
     */
    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            // When isFirstItem and isLastItem are both true, the first-item drawable wins. Middle
            // rows get a plain white background.
            if (bean.isFirstItem == true) {
                holder.itemViews.setBackgroundResource(R.drawable.shape_master_recommend_first_item)
            } else if (bean.isLastItem == true) {
                holder.itemViews.setBackgroundResource(R.drawable.shape_master_recommend_last_item)
            } else {
                holder.itemViews.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            holder.mIvHead.loadRound(bean.photoURL, 5.dp)

            holder.mTvName.text = bean.byName
            holder.mTvStateHot.text = "从业${bean.jobYears}年"

            val tags = bean.label
            if (tags.isNullOrEmpty()) {
                holder.tagLayout.gone()
            } else {
                holder.tagLayout.visibility = View.VISIBLE
                val mTags = bean.label
                // Rows are reused, so tags left from an earlier bind are cleared before new ones
                // are added.
                if (holder.tagLayout.childCount > 0) {
                    holder.tagLayout.removeAllViews()
                }
                // Only the first three non-empty labels are shown
                mTags?.also {
                    // Only positions 0 to 2 are checked. An empty label there is skipped and no
                    // later label takes its place, so ["", "A", "B", "C"] shows only A and B.
                    for ((index, value) in mTags.withIndex()) {
                        if (index <= 2 && !TextUtils.isEmpty(value)) createTv(holder.tagLayout, value)
                    }
                }
            }

            // The prefix 已服务 is 3 chars, so the span starts at 3. For torder 128, the text is
            // 已服务128人次 and chars 3 to 6 are orange. For a null torder, no span is set.
            val builder = SpannableStringBuilder("已服务" + bean.torder + "人次")
            bean.torder?.toString()?.apply {
                builder.setSpan(blackSpan, 3, this.length + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.tvServiceCount.text = builder

            val builder2 = SpannableStringBuilder("平均" + bean.featured + "分钟响应")
            // The prefix 平均 is 2 chars. For featured 5, only char 2 is orange. A null featured
            // appears as "null" and all 4 of its chars get the span.
            builder2.setSpan(blackSpan, 2, bean.featured.toString().length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tvTime.text = builder2

            // Whether block is set is checked at click time, not at bind time.
            holder.itemViews.singleClickListener {
                if (this::block.isInitialized) block(bean)
            }
        }
    }

    /**
     * One span object, built on first use, colours the numbers in both lines.
     */
    private val blackSpan: ForegroundColorSpan by lazy {
        ForegroundColorSpan(Color.parseColor("#FA6D22"))
    }

    /**
     * Each tag is a new text view added to the flexbox, with grey fill, 11sp text and dp4/dp2
     * padding.
     */
    private fun createTv(tagLayout: FlexboxLayout, value: String) {
        val tv = MyTextView(tagLayout.context).apply {
            text = value
        }
        tagLayout.addView(tv)
        tv.setBackgroundColor(0xFFF5F5F5.toInt())
        tv.gravity = Gravity.CENTER
        tv.setPadding(dp4, dp2, dp4, dp2)
        tv.textSize = 11f
        tv.setTextColor(0xFF5D5D5D.toInt())
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvStateHot: MyTextView
        lateinit var tagLayout: FlexboxLayout
        lateinit var tvServiceCount: MyTextView
        lateinit var tvTime: MyTextView

        /**
         * Runs once per inflated view. The root is kept so bind can set its background and click
         * listener.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvStateHot = itemView.findViewById(R.id.mTvStateHot)
            tagLayout = itemView.findViewById(R.id.tag_layout)
            tvServiceCount = itemView.findViewById(R.id.tvServiceCount)
            tvTime = itemView.findViewById(R.id.tvTime)
            itemViews = itemView
        }
    }
}
