package com.alnebex.app.entity

/**
 * One block of a course description: type 0 is an image URL, type 1 is text.
 */
data class CourseImgBean(
    var type: Int = 0,
    var content: String? = null
)
