/*
 * Builds the Epoxy list for a question-detail screen from one question bean and a separately
 * supplied comment list. The top view is always added, even before the bean arrives. Once a bean
 * exists and passes the answer check, the list continues with the center view, an optional master
 * row, a course section and a comment section, in that order. setData replaces the comments and
 * addData appends a page, each triggering requestModelBuild, and every click is forwarded to the
 * optional listener.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.QuestionCommentItemBean
import com.alnebex.app.entity.QuestionDetailsBean
import com.alnebex.app.epoxy.view.master.MasterItemView_
import com.alnebex.app.epoxy.view.qa.QuestionCenterMenuView_
import com.alnebex.app.epoxy.view.qa.QuestionCenterView_
import com.alnebex.app.epoxy.view.qa.QuestionCommentView_
import com.alnebex.app.epoxy.view.qa.QuestionCourseView_
import com.alnebex.app.epoxy.view.qa.QuestionTopView_
import com.alnebex.app.epoxy.view.qa.SeriesCenterMenuView_
import com.alnebex.app.ext.isAuditSwitch

class QuestionDetailsController() : AsyncEpoxyController() {

    private var mQuestionDetailsBean: QuestionDetailsBean? = null
    /**
     * setData stores the caller's list object itself, so a later addData appends into that same
     * list.
     */
    private var commentList: MutableList<QuestionCommentItemBean> = mutableListOf()

    fun setQuestionDetailsBean(bean: QuestionDetailsBean) {
        mQuestionDetailsBean = bean
        requestModelBuild()
    }

    /**
     * Null or empty input changes nothing and triggers no rebuild, so an empty next page leaves
     * the current models as they are.
     */
    fun addData(list: MutableList<QuestionCommentItemBean>? = null) {
        if (!list.isNullOrEmpty()) {
            commentList.addAll(list)
            requestModelBuild()
        }
    }

    /**
     * Null or empty input clears the comments and still rebuilds, which removes the comment header
     * and rows.
     */
    fun setData(list: MutableList<QuestionCommentItemBean>? = null) {
        if (!list.isNullOrEmpty()) {
            this.commentList = list
            requestModelBuild()
        } else {
            commentList = mutableListOf()
            requestModelBuild()
        }

    }

    override fun buildModels() {

        QuestionTopView_()
            .id("questionTopView")
            .bean(mQuestionDetailsBean)
            .block { index, bol ->
                listener?.clickOptionsItem(index, bol)
            }
            .addTo(this)

        mQuestionDetailsBean?.let {

            // Only the top view is shown while the question is answered but not yet solved
            if (it.answerNum != -1 && it.answerNum < it.rightNum) {
                // Because let is inline, this return leaves buildModels itself. With answerNum 1
                // and rightNum 3 the build stops here; with answerNum -1, or 3 of 3, it goes on.
                return
            }

            QuestionCenterView_()
                .id("questionCenterView")
                .bean(mQuestionDetailsBean)
                .addTo(this)

            if (it.master != null) {
                MasterItemView_()
                    .id("questionMasterView")
                    .bean(it.master)
                    .block { bean ->
                        listener?.goMasterDetails(bean)
                    }
                    .addTo(this)

            }

            if (it.courseList != null) {
                // The course header and rows are added only when the list has at least one course
                // and isAuditSwitch() returns false. The header shows the bean's tips.
                if (!it.courseList!!.list.isNullOrEmpty() && !isAuditSwitch()) {
                    SeriesCenterMenuView_()
                        .id("seriesCenterMenuView")
                        .str(it.tips)
                        .addTo(this)

                    it.courseList!!.list?.forEachIndexed { index, courseItemBean ->
                        QuestionCourseView_()
                            .id("questionCourseView$index")
                            .bean(courseItemBean)
                            .block { result ->
                                listener?.goCourseDetails(result)
                            }
                            .addTo(this)

                    }
                }
            }



            // The comment header appears only with at least one comment, and rows get index-based
            // ids such as "questionCommentView0".
            if (commentList.isNotEmpty()) {
                QuestionCenterMenuView_()
                    .id("questionCenterMenuView")
                    .addTo(this)

                commentList.forEachIndexed { index, bean ->
                    QuestionCommentView_()
                        .id("questionCommentView$index")
                        .bean(bean)
                        .block { item ->
                            listener?.reviewComment(item)
                        }
                        .addTo(this)
                }
            }


        }
    }


    interface OnQuestionClickListener {
        fun goMasterDetails(bean: MasterItemBean)
        fun clickOptionsItem(index: Int, isClick: Boolean)
        fun goCourseDetails(bean: CourseItemBean)
        fun reviewComment(bean: QuestionCommentItemBean)

        fun clickAnswerItem(index: Int)
    }

    /**
     * The lambdas read this field at click time, so clicks before any listener is set are ignored.
     */
    private var listener: OnQuestionClickListener? = null

    fun setOnQuestionClickListener(listener: OnQuestionClickListener) {
        this.listener = listener
    }
}
