/*
 * An immutable page of course entries with its page count; as a data class it compares by value.
 */
package com.alnebex.app.entity

data class CourseListBean(
    val list: List<CourseItemBean>,
    val pages: Int
)
