/*
 * Epoxy model that shows at most the first three terms of a list in three fixed text views, plus a
 * "more" text view that appears only when the list holds more than three entries. Epoxy sets the
 * attributes and calls Holder.bindView to look up the views, then calls bind. Bind reads list,
 * hides the unused slots, sends a tapped term to block and sends a tap on the more view to mblock.
 */
package com.alnebex.app.epoxy.view.term

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * 渲染显示更多术语的view.
 */
@EpoxyModelClass(layout = R.layout.item_term_more)
abstract class TermMoreView : EpoxyModelWithHolder<TermMoreView.Holder>() {

    //类型，为1时显示“查看更多术语”
    @EpoxyAttribute
    var type: Int = 1

    /**
     * Only indexes 0 to 2 are drawn; a size above 3 only switches on the more view, and a null
     * entry shows no text.
     */
    @EpoxyAttribute
    lateinit var list: List<TermItemBean?>

    /**
     * Receives the tapped term; each listener checks it was set first, so leaving it unset makes
     * term taps do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (TermItemBean) -> Unit

    /**
     * Runs when the more view is tapped; if unset, the tap is ignored.
     */
    @EpoxyAttribute
    lateinit var mblock: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a list, bind returns before touching any view, so the views keep whatever a
        // previous bind on this holder left.
        if (!::list.isInitialized) {
            return
        }
        // An empty list hides the whole term container and the more view.
        if (list.isEmpty()) {
            holder.mTemp.gone()
            holder.mTvNext.gone()
        } else {
            holder.mTemp.visible()
            holder.mTvType1.text = list[0]?.name
            //点击术语
            holder.mTvType1.singleClickListener {
                if (this::block.isInitialized) {
                    block(list[0]!!)
                }
            }
            // Each nested size check shows the next slot and hides the later ones; for example,
            // size 2 shows slots 1 and 2 and hides slot 3 and the more view.
            if (list.size > 1) {
                holder.mTvType2.visible()
                holder.mTvType2.text = list[1]?.name
                //点击术语
                holder.mTvType2.singleClickListener {
                    if (this::block.isInitialized) {
                        block(list[1]!!)
                    }
                }
                if (list.size > 2) {
                    holder.mTvType3.visible()
                    holder.mTvType3.text = list[2]?.name
                    //点击术语
                    holder.mTvType3.singleClickListener {
                        if (this::block.isInitialized) {
                            block(list[2]!!)
                        }
                    }
                    if (list.size > 3) {
                        // Type 1 (the default) picks the first label, and any other value picks
                        // the second; for example, size 5 shows three terms plus this view.
                        holder.mTvNext.text = if (type== 1) "查看更多术语" else "其他108个术语"
                        holder.mTvNext.visible()
                    } else {
                        holder.mTvNext.gone()
                    }
                } else {
                    holder.mTvType3.gone()
                    holder.mTvNext.gone()
                }
            } else {
                holder.mTvType2.gone()
                holder.mTvType3.gone()
                holder.mTvNext.gone()
            }
        }

        //点击查看更多术语
        holder.mTvNext.singleClickListener {
            if (this::mblock.isInitialized) {
                mblock()
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTemp: MyLinearLayout
        lateinit var mTvType1: MyTextView
        lateinit var mTvType2: MyTextView
        lateinit var mTvType3: MyTextView
        lateinit var mTvNext: MyTextView
        /**
         * Runs once per holder; bind relies on these five ids existing in item_term_more.
         */
        override fun bindView(itemView: View) {
            mTemp = itemView.findViewById(R.id.mTemp)
            mTvType1 = itemView.findViewById(R.id.mTvType1)
            mTvType2 = itemView.findViewById(R.id.mTvType2)
            mTvType3 = itemView.findViewById(R.id.mTvType3)
            mTvNext = itemView.findViewById(R.id.mTvNext)
            this.itemView = itemView
        }
    }
}
