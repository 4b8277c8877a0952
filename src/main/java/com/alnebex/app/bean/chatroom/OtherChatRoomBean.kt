/*
 * Bundles nullable OnMikeData, RoomInfo and TeacherInfo into one mutable data class.
 */
package com.alnebex.app.bean.chatroom

data class OtherChatRoomBean(
    var onMikeData: OnMikeData?,
    var roomInfo: RoomInfo?,
    var teacherInfo: TeacherInfo?
)
