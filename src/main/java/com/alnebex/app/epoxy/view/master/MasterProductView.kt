/*
 * Renders one service item. It shows an image with 5 dp rounded corners, the name, the price per
 * unit, a summary and a checked or unchecked icon, and it passes the bean to block when the row is
 * tapped. Items whose dPID is "6" replace the price text after it has been set. Nothing is drawn
 * unless bean has been assigned.
 */
package com.alnebex.app.epoxy.view.master

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MasterServiceItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.em_master_product_item)
abstract class MasterProductView:EpoxyModelWithHolder<MasterProductView.Holder>(){
    @EpoxyAttribute
    lateinit var bean: MasterServiceItemBean
    /**
     * If this is never set, taps on the row are ignored, because of the isInitialized check below.
     */
    @EpoxyAttribute
    lateinit var block: ((MasterServiceItemBean) -> Unit)
    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean, the views keep whatever an earlier binding left in them.
        if (::bean.isInitialized)with(holder) {
            product_image.loadRound(bean.imageURL,getDp(5))
            product_name.text = bean.dPName
            // Example: price 30 and unit h give "￥30/h".
            product_price.text = "￥${bean.price}/${bean.unit}"
            content.text = bean.resume
            // Only isCheck == 1 shows ds_fw_xz. Every other value shows ds_fw_yx.
            product_icon.setImageResource(if(bean.isCheck==1)R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            itemsView.setOnClickListener {
                if (::block.isInitialized)block(bean)
            }
            // This overrides the text from above. A price of "0" shows a fixed label, and any
            // other price shows the bare price with no currency sign or unit.
            if (bean.dPID=="6"){
                if (bean.price=="0"){
                    product_price.text="自定义价格"
                }else{
                    product_price.text=bean.price.toString()
                }
            }

        }
    }
    class Holder:EpoxyHolder(){
        lateinit var itemsView:View
        lateinit var product_image:MyImageView
        lateinit var product_name: MyTextView
        lateinit var content:MyTextView
        lateinit var product_price: MyTextView
        lateinit var product_icon: MyImageView
        override fun bindView(itemView: View) {
            with(itemView){
                product_image = findViewById(R.id.product_image)
                product_name = findViewById(R.id.product_name)
                // This id comes from com.core.util.R, while the other ids come from the app's R.
                content = findViewById(com.core.util.R.id.content)
                product_price = findViewById(R.id.product_price)
                product_icon = findViewById(R.id.product_icon)
                // Holds the whole row, so a tap anywhere on the item triggers block.
                itemsView = itemView
            }
        }
    }

}
