/*
 * Wraps only a nullable list of course entries, with no page count.
 */
package com.alnebex.app.entity

class CourseListExaminationBean {
    var list: List<CourseItemBean>? = null
}
