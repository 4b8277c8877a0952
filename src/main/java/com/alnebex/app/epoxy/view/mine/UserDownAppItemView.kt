/*
 * Binds one DownAppBean into a list row, filling the title, the icon and an underline image from
 * the bean. The underline depends on chooseId: with -1 it is hidden on every row, otherwise the
 * row whose id matches gets a 5.5dp image and the other rows a 0.8dp one. A tap passes the bean to
 * block. Holder looks its views up once, and bind reuses them.
 */
package com.alnebex.app.epoxy.view.mine

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.user.DownAppBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.visible
import com.alnebex.app.util.MyScreenUtils

abstract class UserDownAppItemView : EpoxyModelWithHolder<UserDownAppItemView.Holder>() {
    lateinit var bean: DownAppBean
    lateinit var block: (DownAppBean?) -> Unit
    /**
     * -1 hides the line on all rows. Any other value shows a line on every row, even when no bean
     * has that id.
     */
    var chooseId = -1

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, nothing is written, so a recycled row keeps whatever it showed
        // before.
        if (this::bean.isInitialized) bean.let{
            // The listener is set again on every bind, so a recycled row reports this model's bean
            // and not an earlier one.
            holder.item.setOnClickListener {
                if (this::block.isInitialized)
                    block(bean)
            }
            holder.tvTitle.text = it.title
            holder.ivImage.loadNormal(it.icon_url)
            if(chooseId==-1){
                holder.ivLine.gone()
            }else{
                holder.ivLine.visible()
                if(it.id==chooseId){
                    holder.ivLine.setImageResource(R.mipmap.line_xuanzhong)
                    // The new LinearLayout.LayoutParams replaces any margins or weight the layout
                    // gave iv_line. The 5.5dp height is turned into pixels through the screen
                    // density.
                    holder.ivLine.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        MyScreenUtils().dpFloatToInt(
                            holder.item.context.resources,
                            5.5f
                        )
                    )
                }else{
                    holder.ivLine.setImageResource(R.mipmap.line_weixuanzhong)
                    holder.ivLine.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        MyScreenUtils().dpFloatToInt(
                            holder.item.context.resources,
                            0.8f
                        )
                    )
                }
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var tvTitle: TextView
        lateinit var ivImage: ImageView
        lateinit var ivLine: ImageView
        lateinit var item: View

        /**
         * Runs when Epoxy creates the view. Reading the lateinit fields before this throws.
         */
        override fun bindView(itemView: View) {
            tvTitle = itemView.findViewById(cn.smssdk.gui.R.id.tv_name)
            ivImage = itemView.findViewById(R.id.iv_icon)
            ivLine = itemView.findViewById(R.id.iv_line)
            item = itemView
        }
    }
}
