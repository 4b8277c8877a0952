/*
 * Groups the study home payload: free and selected course lists, plus banner and navigation lists,
 * where headBanner reuses HeadNav.
 */
package com.alnebex.app.bean.study

data class StudyHomeBean(
    val freeCourseData: List<CourseData>,
    val headBanner: List<HeadNav>,
    val headNav: List<HeadNav>,
    val headNav2: List<HeadNav2>,
    val selectedCourseData: List<CourseData>
)
