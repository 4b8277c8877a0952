/*
 * A page of CourseItem entries with its page count; both are nullable.
 */
package com.alnebex.app.entity

class CourseList {
    var pages: Int? = null
    var list: List<CourseItem>? = null
}
