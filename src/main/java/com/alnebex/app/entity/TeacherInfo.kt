/*
 * Plain holder for a teacher's order count, nickname, photo URL and uid.
 */
package com.alnebex.app.entity

data class TeacherInfo (
        var orderCount: Int?,
        var teacherNickName: String?,
        var teacherPhotoURL: String?,
        var teacherUid: String?
)
