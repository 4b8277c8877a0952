/*
 * Epoxy model for a tappable course icon tile that shows bean.name and loads the image from
 * bean.pic. Tapping anywhere on the tile hands the bound Icon to block.
 */
package com.alnebex.app.epoxy.view.kc

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.kecbean.Icon
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * <p>
 * Description  : 课程图标item
 */
@EpoxyModelClass(layout = R.layout.epoxy_course_icon_item_view)
abstract class CourseIconItemView : EpoxyModelWithHolder<CourseIconItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: Icon

    @EpoxyAttribute
    lateinit var block: (Icon) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!this::bean.isInitialized) return
        // The listener is replaced on each bind and reads this model's fields when tapped; if
        // block was never set, the tap does nothing instead of throwing.
        holder.item.setOnClickListener {
            if (!this::block.isInitialized) return@setOnClickListener
            block.invoke(bean)
        }
        holder.tvTitle.text = bean.name
        holder.ivImage.loadNormal(bean.pic)
    }

    class Holder : EpoxyHolder() {
        lateinit var tvTitle: MyTextView
        lateinit var ivImage: MyImageView
        /**
         * The root view, so the whole tile takes taps, not only the image or title.
         */
        lateinit var item: View
        override fun bindView(itemView: View) {
            tvTitle = itemView.findViewById(R.id.mtv_name)
            ivImage = itemView.findViewById(R.id.miv_icon)
            item = itemView
        }
    }
}
