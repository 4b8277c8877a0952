/*
 * Renders term tiles whose image and background switch on isCheck: checked tiles get a white
 * background and checkImg, others a grey background and unCheckImg. Taps on the tile go through
 * singleClickListener to the public listener.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.DssTermBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView

open class DssTermListAdapter : BaseQuickAdapter<DssTermBean, BaseViewHolder>(R.layout.item_dss_term_list) {
    var listener: DssTermItemClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: DssTermBean) {
        if (bean == null) return
        val itemView = holder.itemView

        val ivImg = itemView.findViewById<MyImageView>(R.id.mIvImg)
        val layout = itemView.findViewById<MyFrameLayout>(R.id.mLlLayout)

        if (bean.isCheck) {
            layout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            // checkImg must be non-null for a checked bean, or !! throws while binding.
            ivImg.setImageResource(bean.checkImg!!)
        } else {
            layout.setBackgroundColor(Color.parseColor("#F2F2F4"))
            // unCheckImg must likewise be non-null for an unchecked bean.
            ivImg.setImageResource(bean.unCheckImg!!)
        }

        // The click is set on the inner layout, not the whole item view, and the bean's isCheck
        // stays unchanged here.
        layout.singleClickListener {
            listener?.clickCateItem(bean)
        }
    }

    interface DssTermItemClickListener {
        fun clickCateItem(bean: DssTermBean)
    }

    /**
     * Open so subclasses can intercept registration; it only stores the listener.
     */
    open fun setDssTermItemClickListener(listener: DssTermItemClickListener) {
        this.listener = listener
    }
}
