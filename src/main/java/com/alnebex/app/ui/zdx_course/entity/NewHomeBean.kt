/*
 * Groups a course, the user's course list and a PowerNumber string.
 */
package com.alnebex.app.ui.zdx_course.entity

data class NewHomeBean(
    var course: Course?,
    var userCourseList: MutableList<UserCourse>?,
    var PowerNumber: String?
)
