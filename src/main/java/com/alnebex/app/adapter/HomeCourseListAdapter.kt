/*
 * Binds CourseItem entries to course rows that show a title, a summary and a cover image loaded
 * with loadRound. A tap anywhere on the row, handled through singleClickListener, passes the bean
 * to the current OnCourseItemClickListener.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CourseItem
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class HomeCourseListAdapter : BaseQuickAdapter<CourseItem, BaseViewHolder>(R.layout.item_home_course_list) {

    interface OnCourseItemClickListener {
        fun clickItem(bean: CourseItem)
    }

    /**
     * The listener is public, so callers can assign it directly or through the open setter, which
     * subclasses may override.
     */
    var listener: OnCourseItemClickListener? = null

    open fun setOnCourseItemClickListener(listener: OnCourseItemClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, courseBean: CourseItem) {
        courseBean ?: return
        holder.itemView.apply {
            val mTvLiveClassName = findViewById<MyTextView>(R.id.mTvLiveClassName)
            val mTvCourseSummary = findViewById<MyTextView>(R.id.mTvCourseSummary)
            val mClassHead = findViewById<MyImageView>(R.id.mClassHead)
            val mIvIsLive = findViewById<MyImageView>(R.id.mIvIsLive)
            mTvLiveClassName.text = courseBean.title
            mTvCourseSummary.text = courseBean.summary
            // The second argument is 6 dp converted to pixels by getDp.
            mClassHead.loadRound(courseBean.photoUrl, getDp(6))
            // The listener is read at tap time, so a row bound before a listener was set still
            // reports taps once one exists.
            this?.singleClickListener {
                listener?.clickItem(courseBean)
            }
        }
    }
}
