/*
 * Builds a list item for the message just sent. If the target group is the room on screen, it
 * appends the item and scrolls to the end; otherwise it only toasts that the reply went to another
 * group.
 */
package com.alnebex.app.ui.chatroom

import com.alnebex.app.R
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.G_AVATAR
import com.alnebex.app.ext.G_NICKNAME
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.view.MyEpoxyRecyclerView

internal class SendTxtMessageSuccessAction(private val parent: SendTxtMessageCallback) :
    Runnable {
    override fun run() {
        val bean = ChatGroupItemBean()
        // Type 401 gets the fixed system nickname; every other type uses the user's own nickname.
        if (parent.type == 401) {
            bean.nickName = "系统"
        } else {
            bean.nickName = parent.G_NICKNAME
        }
        bean.UID = parent.G_UID
        bean.photoURL = parent.G_AVATAR
        bean.GROUPID = parent.activity.mChatRoomId
        bean.msgId = parent.newMsg.msgId
        bean.msgType = 1000
        bean.content = parent.newStr
        bean.timeId = "said" + parent.time
        if (parent.groupId.element == parent.activity.mChatRoomId) {
            // Type 402 is not appended, but the list still scrolls to its last item below.
            if (parent.type != 402) {
                parent.activity.masterMsgList.add(bean)
                parent.activity.chatRoomMsgController.setData(parent.activity.masterMsgList)
            }

            if (parent.activity.masterMsgList.isNotEmpty()) {
                parent.activity.findViewById<MyEpoxyRecyclerView>(R.id.rvChatRoomMsg)
                    ?.post {
                        parent.activity.findViewById<MyEpoxyRecyclerView>(R.id.rvChatRoomMsg)!!
                            .scrollToPosition(parent.activity.masterMsgList.size - 1)
                    }
            }
        } else {
            parent.showShortMsg("回复成功，消息已发送到其他群")
        }
    }
}
