/*
 * An Epoxy model that shows one picture as wide as the screen minus 30 dp, with a height that
 * follows the picture's own proportions, and hands that picture to a callback when tapped. Epoxy
 * sets bean and block before bind runs, and bind reads the views that Holder cached in bindView.
 */
package com.alnebex.app.epoxy.view.ebook

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PictureItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.screenWidth
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView

@EpoxyModelClass(layout = R.layout.item_slide_banner_image)
abstract class EBookDetailsPicItemView : EpoxyModelWithHolder<EBookDetailsPicItemView.Holder>() {

    @EpoxyAttribute
    lateinit var block: (bean: PictureItemBean) -> Unit

    @EpoxyAttribute
    lateinit var bean: PictureItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // bean is lateinit, so this check avoids an exception when it was never set.
        if (this::bean.isInitialized) {
            holder.imageView.loadNormal(bean.url?.fullImageUrl())
            val params = holder.imageView.layoutParams
            val w = holder.screenWidth - 30.dp
            params.width = w
            // Stays 1 if parsing throws, giving a square view.
            var h = 1.0f
            try {
                // Height-to-width ratio of the picture. A missing or non-numeric side counts as 1,
                // so width 400 and height 300 give 0.75. A zero width keeps the ratio at 1.
                h =
                    ((bean.height?.toIntOrNull() ?: 1) * 1.0f / (bean.width?.toIntOrNull() ?: 1)).takeIf { it.isFinite() } ?: 1.0f
            } catch (e: Exception) {
            }
            // Truncates toward zero, so w 330 at ratio 0.75 gives height 247.
            params.height = (w * h).toInt()
            holder.imageView.layoutParams = params

            holder.itemView.singleClickListener {
                // Without a callback, a tap does nothing.
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var imageView: MyImageView
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            imageView = itemView.findViewById(R.id.item_banner_image)
            this.itemView = itemView
        }
    }
}
