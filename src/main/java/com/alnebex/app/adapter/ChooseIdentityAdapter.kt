/*
 * Shows identity choices with one selected row tracked by adapter position, where -1 means none.
 * The selected row uses the img picture and a selected title, while every other row uses img_hui.
 */
package com.alnebex.app.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.IdentityContent
import com.alnebex.app.ext.loadAvatar

class ChooseIdentityAdapter : BaseQuickAdapter<IdentityContent, BaseViewHolder>(R.layout.item_choose_identity) {
    private var mSelectPosition = -1


    override fun convert(holder: BaseViewHolder, item: IdentityContent) {
        val ivHeader: ImageView = holder.getView<ImageView>(R.id.iv_header);
        val tvTitle: TextView = holder.getView<TextView>(R.id.tv_title)
        // getItemPosition finds the item's index in the data, so the selection follows positions,
        // not items.
        tvTitle.isSelected = mSelectPosition == getItemPosition(item);
        if (mSelectPosition==getItemPosition(item)){
            ivHeader.loadAvatar(item.img)
        }else{
            ivHeader.loadAvatar(item.img_hui)
        }
        tvTitle.text = item.name
        holder.setText(R.id.tv_content, item.msg)
    }

    fun setSelectPosition(position: Int) {
        this.mSelectPosition = position
        // Redraws every row, since both the old and new selection need rebinding.
        notifyDataSetChanged()
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }


}
