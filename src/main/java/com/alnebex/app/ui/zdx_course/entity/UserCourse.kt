package com.alnebex.app.ui.zdx_course.entity

/**
 * 用户报名的课程
 */
data class UserCourse(
        var Amount: String?,
        var Desc: String?,
        var PhotoUrl: String?,
        var Summary: String?,
        var Title: String?,
        var ZCID: String?
)
