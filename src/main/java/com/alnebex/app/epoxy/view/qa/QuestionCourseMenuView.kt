package com.alnebex.app.epoxy.view.qa

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.epoxy.EmptyHolder

/**
 * 题目详情里相关课程的标题（只用到了它的生成代码 questionCourseMenuView）
 */
@EpoxyModelClass(layout = R.layout.epoxy_question_course_menu_view)
abstract class QuestionCourseMenuView : EpoxyModelWithHolder<EmptyHolder>()
