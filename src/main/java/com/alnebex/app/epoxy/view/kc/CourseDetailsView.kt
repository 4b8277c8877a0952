/*
 * Epoxy model for one block of course detail content that shows as either text or an image, chosen
 * by bean.type. bean.content holds the text itself or the image source passed to loadNormal, and
 * the holder's view of the other kind is hidden.
 */
package com.alnebex.app.epoxy.view.kc

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CourseImgBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * <p>
 * Description  : 课程详情item
 * epoxy:课程详情  文字/图片
 */
@EpoxyModelClass(layout = R.layout.epoxy_course_details_view)
abstract class CourseDetailsView : EpoxyModelWithHolder<CourseDetailsView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CourseImgBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!this::bean.isInitialized) return
        // Only type 1 is text; any other value, such as 0 or 2, treats content as an image. Hiding
        // the unused view stops a recycled holder from still showing the other kind.
        when (bean.type) {
            1 -> {
                holder.mIvPic.gone()
                holder.mTvDec.visible()
                holder.mTvDec.text = bean.content
            }
            else -> {
                holder.mIvPic.visible()
                holder.mTvDec.gone()
                holder.mIvPic.loadNormal(bean.content)
            }

        }
    }

    /**
     * itemView is kept after bindView, but bind only touches mTvDec and mIvPic.
     */
    class Holder : EpoxyHolder() {
        lateinit var mTvDec: MyTextView
        lateinit var itemView: View
        lateinit var mIvPic: MyImageView
        override fun bindView(itemView: View) {
            mTvDec = itemView.findViewById(R.id.mTvDec)
            mIvPic = itemView.findViewById(R.id.mIvPic)
            this.itemView = itemView
        }
    }
}
