package com.alnebex.app.util

/**
 * Reports a failed chat message to the developers' alert channel.
 */
class HXBaojing {
    fun sendHXError(msg: String) {
        FeishuJavaUtils.sendRequestInThread(msg)
    }
}
