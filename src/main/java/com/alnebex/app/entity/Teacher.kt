/*
 * Mutable page holder with an optional list of entries and an optional page count.
 */
package com.alnebex.app.entity

data class Teacher(var list: List<TeacherEntity>?, var pages: Int?)
