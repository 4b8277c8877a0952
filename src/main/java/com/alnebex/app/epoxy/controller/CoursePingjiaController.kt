/*
 * Shows course replies as an Epoxy list. setCommentList appends a page of replies and requests a
 * rebuild, and buildModels emits either one empty-state placeholder or one reply row per item.
 * Reply taps are routed to the registered listener's replyOther.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.CourseChartItemBean
import com.alnebex.app.entity.CourseDetailsBean
import com.alnebex.app.entity.CourseReplyItemBean
import com.alnebex.app.entity.DoubleReviewBean
import com.alnebex.app.entity.EmptyViewBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.epoxy.view.kc.CourseReplyItemView_
import com.alnebex.app.epoxy.view.master.EmptyEvaluateView_

class CoursePingjiaController : AsyncEpoxyController() {

    private var listener: OnMenuItemCheckListener? = null
    var selectIndex = 1
    private var mCourseReplyList = ArrayList<CourseReplyItemBean>()

    fun setCommentList(list: List<CourseReplyItemBean>){
        // Appends rather than replaces, so replies accumulate across calls. Building a new list
        // and swapping the reference leaves unmodified any list a background build is still
        // reading.
        mCourseReplyList = ArrayList(mCourseReplyList).apply { addAll(list) }
        requestModelBuild()
    }

    override fun buildModels() {
        // An empty list, including before the first setCommentList call, shows only the
        // placeholder.
        if (mCourseReplyList.isEmpty()){
            EmptyEvaluateView_()
                .id("emptyEvaluateView")
                .bean(EmptyViewBean("暂无评价"))
                .addTo(this)
        }else{
            mCourseReplyList?.forEachIndexed { index, bean ->
                CourseReplyItemView_()
                    .id("courseReplyView" + index)
                    .bean(bean)
                    .block {
                        // With no listener registered, taps are ignored.
                        listener?.replyOther(it)
                    }
                    .addTo(this)
            }
        }
    }

    fun setOnMenuItemCheckListener(listener: OnMenuItemCheckListener) {
        this.listener = listener
    }

    /**
     * Callbacks for course-page actions; of these, this controller calls only replyOther.
     */
    interface OnMenuItemCheckListener {
        fun clickMenuItem(menuIndex: Int)
        fun clickChartItem(bean: CourseChartItemBean)
        fun goAskChat(bean: CourseDetailsBean)
        fun goMoreChat(bean: CourseDetailsBean)
        fun clickMasterItem(bean: MasterItemBean)
        fun goMoreQuestion(bean: DoubleReviewBean)
        fun collectCourse(course: CourseDetailsBean)
        fun replyOther(bean: CourseReplyItemBean)
    }

}
