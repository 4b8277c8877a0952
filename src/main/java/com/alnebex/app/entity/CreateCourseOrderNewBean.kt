/*
 * The setters are private, so only reflection-based parsing fills these two orders.
 */
package com.alnebex.app.entity

class CreateCourseOrderNewBean {

    var course_order: CourseOrder? = null
        private set

    var course_chapter_order: CourseChapterOrder? = null
        private set

}
