package com.alnebex.app.bean.chatroom

// 用户上麦
class UserOnMikeBean(
    var time: Long? = 0,
    var code: Long? = 200,
    var msg: String? = null
)
