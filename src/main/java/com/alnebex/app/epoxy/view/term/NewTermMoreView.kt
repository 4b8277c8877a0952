/*
 * An Epoxy model that shows a list of terms in rows of up to three tappable labels, plus a label
 * giving how many terms exist beyond those shown. On each bind it clears the container and
 * rebuilds the rows from list. A tap on a term passes that item to block, and a tap on the extra
 * label calls mblock. count is the total that list.size is compared against, and Holder caches the
 * container and label.
 */
package com.alnebex.app.epoxy.view.term

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_new_term_more_view)
abstract class NewTermMoreView : EpoxyModelWithHolder<NewTermMoreView.Holder>() {

    @EpoxyAttribute
    lateinit var list: MutableList<TermItemBean>
    @EpoxyAttribute
    lateinit var mblock: () -> Unit
    @EpoxyAttribute
    lateinit var block: (TermItemBean) -> Unit
    @EpoxyAttribute
    var count: Int = 0


    override fun bind(holder: Holder) {
        super.bind(holder)
        // If list was never assigned, bind changes no visibility or content, so the views keep
        // whatever state they last had.
        if (::list.isInitialized)
            if (list.isEmpty()) {
                gone(holder.mLlLayout)
                gone(holder.mTvNext)
            } else {

                //更多
                visible(holder.mLlLayout)
                visible(holder.mTvNext)
                // The label shows the difference between the total and the shown items: count 10
                // with 4 items reads six more terms. When count is no larger than list.size,
                // including the default 0, the label is hidden instead.
                if ((count - list.size) > 0) {
                    holder.mTvNext.text = "其他" + (count - list.size) + "个术语"
                } else {
                    gone(holder.mTvNext)
                }


                // The listener is attached even when the label was just hidden, and mblock is
                // checked first because it is optional.
                holder.mTvNext.singleClickListener {
                    if (::mblock.isInitialized) {
                        mblock()
                    }
                }



                // Rows are added on every bind, so a reused holder would stack old rows under new
                // ones without this clear.
                if (holder.mLlLayout.childCount > 0) {
                    holder.mLlLayout.removeAllViews()
                }

                // Terms are laid out three per row
                for ((index, value) in list.withIndex()) {
                    // Only indices 0, 3, 6 and so on start a row, which covers items index to
                    // index+2. With 5 items, rows start at 0 and 3, and the second row fills two
                    // slots and hides the third.
                    if (index % 3 == 0) {
                        val layoutX =
                            View.inflate(holder.mLlLayout.context, R.layout.item_lin_term, null)
                        layoutX.run {
                            val mTvType1 = layoutX.findViewById<MyTextView>(R.id.mTvType1)
                            val mTvType2 = layoutX.findViewById<MyTextView>(R.id.mTvType2)
                            val mTvType3 = layoutX.findViewById<MyTextView>(R.id.mTvType3)
                            mTvType1.text = list[index]?.name
                            mTvType1.singleClickListener {
                                if (::block.isInitialized) {
                                    block(list[index]!!)
                                }
                            }
                            // This test means item index+1 exists, and the nested index+3 test
                            // means index+2 exists.
                            if (index + 2 <= list.size) {
                                visible(mTvType2)
                                mTvType2.text = list[index + 1]?.name
                                mTvType2.singleClickListener {
                                    if (::block.isInitialized) {
                                        block(list[index + 1]!!)
                                    }
                                }
                                if (index + 3 <= list.size) {
                                    visible(mTvType3)
                                    mTvType3.text = list[index + 2]?.name
                                    mTvType3.singleClickListener {
                                        if (::block.isInitialized) {
                                            block(list[index + 2]!!)
                                        }
                                    }
                                } else {
                                    gone(mTvType3)
                                }
                            } else {
                                gone(mTvType2)
                                gone(mTvType3)
                            }
                        }
                        holder.mLlLayout.addView(layoutX)
                    }
                }
            }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvNext: MyTextView
        lateinit var mLlLayout: MyLinearLayout
        /**
         * The lookups run here once per holder, so bind reuses the cached container and label.
         */
        override fun bindView(itemView: View) {
            mLlLayout = itemView.findViewById(R.id.mLlLayout)
            mTvNext = itemView.findViewById(R.id.mTvNext)
            this.itemView = itemView
        }
    }
}
