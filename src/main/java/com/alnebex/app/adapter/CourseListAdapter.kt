/*
 * Shows a study course as chat rows built from one layout that holds every kind of content.
 * onBindViewHolder picks the visible parts by the bean's type and sends taps to the one
 * StartStudyClickListener. Assigning list redraws every row, so callers hand over a whole new
 * list.
 */
package com.alnebex.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.entity.StudyCourseItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * 学习课程聊天列表
 * type：0 开场白（开始学习）、1 文字、2 图片、3 学完（重新学习 / 复习）、5 语音、6 视频
 */
class CourseListAdapter : RecyclerView.Adapter<CourseListAdapter.ViewHolder>() {

    /**
     * clickStart comes from the start button of type 0, reStart and fx from the two buttons of
     * type 3, clickAudio from type 5 and startPlayVideo from type 6.
     */
    interface StartStudyClickListener {
        fun clickStart()
        fun reStart()
        fun fx()
        fun clickAudio(view: ImageView, bean: StudyCourseItemBean)
        fun startPlayVideo(bean: StudyCourseItemBean)
    }

    /**
     * Null until setStartStudyClickListener is called; taps before that do nothing.
     */
    private var listener: StartStudyClickListener? = null

    // 每次赋值都整体刷新
    var list: List<StudyCourseItemBean> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setStartStudyClickListener(listener: StartStudyClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_study_course_chat, parent, false)
        )
    }

    override fun getItemCount(): Int = list.size

    /**
     * Each part's visibility is set both ways on every bind, because a recycled holder still shows
     * the last row's parts. A type outside the listed ones, such as 4, shows only the head
     * picture.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.mIvHead.loadNormal(bean.photoURL)
        holder.mTvContent.text = bean.content
        holder.mTvContent.visibility = if (bean.type == 0 || bean.type == 1 || bean.type == 3) View.VISIBLE else View.GONE
        if (bean.type == 2) {
            holder.mIvImg.visible()
            holder.mIvImg.loadNormal(bean.imagesURL)
        } else {
            holder.mIvImg.gone()
        }
        if (bean.type == 5) holder.mIvAudio.visible() else holder.mIvAudio.gone()
        if (bean.type == 6) {
            holder.mIvVideo.visible()
            holder.mIvVideo.loadNormal(bean.Thumbnail)
        } else {
            holder.mIvVideo.gone()
        }
        if (bean.type == 0) holder.mTvStart.visible() else holder.mTvStart.gone()
        if (bean.type == 3) {
            holder.mTvReStart.visible()
            holder.mTvFx.visible()
        } else {
            holder.mTvReStart.gone()
            holder.mTvFx.gone()
        }
        // Listeners are set even on hidden views and replaced on each bind, so every lambda holds
        // the bean of the current binding.
        holder.mTvStart.singleClickListener { listener?.clickStart() }
        holder.mTvReStart.singleClickListener { listener?.reStart() }
        holder.mTvFx.singleClickListener { listener?.fx() }
        // The row's own audio view goes along with the bean.
        holder.mIvAudio.singleClickListener { listener?.clickAudio(holder.mIvAudio, bean) }
        holder.mIvVideo.singleClickListener { listener?.startPlayVideo(bean) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mIvHead: MyImageView = view.findViewById(R.id.mIvHead)
        val mTvContent: MyTextView = view.findViewById(R.id.mTvContent)
        val mIvImg: MyImageView = view.findViewById(R.id.mIvImg)
        val mIvAudio: ImageView = view.findViewById(R.id.mIvAudio)
        val mIvVideo: MyImageView = view.findViewById(R.id.mIvVideo)
        val mTvStart: MyTextView = view.findViewById(R.id.mTvStart)
        val mTvReStart: MyTextView = view.findViewById(R.id.mTvReStart)
        val mTvFx: MyTextView = view.findViewById(R.id.mTvFx)
    }
}
