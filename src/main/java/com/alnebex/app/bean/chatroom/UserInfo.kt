package com.alnebex.app.bean.chatroom

//用户相关的数据
data class UserInfo(
    var NickName: String?,
    var PhotoURL: String?,
    var onMikeTime: String?,             // 上麦时间
    var voice_status: String?,           //状态
    var UID: String?
)
