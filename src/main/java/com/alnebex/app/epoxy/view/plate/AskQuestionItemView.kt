/*
 * Epoxy model that shows one asked-question entry as a swipeable row. bind reads the bean to fill
 * a type label, a time and the question text, and wires the row and its edit and delete buttons to
 * callbacks supplied by the caller. The nested Holder looks up the views once in bindView, and
 * bind then only writes to those cached references. Every callback receives the same bean the row
 * was bound with.
 */
package com.alnebex.app.epoxy.view.plate

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.swipeview.SwipeMenuLayout

@EpoxyModelClass(layout = R.layout.epoxy_ask_question_item_view)
abstract class AskQuestionItemView : EpoxyModelWithHolder<AskQuestionItemView.Holder>() {
    //内容
    @EpoxyAttribute
    lateinit var bean: AskQuestionItemBean

    /**
     * Invoked with the bean when the content area is tapped; if it is left unset, taps do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (AskQuestionItemBean) -> Unit

    @EpoxyAttribute
    lateinit var editBlock: (AskQuestionItemBean) -> Unit

    @EpoxyAttribute
    lateinit var deleteBlock: (AskQuestionItemBean) -> Unit

    /**
     * All binding is skipped when bean is unset, so the views keep whatever they last showed.
     */
    override fun bind(holder: Holder) {

        if (this::bean.isInitialized) {
            // Label format: with needName true, trueName "A" and termName "T", the label is
            // "[A-T]"; a null or empty trueName, or needName false, gives just "[T]".
            if (bean.needName) {
                if (bean.trueName.isNullOrEmpty()) {
                    holder.mTvType.text = "[" + bean.termName + "]"
                } else {
                    holder.mTvType.text = "[" + bean.trueName + "-" + bean.termName + "]"
                }

            } else {
                holder.mTvType.text = "[" + bean.termName + "]"
            }
            holder.mTvTime.text = bean.createTime
            holder.mTvContent.text = bean.question

            holder.mClContent.singleClickListener {
                if (this::block.isInitialized) {
                    block(bean)
                }
            }

            // Edit and delete both call smoothClose on the swipe layout before their callback, and
            // each callback runs only if it was set.
            holder.mIvEdit.singleClickListener {
                holder.mSwipeLayout.smoothClose()
                if (this::editBlock.isInitialized) {
                    editBlock(bean)
                }
            }
            holder.mIvDelete.singleClickListener {
                holder.mSwipeLayout.smoothClose()
                if (this::deleteBlock.isInitialized) {
                    deleteBlock(bean)
                }
            }
        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mClContent: ConstraintLayout
        lateinit var mTvType: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mIvEdit: MyImageView
        lateinit var mIvDelete: MyImageView
        lateinit var itemViews: View

        /**
         * Looks up each child by id once per holder, and itemViews keeps the root view itself.
         */
        override fun bindView(itemView: View) {
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mClContent = itemView.findViewById(R.id.mClContent)
            mTvType = itemView.findViewById(R.id.mTvType)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mIvEdit = itemView.findViewById(R.id.mIvEdit)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
            itemViews = itemView
        }
    }
}
