/*
 * Groups a course's title, study counts and page count with its chart items.
 */
package com.alnebex.app.entity

data class CourseChartNewBean(
    val learnDays: String,
    val Title: String,
    val CID: String,
    val pages: Int,
    val studyNum: String,
    val PlayNum: String,
    val list: MutableList<CourseChartNewItemBean>
)
