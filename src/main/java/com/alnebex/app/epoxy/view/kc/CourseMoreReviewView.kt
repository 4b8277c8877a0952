package com.alnebex.app.epoxy.view.kc

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.epoxy.EmptyHolder

/**
 * 课程更多评价入口（只用到了它的生成代码 courseMoreReviewView）
 */
@EpoxyModelClass(layout = R.layout.epoxy_course_more_review_view)
abstract class CourseMoreReviewView : EpoxyModelWithHolder<EmptyHolder>()
