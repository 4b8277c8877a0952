/*
 * Wraps a single Chapter from the entity package as the immutable nextCourse field.
 */
package com.alnebex.app.bean.kecbean

import com.alnebex.app.entity.Chapter

data class CourseLesson(
    val nextCourse: Chapter
)
