package com.alnebex.app.bean.chatroom

//房间充值
data class RoomRechargeBean(
    var amounts: List<String>?,
    var reward: List<String>?,
    var balance: String?,
    var teacherName: String?,
    var teacherPhoto: String?
)
