package com.alnebex.app.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.StudyCourseItemBean
import com.alnebex.app.ext.loadNormal

/**
 * 课程学习的对话式列表，按 type 显示：0 开场白（开始学习），1 文字，2 图片，
 * 3 学完（重新学习 / 复习），5 语音，6 视频。
 */
class CourseListAdapter : BaseQuickAdapter<StudyCourseItemBean, BaseViewHolder>(R.layout.item_course_list) {

    interface StartStudyClickListener {
        fun clickStart()
        fun reStart()
        fun fx()
        fun clickAudio(view: ImageView, bean: StudyCourseItemBean)
        fun startPlayVideo(bean: StudyCourseItemBean)
    }

    private var listener: StartStudyClickListener? = null

    fun setStartStudyClickListener(listener: StartStudyClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: StudyCourseItemBean) {
        val type = item.type
        holder.setText(R.id.tvCourseText, item.content)
        holder.setGone(R.id.tvCourseText, type == 2 || type == 5 || type == 6)
        val image = holder.getView<ImageView>(R.id.ivCourseImg)
        image.visibility = if (type == 2 || type == 6) View.VISIBLE else View.GONE
        if (type == 2) image.loadNormal(item.imagesURL)
        if (type == 6) image.loadNormal(item.Thumbnail)
        image.setOnClickListener { if (type == 6) listener?.startPlayVideo(item) }
        val audio = holder.getView<ImageView>(R.id.ivCourseAudio)
        audio.visibility = if (type == 5) View.VISIBLE else View.GONE
        audio.setOnClickListener { listener?.clickAudio(audio, item) }
        holder.setGone(R.id.tvCourseStart, type != 0)
        holder.getView<View>(R.id.tvCourseStart).setOnClickListener { listener?.clickStart() }
        holder.setGone(R.id.llCourseEnd, type != 3)
        holder.getView<View>(R.id.tvCourseReStart).setOnClickListener { listener?.reStart() }
        holder.getView<View>(R.id.tvCourseFx).setOnClickListener { listener?.fx() }
    }
}
