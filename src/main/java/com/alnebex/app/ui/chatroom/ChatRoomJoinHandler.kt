/*
 * Joins the Hyphenate chat room. On success it posts a welcome message and, for room type "1",
 * loads the member list. The message listener and the conversation are set as soon as the join
 * request is issued, without waiting for onSuccess.
 */
package com.alnebex.app.ui.chatroom

import android.util.Log
import com.alnebex.app.ext.getG_NICKNAME
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMChatRoom
import com.hyphenate.chat.EMClient

internal class ChatRoomJoinHandler(
    private val activity: ChatRoomActivity,
) : () -> Unit {

    override fun invoke() {
        EMClient.getInstance().chatroomManager().joinChatRoom(
            activity.mChatRoomId,
            object : EMValueCallBack<EMChatRoom?> {
                override fun onSuccess(emChatRoom: EMChatRoom?) {
                    Log.e("环信", "onSuccess: 进入聊天室成功")
                    activity.sendTxtMessage("欢迎" + this.getG_NICKNAME() + "来到直播间", 401)
                    val roomInfo = activity.chatInfoBean?.roomInfo
                    val type = roomInfo?.type
                    if ("1" == type) {
                        activity.fetchAllChatRoomMembers()
                    }
                }

                // Join errors are dropped, and the listener is still added.
                override fun onError(i: Int, s: String) {}
            },
        )
        EMClient.getInstance().chatManager().addMessageListener(activity.msgListener)
        activity.conversation =
            EMClient.getInstance().chatManager().getConversation(activity.mChatRoomId)
    }
}
