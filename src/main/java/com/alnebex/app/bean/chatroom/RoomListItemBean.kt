/*
 * Describes one entry of RoomListBean's list: room, teacher and mic data, plus a type with
 * optional url, image and point fields.
 */
package com.alnebex.app.bean.chatroom

/**
 * type defaults to 0 and url, image and the point fields default to null, so a caller need pass
 * only the first three arguments.
 */
data class RoomListItemBean(

    var teacherInfo: TeacherInfo?,
    val onMikeData: OnMikeData?,
    var roomInfo: RoomInfo?,

    var type: Int = 0,

    var url: String? = null,
    var image: String? = null,

    val point_mark: String? = null,
    var point_name: String? = null  //点名称
)
