/*
 * Epoxy model for one icon-and-label menu cell built from a MenuList. Holder.bindView looks up the
 * name and icon views once, and bind fills them from bean.name and bean.img each time the model is
 * shown. Taps anywhere on the item view call block with the bean.
 */
package com.alnebex.app.epoxy.view.mine

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MenuList
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.adapter_user_icon)
abstract class UserIconItemView:EpoxyModelWithHolder<UserIconItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean : MenuList

    @EpoxyAttribute
    lateinit var block: (bean: MenuList)->Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized){
            holder.item.setOnClickListener {
                // The click listener is attached even when block was never set, so this
                // isInitialized check makes such taps do nothing instead of throwing.
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            holder.tvTitle.setText(bean.name)
            holder.ivImage.loadNormal(bean.img)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var item: View
        lateinit var tvTitle: MyTextView
        lateinit var ivImage: MyImageView

        override fun bindView(itemView: View) {
            tvTitle = itemView.findViewById(R.id.mtv_name)
            ivImage = itemView.findViewById(R.id.miv_icon)
            item = itemView
        }
    }
}
