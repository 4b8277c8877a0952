/*
 * Pairs a page count with a mutable list of chart items.
 */
package com.alnebex.app.entity

data class CourseChartBean(
    val pages: Int,
    val list: MutableList<CourseChartItemBean>
)
