/*
 * Groups a room's RoomInfo, TeacherInfo, mic data, audience and micQueue lists, token and code/msg
 * strings; every field is nullable.
 */
package com.alnebex.app.bean.chatroom

/**
 * This announcement is separate from roomInfo's own announcement field, and nothing here keeps the
 * two in sync.
 */
data class RoomInfoBean(
    var roomInfo: RoomInfo?,
    var teacherInfo: TeacherInfo?,
    var onMikeData: OnMikeData?,
    var announcement: String?,
    var audience: List<Audience>?,
    var micQueue: List<MicQueue>?,
    var token: ToKenBean?,
    var code: String?,
    var msg: String?
)
