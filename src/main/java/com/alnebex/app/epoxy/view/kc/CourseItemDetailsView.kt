/*
 * Epoxy model that shows only the text of a course detail entry, writing bean.content into mTvDec
 * whatever the entry's type is.
 */
package com.alnebex.app.epoxy.view.kc

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CourseImgBean
import com.alnebex.app.view.MyTextView

/**
 * <p>
 * Description  : 课程详情文字
 */
@EpoxyModelClass(layout = R.layout.epoxy_course_item_details_view)
abstract class CourseItemDetailsView : EpoxyModelWithHolder<CourseItemDetailsView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CourseImgBean


    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, the text view keeps what it showed for its previous binding.
        if (!this::bean.isInitialized) return
        holder.mTvDec.text = bean.content
    }

    class Holder : EpoxyHolder() {
        lateinit var mTvDec: MyTextView
        /**
         * Kept after bindView, but bind never reads it.
         */
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            mTvDec = itemView.findViewById(R.id.mTvDec)
            this.itemView = itemView
        }
    }
}
