package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.entity.One2oneCmdInfoBean
import com.alnebex.app.ext.startVoiceChatActivity

/**
 * Runs one second after a voice call request: opens the call screen as the receiving side.
 */
class DelayedReceiveRunnable(
    private val from: String,
    private val o2oInfo: One2oneCmdInfoBean?,
    private val listener: ChatListListener,
    private val needRefreshUnReadCount: Boolean
) : Runnable {
    override fun run() {
        startVoiceChatActivity(ActivityUtils.getTopActivity(), from, false, o2oInfo)
    }
}
