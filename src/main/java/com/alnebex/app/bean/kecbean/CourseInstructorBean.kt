/*
 * Holds a picture string and a word string as one immutable value.
 */
package com.alnebex.app.bean.kecbean

data class CourseInstructorBean(
    val pic: String,
    val word: String
)
