/*
 * Binds MasterZdyService entries into dialog rows showing name, price and a checked or unchecked
 * icon. A row tap hands the bean to the listener and changes nothing itself, so the icon follows
 * isSelect only after the caller updates the bean and the row is rebound.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MasterZdyService
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class InputServiceListInDialogAdapter : BaseQuickAdapter<MasterZdyService, BaseViewHolder>(R.layout.item_input_service_dialog_layout){
    /**
     * Public and nullable, so it can be set directly or through setInputServiceItemClickListener;
     * taps are ignored while it is null.
     */
    var listener:InputServiceItemClickListener? =null

    override fun convert(holder: BaseViewHolder, bean: MasterZdyService) {
        if (bean == null){
            return
        }
        val v = holder.itemView
        val mIvChecked= v.findViewById<MyImageView>(R.id.mIvChecked)
        val mTvTitle1 = v.findViewById<MyTextView>(R.id.mTvTitle1)
        val mTvTitle2 =v.findViewById<MyTextView>(R.id.mTvTitle2)
        v.setOnClickListener {
            listener?.clickCateItem(bean)
        }

        mTvTitle1.text =bean.name
        mTvTitle2.text = bean.price
        // The checked icon comes only from bean.isSelect; each bind sets one of the two icons, so
        // recycled rows never keep a stale state.
        mIvChecked.setImageResource(if (bean.isSelect) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    interface InputServiceItemClickListener{
        fun clickCateItem(bean: MasterZdyService)
    }

    public fun setInputServiceItemClickListener(listener: InputServiceItemClickListener){
        this.listener=listener
    }
}
