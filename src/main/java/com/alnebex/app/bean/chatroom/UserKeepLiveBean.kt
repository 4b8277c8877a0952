package com.alnebex.app.bean.chatroom

/**
 * 心跳回调：code 为接口返回码，balance 为当前余额
 */
class UserKeepLiveBean(
    var code: Int = 200,
    var balance: Float = 0f
)
