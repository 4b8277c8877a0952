/*
 * Pairs a nullable score with a StatusArr; neither has a default value.
 */
package com.alnebex.app.ui.zdx_course.entity

data class SavePracticeQuestionEntity(
    var score:Int?,var statusArr:StatusArr?)
