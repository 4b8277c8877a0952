/*
 * On a successful server fetch of chat history, loads up to 10 more messages from the local
 * database into the conversation, ignoring any failure; on error it only logs the server's
 * message.
 */
package com.alnebex.app.ui.activity

import android.util.Log
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMCursorResult
import com.hyphenate.chat.EMMessage

internal class HistoryMessageCallback(
    private val conversation: EMConversation
) : EMValueCallBack<EMCursorResult<EMMessage?>?> {
    override fun onSuccess(value: EMCursorResult<EMMessage?>?) {
        Log.e("从服务器那数据", "将下载的数据放到缓存中")
        try {
            conversation.loadMoreMsgFromDB("", 10)
        } catch (ignored: Exception) {
        }
    }

    override fun onError(error: Int, errorMsg: String) {
        Log.e("从服务器那数据", errorMsg)
    }
}
