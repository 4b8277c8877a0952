/*
 * Epoxy model that fills one case card from a BookItemsBean and opens CaseDetailsActivity with the
 * item's nid when the card is tapped. The card shows an optional rounded image, the summary, tag
 * chips, read and favour counts, and a price state. Holder.bindView looks up the child views once,
 * and bind writes bean's fields into them on every binding. Holders are reused, so bind clears old
 * tags and sets both branches of the image visibility and the price state. If bean is unset, bind
 * leaves the views unchanged.
 */
package com.alnebex.app.epoxy.view.master

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.CaseDetailsActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

@EpoxyModelClass(layout = R.layout.epoxy_case_item_view)
abstract class CaseItemView : EpoxyModelWithHolder<CaseItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: BookItemsBean

    override fun bind(holder: Holder) {
        if (!this::bean.isInitialized) return
        when {
            // An empty or null imageURL hides the image. Otherwise the image is shown and loaded
            // with corners rounded by 5 dp.
            TextUtils.isEmpty(bean.imageURL) -> gone(holder.mIvImg)
            else -> {
                visible(holder.mIvImg)
                holder.mIvImg.loadRound(bean.imageURL, getDp(5))
            }
        }
        holder.mTvContent.text = bean.summary
        // Tag views left from an earlier binding of this reused holder are removed first, so tags
        // do not pile up.
        if (holder.mTagLayout.childCount > 0) {
            holder.mTagLayout.removeAllViews()
        }
        // A null tags list adds no chips. Each tag becomes a centered 10sp text view with a
        // background image and 10/2/7/2 dp padding.
        bean.tags?.forEach {
            val textView = MyTextView(holder.mTagLayout.context)
            textView.text = it
            holder.mTagLayout.addView(textView)
            textView.setBackgroundResource(R.mipmap.ds_pj_bq1)
            textView.gravity = Gravity.CENTER
            textView.setPadding(getDp(10), getDp(2),
                    getDp(7), getDp(2))
            textView.textSize = 10f
            textView.setTextColor(Color.parseColor("#5F5E66"))
        }
        holder.mTvViewNum.text = bean.readCount
        holder.mTvLikeNum.text = bean.favourNum

        // When needCredit is exactly the string "0", the first label, color and icon are used. Any
        // other value shows needCredit followed by a fixed suffix, with the second color and icon.
        if (TextUtils.equals("0", bean.needCredit)) {
            holder.mTvState.text = "免费"
            holder.mTvState.setTextColor(Color.parseColor("#5AC293"))
            holder.mIvState.setImageResource(R.mipmap.icon_mftk)
        } else {
            holder.mTvState.text = StringBuilder().append(bean.needCredit).append("易铢").toString()
            holder.mTvState.setTextColor(Color.parseColor("#F9664C"))
            holder.mIvState.setImageResource(R.mipmap.icon_yzck)
        }


        // The tap handler builds a TransBean whose aValue carries bean.nid and starts
        // CaseDetailsActivity with it under the "data" extra.
        holder.itemViews.singleClickListener {
            val i = Intent(holder.itemViews.context, CaseDetailsActivity::class.java)
            val trans = TransBean()
            trans.aValue = bean.nid
            i.putExtra("data", trans)
            ActivityUtils.startActivity(i)
        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var mIvImg: MyImageView
        lateinit var mIvLike: MyImageView
        lateinit var mTagLayout: FlexboxLayout
        lateinit var mTvContent: MyTextView
        lateinit var mIvState: MyImageView
        lateinit var mTvState: MyTextView
        lateinit var mLlLike: MyLinearLayout
        lateinit var mTvViewNum: MyTextView
        lateinit var mTvLikeNum: MyTextView
        lateinit var mViewLine:View
        lateinit var itemViews: View
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            mIvImg = itemView.findViewById(R.id.mIvImg)
            mLlLike = itemView.findViewById(R.id.mLlLike)
            mTvViewNum = itemView.findViewById(R.id.mTvViewNum)
            mIvLike = itemView.findViewById(R.id.mIvLike)
            mTagLayout = itemView.findViewById(R.id.mTagLayout)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mViewLine = itemView.findViewById(R.id.mViewLine)
            mTvLikeNum = itemView.findViewById(R.id.mTvLikeNum)
            mIvState = itemView.findViewById(R.id.mIvState)
            mTvState = itemView.findViewById(R.id.mTvState)
            itemViews = itemView
        }
    }
}
