/*
 * Renders a two-tab menu row as an Epoxy model: the holder looks up its views once, and bind then
 * styles them from selectIndex and wires the clicks. Tab clicks report 1 or 2 through changeBlock
 * and restyle the tabs in place, while the add-new area hands bean to block.
 */
package com.alnebex.app.epoxy.view.master

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MasterSayInfoBean
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_master_say_menu)
abstract class MasterSayMenuView : EpoxyModelWithHolder<MasterSayMenuView.Holder>() {
    /**
     * Must be set before binding. While it is uninitialized, bind does nothing and the views keep
     * whatever state they had.
     */
    @EpoxyAttribute
    lateinit var bean: MasterSayInfoBean

    /**
     * Null or any value other than 2 selects the first tab; only 2 selects the second.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 1

    @EpoxyAttribute
    lateinit var block: ((MasterSayInfoBean) -> Unit)

    @EpoxyAttribute
    lateinit var changeBlock: ((Int) -> Unit)

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            // Style both tabs from the selected index so a new or recycled view matches it.
            val first = selectIndex != 2
            if (first) holder.mIvIndexImg1.visible() else holder.mIvIndexImg1.inVisible()
            if (first) holder.mIvIndexImg2.inVisible() else holder.mIvIndexImg2.visible()
            holder.mTvIndexText1.textSize = if (first) 17f else 15f
            holder.mTvIndexText2.textSize = if (first) 15f else 17f
            holder.mTvIndexText1.setTextColor(Color.parseColor(if (first) "#ff7049f3" else "#666666"))
            holder.mTvIndexText2.setTextColor(Color.parseColor(if (first) "#666666" else "#ff7049f3"))
            // "add new" is only shown to the owner of this entry
            holder.mLlAddNew.visibility = if (TextUtils.equals(holder.G_UID, bean.MUID)) View.VISIBLE else View.GONE
            holder.mLlAddNew.singleClickListener {
                // block is optional, so a tap does nothing if it was never set.
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            holder.mLlIndex.singleClickListener {
                // The parent is told first, then the tabs are restyled directly. selectIndex is
                // not changed here, so a later bind styles from whatever value the parent
                // supplies.
                changeBlock.invoke(1)
                holder.mIvIndexImg2.inVisible()
                holder.mTvIndexText2.textSize = 15f
                holder.mTvIndexText2.setTextColor(Color.parseColor("#666666"))
                holder.mIvIndexImg1.visible()
                holder.mTvIndexText1.textSize = 17f
                holder.mTvIndexText1.setTextColor(Color.parseColor("#ff7049f3"))
            }
            holder.mLlIndex2.singleClickListener {
                // Mirrors the first tab's handler with the roles of the two tabs swapped.
                changeBlock.invoke(2)
                holder.mIvIndexImg1.inVisible()
                holder.mTvIndexText1.textSize = 15f
                holder.mTvIndexText1.setTextColor(Color.parseColor("#666666"))
                holder.mIvIndexImg2.visible()
                holder.mTvIndexText2.textSize = 17f
                holder.mTvIndexText2.setTextColor(Color.parseColor("#ff7049f3"))
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mLlAddNew: MyLinearLayout
        lateinit var mLlIndex: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout
        lateinit var mTvIndexText1: MyTextView
        lateinit var mTvIndexText2: MyTextView
        lateinit var mIvIndexImg1: MyImageView
        lateinit var mIvIndexImg2: MyImageView
        /**
         * Fills each field once per holder, so it must run before bind touches any view.
         */
        override fun bindView(itemView: View) {
            mLlAddNew = itemView.findViewById(R.id.mLlAddNew)
            mLlIndex = itemView.findViewById(R.id.mLlIndex)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)
            mTvIndexText1 = itemView.findViewById(R.id.mTvIndexText1)
            mTvIndexText2 = itemView.findViewById(R.id.mTvIndexText2)
            mIvIndexImg1 = itemView.findViewById(R.id.mIvIndexImg1)
            mIvIndexImg2 = itemView.findViewById(R.id.mIvIndexImg2)
        }
    }
}
