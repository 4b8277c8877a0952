/*
 * Holds a non-null list of picture strings, which may still be empty.
 */
package com.alnebex.app.bean.kecbean

data class CoursePackagBg(
    val pic: List<String>
)
