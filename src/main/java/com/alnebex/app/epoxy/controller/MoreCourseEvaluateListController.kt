/*
 * Shows each course reply in the inherited list as one reply item model, with no tap handling.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.CourseReplyItemBean
import com.alnebex.app.epoxy.view.kc.CourseReplyItemView_

class MoreCourseEvaluateListController : BaseTListController<CourseReplyItemBean>() {
    override fun buildViews() {
        list.forEachIndexed { index, courseReplyItemBean ->
            CourseReplyItemView_()
                    .id("courseReplyView$index")
                    .bean(courseReplyItemBean)
                    .addTo(this)
        }
    }
}
