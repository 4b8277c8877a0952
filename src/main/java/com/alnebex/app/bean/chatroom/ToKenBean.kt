package com.alnebex.app.bean.chatroom

//获取声网的token
data class ToKenBean(
    var int_uid: Int?,
    var token: String?,
    var uid: String?
)
