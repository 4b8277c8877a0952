/*
 * Binds one question-and-answer topic row for an Epoxy list. Epoxy calls Holder.bindView first,
 * which looks up and caches the child views, and then calls bind, which copies fields from bean
 * into those views. A userLevel string becomes an outlined tag label, lookPrice chooses between
 * two state styles, and tapping the row passes bean to block.
 */
package com.alnebex.app.epoxy.view.qa

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_dss_qa_list)
abstract class DssTopicItemView : EpoxyModelWithHolder<DssTopicItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: TopicItemBean

    @EpoxyAttribute
    lateinit var block: (TopicItemBean) -> Unit


    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, bind leaves every view alone, so a recycled holder keeps whatever
        // an earlier bind showed.
        if (this::bean.isInitialized) {
            holder.mIvHead.loadNormal(bean.photoURL)
            holder.mTvName.text = bean.nickName
            holder.mTvQaContent.text = bean.material
            holder.mTvScan.text = bean.lookCount
            holder.mTvSc.text = bean.collectCount
            holder.mTvIm.text = bean.byName
            // A userLevel with no "|" makes get(1) throw, and a missing or malformed color part
            // makes parseColor throw. Either way the catch clears mTvTip's label and border so
            // nothing from an earlier bind on this recycled holder remains.
            try {
                // userLevel has the form "label|color"
                val split = bean.userLevel?.split("|")
                val s1 = split?.get(0)
                val s2 = split?.get(1)

                holder.mTvTip.text = s1
                holder.mTvTip.setTextColor(Color.parseColor(s2))
                val gd = GradientDrawable()
                gd.shape = GradientDrawable.RECTANGLE
                // The outline uses the same parsed color as the tag text. For example,
                // "Expert|#FF0000" gives red text and a red rectangular border.
                gd.setStroke(0.5.getDp(), Color.parseColor(s2))
                holder.mTvTip.background = gd
            } catch (e: Exception) {
                holder.mTvTip.text = ""
                holder.mTvTip.background = null
            }

            // TextUtils.equals accepts nulls and matches only the exact string "0". A null
            // lookPrice, or one like "0.0", goes to the paid branch and is shown with the suffix
            // appended, such as "null" followed by the suffix.
            if (TextUtils.equals("0", bean.lookPrice)) {
                holder.mTvState.text = "免费看"
                holder.mTvState.setTextColor(Color.parseColor("#5AC293"))
                holder.mIvState.setImageResource(R.mipmap.icon_mftk)
            } else {
                holder.mTvState.text = bean.lookPrice + "易铢"
                holder.mTvState.setTextColor(Color.parseColor("#F9664C"))
                holder.mIvState.setImageResource(R.mipmap.icon_yzck)
            }
            // A new listener replaces the old one on each bind. block is checked only when a click
            // happens, so a missing block makes the tap do nothing instead of throwing.
            holder.itemView.singleClickListener {
                if (this::block.isInitialized) {
                    block(bean)
                }
            }
        }
    }

    /**
     * Caches view lookups so that bind does not repeat findViewById on every rebind.
     */
    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvSc: MyTextView
        lateinit var mTvIm: MyTextView
        lateinit var mTvState: MyTextView
        lateinit var mIvState: MyImageView
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvQaContent: MyTextView
        lateinit var mTvTip: MyTextView
        lateinit var mTvScan: MyTextView

        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvQaContent = itemView.findViewById(R.id.mTvQaContent)
            mTvTip = itemView.findViewById(R.id.mTvTip)
            mTvState = itemView.findViewById(R.id.mTvState)
            mIvState = itemView.findViewById(R.id.mIvState)
            mTvScan = itemView.findViewById(R.id.mTvScan)
            mTvSc = itemView.findViewById(R.id.mTvSc)
            mTvIm = itemView.findViewById(R.id.mTvIm)
            // The root view is kept so that bind can attach the row click listener to it.
            this.itemView = itemView
        }
    }

}
