/*
 * Builds a study home list from one StudyHomeBean: a top view, one entry per headNav2 item, then
 * two sections, each a title followed by its course rows. setSHB stores the bean and requests a
 * rebuild, so buildViews adds nothing until it has been called. Clicks are passed on to the
 * lambdas set through setBlock, setStudyTopBlock2 and setTitleBlock.
 */
package com.alnebex.app.epoxy.controller.xuexi

import com.alnebex.app.bean.study.CourseData
import com.alnebex.app.bean.study.HeadNav2
import com.alnebex.app.bean.study.StudyHomeBean
import com.alnebex.app.epoxy.controller.BaseTListController
import com.alnebex.app.epoxy.view.study.studyCourseView
import com.alnebex.app.epoxy.view.study.studyTitleView
import com.alnebex.app.epoxy.view.study.studyTop2View
import com.alnebex.app.epoxy.view.study.studyTopView

class StudyHomeController: BaseTListController<CourseData>() {

    private var studyHomeBean: StudyHomeBean? = null
    /**
     * Read only when a view calls its block, so a click before setBlock throws
     * UninitializedPropertyAccessException; the other two lateinit lambdas behave the same.
     */
    lateinit var myCourseBlock: (CourseData) -> Unit
    lateinit var myStudyTop2Block: (HeadNav2) -> Unit
    fun setBlock(myBlock: (CourseData) -> Unit) {
        myCourseBlock = myBlock
    }

    fun setStudyTopBlock2(myBlock: (HeadNav2) -> Unit){
        myStudyTop2Block = myBlock
    }

    fun setSHB(bean: StudyHomeBean){
        studyHomeBean = bean
        requestModelBuild()
    }

    lateinit var myTitleBlock: (Int) -> Unit

    fun setTitleBlock(myBlock: (Int) -> Unit) {
        myTitleBlock = myBlock
    }

    override fun buildViews() {

        studyHomeBean?. let {
            studyTopView {
                id("studyTopView")
                bean(it)
                // The Int the view hands to its block is passed on unchanged to myTitleBlock.
                block { myTitleBlock(it) }
            }

            it.headNav2?.let {
                if (it.isNotEmpty()){
                    for ((index, item) in it.withIndex()){
                        studyTop2View {
                            id("studyTop2View", index.toLong())
                            bean(item)
                            block { myStudyTop2Block(item) }
                        }
                    }
                }
            }

            studyTitleView {
                id("studyTitleView1")
                strTitle("免费课程")
                showRight(0)
            }

            it.freeCourseData?.let {
                for ((index, item) in it.withIndex()){
                    studyCourseView {
                        // The prefix differs per list, so index 0 in both course lists still gives
                        // two distinct ids.
                        id("studyCourseViewFree", index.toLong())
                        block{myCourseBlock(item)}
                        bean(item)
                        showFree(0)
                    }
                }
            }

            studyTitleView {
                id("studyTitleView2")
                strTitle("精选课程")
                // Only this second title shows the right part and forwards clicks.
                showRight(1)
                block { myTitleBlock(it) }
            }

            it.selectedCourseData?.let {
                for ((index, item) in it.withIndex()){
                    studyCourseView {
                        id("studyCourseViewSelected", index.toLong())
                        block{myCourseBlock(item)}
                        bean(item)
                        showFree(1)
                    }
                }
            }
        }


    }
}
