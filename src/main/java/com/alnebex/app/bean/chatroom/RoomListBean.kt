package com.alnebex.app.bean.chatroom

/**
 * 房间列表
 */
data class RoomListBean(
    val lists: MutableList<RoomListItemBean>
)
