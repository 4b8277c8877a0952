/*
 * Epoxy model that draws one selectable title tab from an HYInfoBean. Epoxy calls Holder.bindView
 * once to look up the views, then calls bind each time the model is shown. bind highlights the tab
 * whose bean.id equals chooseId and sends taps to block. Nothing is drawn or wired until bean is
 * set.
 */
package com.alnebex.app.epoxy.view.mine

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible

@EpoxyModelClass(layout = R.layout.adapter_main_user_service)
abstract class UserHYTitleItemView:EpoxyModelWithHolder<UserHYTitleItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean :HYInfoBean
    @EpoxyAttribute
    var chooseId = 1

    @EpoxyAttribute
    lateinit var block: (bean: HYInfoBean)->Unit
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized){
            holder.item.setOnClickListener {
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            holder.tvTitle.setText(bean.title)
            // A tab is selected only by id match. With the default chooseId of 1, a bean whose id
            // is 1 renders highlighted until the caller sets chooseId.
            if (bean.id == chooseId){
                holder.tvTitle.setTextColor(Color.parseColor("#824D20"))
                holder.tvTitle.setBackgroundResource(R.drawable.shape_buy_hy_title_bg)
                holder.ivZhishi.visible()
            } else {
                holder.tvTitle.setTextColor(Color.parseColor("#ffffff"))
                // Both branches set text colour, background and indicator visibility, so a reused
                // holder does not keep the other state.
                holder.tvTitle.setBackgroundColor(Color.parseColor("#00000000"))

                holder.ivZhishi.inVisible()
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var item: View
        lateinit var tvTitle: TextView
        lateinit var ivZhishi: ImageView

        override fun bindView(itemView: View) {
            tvTitle = itemView.findViewById(cn.smssdk.gui.R.id.tv_title)
            ivZhishi = itemView.findViewById(R.id.iv_zhishi)
            item = itemView
        }
    }
}
