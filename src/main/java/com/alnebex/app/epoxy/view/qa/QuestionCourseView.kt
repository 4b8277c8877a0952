/*
 * Shows one course entry in the epoxy_model_course layout: Holder.bindView looks up the views
 * once, and bind then fills them from bean and routes item clicks to block. Both attributes are
 * lateinit, and every use is guarded by isInitialized, so a model without bean binds nothing and
 * one without block ignores clicks.
 */
package com.alnebex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alnebex.app.R
import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * 课程条目Epoxy布局
 */
@EpoxyModelClass(layout = R.layout.epoxy_model_course)
abstract class QuestionCourseView: EpoxyModelWithHolder<QuestionCourseView.Holder>() {
    @EpoxyAttribute
    lateinit var bean : CourseItemBean

    @EpoxyAttribute
     lateinit var block : (CourseItemBean)-> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, nothing below runs, so the listener, images and texts keep their earlier
        // state.
        if(this::bean.isInitialized){
            holder.itemView.singleClickListener {
                // Checked when the click happens, not when bind runs.
                if(this::block.isInitialized){
                    block(bean)
                }
            }
            // Every item loads the same fixed GIF resource, whatever the bean holds.
            Glide.with(holder.mIvGif.context)
                .asGif()
                .load(R.mipmap.icon_gif_6) //这个是 gif 文件
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存源资源和转换后的资源
                .into(holder.mIvGif)
            holder.mIvPic.loadNormal(bean.photoUrl)
            holder.mTvTitle.text = bean.title
            holder.mTvContent.text = bean.summary
            // With buyNum 120 this reads "120人正在学"; with courseNum 8 the next line reads "共8节".
            holder.mTvStudyNum.text = "${bean.buyNum}人正在学"
            holder.mTvCourseTotal.text = "共${bean.courseNum}节"
        }

    }


    class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvStudyNum: MyTextView
        lateinit var mTvCourseTotal: MyTextView
        lateinit var mIvPic: MyImageView
        lateinit var mIvGif: MyImageView

        lateinit var itemView: View

        /**
         * The lookups are stored in fields so that bind can read them directly on each rebind.
         */
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvStudyNum = itemView.findViewById(R.id.mTvStudyNum)
            mTvCourseTotal = itemView.findViewById(R.id.mTvCourseTotal)
            mIvPic = itemView.findViewById(R.id.mIvPic)
            mIvGif = itemView.findViewById(R.id.mIvGif)
            // Kept so that bind can attach the click listener to the whole item.
            this.itemView = itemView
        }
    }
}
