/*
 * A page of reply entries together with the total page count.
 */
package com.alnebex.app.entity

data class CourseReplyBean(
    val pages: Int,
    val list: List<CourseReplyItemBean>
)
