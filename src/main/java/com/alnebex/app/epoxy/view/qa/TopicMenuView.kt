/*
 * Renders a three-tab selector as an Epoxy list item. bind attaches a click handler to each of the
 * three tab layouts that the holder collects. It then resets every tab to the unselected style and
 * restyles the one matching selectIndex. A click never changes the styling itself: it only reports
 * the tapped index through block, and only when that index differs from selectIndex. The highlight
 * moves only when the caller rebuilds the model with a new selectIndex.
 */
package com.alnebex.app.epoxy.view.qa

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_topic_menu_view)
abstract class TopicMenuView : EpoxyModelWithHolder<TopicMenuView.Holder>() {

    @EpoxyAttribute
    var selectIndex: Int? = 1

    @EpoxyAttribute
    var block: ((index: Int) -> Unit)? = null

    override fun bind(holder: Holder) {
        holder.viewList.forEach {
            it.singleClickListener {
                // Matching on the view id rather than the list position means the order of
                // viewList does not decide which index is reported.
                when (it.id) {
                    R.id.mLlIndex1 -> {
                        if (selectIndex != 1)
                            block?.invoke(1)
                    }
                    R.id.mLlIndex2 -> {
                        if (selectIndex != 2)
                            block?.invoke(2)
                    }
                    R.id.mLlIndex3 -> {
                        if (selectIndex != 3)
                            block?.invoke(3)
                    }
                }
            }
        }
        // The reset runs first because a reused holder still carries the styling from its previous
        // bind.
        holder.allUnSelect()
        when (selectIndex) {
            1 -> holder.selectView(holder.mLlIndex1)
            2 -> holder.selectView(holder.mLlIndex2)
            3 -> holder.selectView(holder.mLlIndex3)
        }
    }

    inner class Holder : EpoxyHolder() {
        /**
         * Filled in bindView in tab order 1, 2, 3, and walked by both bind and allUnSelect.
         */
        lateinit var viewList: MutableList<MyLinearLayout>
        lateinit var mLlIndex1: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout
        lateinit var mLlIndex3: MyLinearLayout

        override fun bindView(itemView: View) {
            viewList = mutableListOf()
            mLlIndex1 = itemView.findViewById(R.id.mLlIndex1)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)
            mLlIndex3 = itemView.findViewById(R.id.mLlIndex3)
            viewList.add(mLlIndex1)
            viewList.add(mLlIndex2)
            viewList.add(mLlIndex3)
        }

        fun allUnSelect() {
            viewList.forEach {
                // The casts expect a MyTextView at child 0 and a MyImageView at child 1. Any other
                // child order throws ClassCastException.
                val mTvIndex = it.getChildAt(0) as MyTextView
                val mImageView = it.getChildAt(1) as MyImageView
                mImageView.inVisible()
                mTvIndex.setTextSize(15f)
                mTvIndex.setTextColor(Color.parseColor("#666666"))
            }
        }

        fun selectView(v: MyLinearLayout) {
            val mTvIndex = v.getChildAt(0) as MyTextView
            val mImageView = v.getChildAt(1) as MyImageView
            mImageView.visible()
            // A selected tab shows its image and uses size 17 text in the accent color.
            // allUnSelect uses size 15 and a hidden image.
            mTvIndex.setTextSize(17f)
            mTvIndex.setTextColor(Color.parseColor("#ff7049f3"))
        }
    }
}
