/*
 * Renders one selectable title row in an Epoxy list. bind writes the bean's title and picks
 * highlighted or plain colors by comparing selectId with bean.id. A tap anywhere on the row hands
 * the bean to block. bean and selectId are hashed attributes, so a new selectId makes the rows
 * rebind, while block is excluded from hashing.
 */
package com.alnebex.app.epoxy.view

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_yong_shen_title_item_view)
abstract class YongShenTitleItemView : EpoxyModelWithHolder<YongShenTitleItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: YongShenBean

    @EpoxyAttribute(DoNotHash)
    lateinit var block: (YongShenBean) -> Unit

    @EpoxyAttribute
    var selectId:Int = 1

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            holder.item.setOnClickListener {
                // The check runs at tap time, so a block assigned after bind still receives the
                // click.
                if (this::block.isInitialized) {
                    block(bean)
                }
            }
            holder.tvTitle.text = bean.title
            if(selectId == bean.id){
                holder.tvTitle.setTextColor(Color.parseColor("#C41D21"))
                holder.tvTitle.setBackgroundColor(Color.parseColor("#F2EFE7"))
            }else{
                holder.tvTitle.setTextColor(Color.parseColor("#3A3A3A"))
                holder.tvTitle.setBackgroundColor(Color.parseColor("#00000000"))
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var tvTitle: MyTextView

        lateinit var item:View
        override fun bindView(itemView: View) {
            tvTitle = itemView.findViewById(R.id.mTvtitle)
            // The row's root view takes the click listener, so the whole row is tappable, not only
            // the title.
            item = itemView
        }
    }

}
