/*
 * Binds one video label row in an Epoxy list from a VideoLabelBean. It shows the label's time
 * text, name and thumbnail, and labelID chooses the colour of a marker dot. Two separate callbacks
 * receive the bean: block for taps on the delete icon, and seekToClick for taps on the time area.
 * Holder caches the row's views once, and bind fills them each time the model is bound.
 */
package com.alnebex.app.epoxy.view.kc

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.kecbean.VideoLabelBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.item_video_learn_label_list)
abstract class CourseLabelItemListView : EpoxyModelWithHolder<CourseLabelItemListView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: VideoLabelBean

    @EpoxyAttribute
    lateinit var block: (VideoLabelBean) -> Unit

    @EpoxyAttribute
    lateinit var seekToClick: (VideoLabelBean) -> Unit

    /**
     * Unlike CourseItemView, this bind does not check that bean is initialized, so bean must be
     * set before binding.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.mTvTime.text = bean.aVTimeSTR
        holder.mTvType.text = bean.labelName
        holder.mIvPage.loadNormal(bean.photoUrl)
        // Each callback is checked when the tap happens, so a row whose callback was never set
        // ignores that tap.
        holder.mIvDelete.singleClickListener {
            if (this::block.isInitialized){
                block.invoke(bean)
            }
        }
        holder.mLLGoTime.singleClickListener {
            if (this::seekToClick.isInitialized){
                seekToClick.invoke(bean)
            }
        }
        // Only labelIDs 1, 2 and 3 map to dot drawables; any other ID leaves the tv_dian
        // background as it was.
        if (bean.labelID == 1){
            holder.mTvDian.setBackgroundResource(R.drawable.shape_biaoji_yuan_red)
        }else if (bean.labelID == 2){
            holder.mTvDian.setBackgroundResource(R.drawable.shape_biaoji_yuan_lv)
        }else if (bean.labelID == 3){
            holder.mTvDian.setBackgroundResource(R.drawable.shape_biaoji_yuan_lan)
        }
    }


    inner class Holder : EpoxyHolder() {
        lateinit var mIvPage: ImageView
        lateinit var mTvTime: TextView
        lateinit var mTvType: TextView
        lateinit var mIvDelete: ImageView
        lateinit var mLLGoTime: LinearLayout
        lateinit var mTvDian:TextView

        /**
         * mll keeps the whole row view, separate from the child views above; bind does not read
         * it.
         */
        lateinit var mll: View


        override fun bindView(itemView: View) {
            mIvPage = itemView.findViewById(R.id.iv_page)
            mTvTime = itemView.findViewById(R.id.tv_time)
            mTvType = itemView.findViewById(R.id.tv_type)
            mIvDelete = itemView.findViewById(R.id.iv_delete)
            mLLGoTime = itemView.findViewById(R.id.ll_goTime)
            mTvDian = itemView.findViewById(R.id.tv_dian)
            mll = itemView
        }
    }
}
