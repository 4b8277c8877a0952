package com.alnebex.app.ui.activity

import com.alnebex.app.ext.startVoiceChatActivity
import com.alnebex.app.entity.One2oneCmdInfoBean

/**
 * 语音来电：延时后打开接听页面（对方为 from），需要时再刷新未读数。
 */
internal class DelayedReceiveRunnable(
    private val from: String?,
    private val bean: One2oneCmdInfoBean?,
    private val listener: ChatListListener,
    private val needRefreshUnReadCount: Boolean
) : Runnable {
    override fun run() {
        listener.activity.startVoiceChatActivity(listener.activity, from, false, bean)
        if (needRefreshUnReadCount) {
            listener.activity.changeUnReadMessageCount()
        }
    }
}
