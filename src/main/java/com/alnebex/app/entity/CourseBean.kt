/*
 * A data class that pairs an integer type with content text.
 */
package com.alnebex.app.entity

data class CourseBean(val type: Int, val content: String)
