/*
 * Renders one list row that compares two people from an HPItemBean (pan1 and pan2) with their
 * names and dates, plus a score and a creation time. The row sits in a swipe layout that reveals
 * edit and delete actions. Epoxy inflates the layout, Holder.bindView caches the child views once
 * per inflated view, and then bind fills them from bean and wires the click callbacks. Each
 * callback is optional and runs only if the caller set it.
 */
package com.alnebex.app.epoxy.view.plate

import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.blurview.ShapeBlurView
import com.alnebex.app.view.swipeview.SwipeMenuLayout

/**
 * The layout named here must contain every id that Holder.bindView looks up, or findViewById
 * returns null and the lateinit assignment fails.
 */
@EpoxyModelClass(layout = R.layout.epoxy_swipe_hp_plate_item_view)
abstract class SwipeHPPlateItemView : EpoxyModelWithHolder<SwipeHPPlateItemView.Holder>() {

    /**
     * Called with bean on a single tap of the main content area. The other handlers receive the
     * same bean.
     */
    @EpoxyAttribute
    lateinit var block: (HPItemBean) -> Unit

    @EpoxyAttribute
    lateinit var bean: HPItemBean

    @EpoxyAttribute
    lateinit var longBlock: (HPItemBean) -> Unit

    @EpoxyAttribute
    lateinit var editBlock: (HPItemBean) -> Unit

    @EpoxyAttribute
    lateinit var deleteBlock: (HPItemBean) -> Unit

    /**
     * Binding is skipped entirely when bean was never assigned, so a model built without bean
     * shows whatever the recycled view last held.
     */
    override fun bind(holder: Holder) {
        if (!this::bean.isInitialized) return

        // Any exception while filling the text views is swallowed, so the fields already written
        // stay set and the listeners below are still attached.
        try {
            holder.apply {
                // A sex value of exactly "1" picks the first label and a blue colour. Anything
                // else, including a null pan1 or null sex, picks the second label and red.
                mTvTitle1.text =
                    if (TextUtils.equals("1", bean.pan1?.sex)) "元男：" else "元女："
                mTvTitle1.setTextColor(Color.parseColor(if (TextUtils.equals("1", bean.pan1?.sex)) "#0000FF" else "#FF0000"))
                mTvTitle2.text =
                    if (TextUtils.equals("1", bean.pan2?.sex)) "元男：" else "元女："
                mTvTitle2.setTextColor(Color.parseColor(if (TextUtils.equals("1", bean.pan2?.sex)) "#0000FF" else "#FF0000"))
                mTvContent1.text = bean.pan1?.name
                mTvContent2.text = bean.pan2?.name
                // Keeps only the text before the first space, so "A B" becomes "A". A null
                // birthday leaves the view empty.
                mTvDate1.text = bean.birthday1?.split(" ")?.get(0)
                mTvDate2.text = bean.birthday2?.split(" ")?.get(0)
                // The blur overlay is hidden only when status equals "1". Any other status, null
                // included, shows it.
                mOverlay.visibility = if (TextUtils.equals("1", bean.status)) View.GONE else View.VISIBLE
                mTvContent3.text = bean.score
                mTvDate3.text = bean.createTime
            }
        } catch (e: Exception) {
        }

        holder.mFlShowLayout.singleClickListener {
            if (this::block.isInitialized) block.invoke(bean)
        }
        // Returning true consumes the long press, so a single tap is not also delivered after it.
        holder.mFlShowLayout.setOnLongClickListener {
            if (this::longBlock.isInitialized) longBlock.invoke(bean)
            true
        }
        // The swipe menu is closed before the callback runs, so the row is not left open if the
        // handler changes or removes it.
        holder.mIvEdit.singleClickListener {
            holder.mSwipeLayout.smoothClose()
            if (this::editBlock.isInitialized) editBlock.invoke(bean)
        }
        holder.mIvDelete.singleClickListener {
            holder.mSwipeLayout.smoothClose()
            if (this::deleteBlock.isInitialized) deleteBlock.invoke(bean)
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var itemViews: View
        lateinit var mTvTitle1: MyTextView
        lateinit var mTvTitle2: MyTextView
        lateinit var mTvTitle3: MyTextView
        lateinit var mTvContent1: MyTextView
        lateinit var mTvContent2: MyTextView
        lateinit var mTvContent3: MyTextView
        lateinit var mTvDate1: MyTextView
        lateinit var mTvDate2: MyTextView
        lateinit var mTvDate3: MyTextView
        lateinit var mLlTypeList: MyLinearLayout
        lateinit var mIvEdit: MyImageView
        lateinit var mIvDelete: MyImageView
        lateinit var mFlShowLayout: ConstraintLayout
        lateinit var mOverlay: ShapeBlurView

        /**
         * Runs once per inflated view. bind then reuses these cached references each time the view
         * is recycled.
         */
        override fun bindView(itemView: View) {
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mTvTitle1 = itemView.findViewById(R.id.mTvTitle1)
            mTvContent1 = itemView.findViewById(R.id.mTvContent1)
            mTvDate1 = itemView.findViewById(R.id.mTvDate1)
            mTvTitle2 = itemView.findViewById(R.id.mTvTitle2)
            mTvContent2 = itemView.findViewById(R.id.mTvContent2)
            mTvDate2 = itemView.findViewById(R.id.mTvDate2)
            mTvTitle3 = itemView.findViewById(R.id.mTvTitle3)
            mTvContent3 = itemView.findViewById(R.id.mTvContent3)
            mTvDate3 = itemView.findViewById(R.id.mTvDate3)
            mIvEdit = itemView.findViewById(R.id.mIvEdit)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
            mFlShowLayout = itemView.findViewById(R.id.mFlShowLayout)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            itemViews = itemView
        }
    }
}
