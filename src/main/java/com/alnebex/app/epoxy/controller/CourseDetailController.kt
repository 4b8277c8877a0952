/*
 * Reuses the vertical course controller's models as they are.
 */
package com.alnebex.app.epoxy.controller

/**
 * 课程详情（横版页面）：与竖版共用一套列表，页面不处理 firstPlay
 */
class CourseDetailController : CourseDetailVerticalController() {

    interface OnMenuItemCheckListener : CourseDetailVerticalController.OnMenuItemCheckListener {
        /**
         * Gives firstPlay an empty default, so implementers need not override it.
         */
        override fun firstPlay() {}
    }
}
