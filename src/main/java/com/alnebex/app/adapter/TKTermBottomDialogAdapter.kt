/*
 * Renders TKTermData entries as named rows with a check icon for a bottom dialog and reports row
 * taps through TKTermItemClickListener. The selection shown comes only from each bean's isSeltct
 * flag. The adapter never toggles that flag, so the caller must update the beans and refresh for
 * the icon and colour to change.
 */
package com.alnebex.app.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.bean.tk.TKTermData
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class TKTermBottomDialogAdapter :
    BaseQuickAdapter<TKTermData, BaseViewHolder>(R.layout.dialog_tk_term_bottom_layout) {

    open interface TKTermItemClickListener {
        fun clickCateItem(bean: TKTermData)
    }

    /**
     * Public, so it can be assigned directly as well as through setTKTermItemClickListener.
     */
    var listener: TKTermItemClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: TKTermData) {
        if (bean == null) return
        val rootView = holder.itemView

        val nameView = rootView.findViewById<MyTextView>(R.id.tv_name)
        val checkView = rootView.findViewById<MyImageView>(R.id.iv_check)

        nameView.text = bean.name
        // Selected rows get the ds_fw_xz icon and theme_text_color, and others get ds_fw_yx and
        // black8e. Both branches set both the icon and the colour, so a recycled holder never
        // keeps the previous row's look.
        if (bean.isSeltct) {
            checkView.setImageResource(R.mipmap.ds_fw_xz)
            nameView.setTextColor(ContextCompat.getColor(context, R.color.theme_text_color))
        } else {
            checkView.setImageResource(R.mipmap.ds_fw_yx)
            nameView.setTextColor(ContextCompat.getColor(context, R.color.black8e))
        }
        // Every tap is forwarded, including one on the row that is already selected.
        holder.itemView.setOnClickListener {
            listener?.clickCateItem(bean)
        }
    }

    fun setTKTermItemClickListener(listener: TKTermItemClickListener) {
        this.listener = listener
    }
}
