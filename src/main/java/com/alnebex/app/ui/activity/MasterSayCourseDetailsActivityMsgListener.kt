/*
 * Turns incoming chat messages for the activity's current group into list items and appends them
 * to the activity's two message lists on the UI thread. Each group-chat message addressed to
 * mGroupId is copied from its string attributes and body into a ChatGroupItemBean. It is then
 * routed by sender: messages from the user whose id equals mTransBean.dValue lowercased go to
 * masterMsgList and masterMsgController, and all others go to userMsgList and msgAdapter. Every
 * accepted message is marked read, and after the batch each list that received items is scrolled
 * to its end.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.G_UID
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyRecycleView
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody

/**
 * 消息监听器
 */
class MasterSayCourseDetailsActivityMsgListener(private val activity: MasterSayCourseDetailsActivity) : EMMessageListener {
    override fun onMessageReceived(messages: MutableList<EMMessage>?) {
        // Everything below runs for every received batch.
        run {
            // When called off the main thread, runOnUiThread only posts the block, so the lock is
            // released before the list updates run; the main thread, not this monitor, then orders
            // them.
            synchronized(activity) {
                activity.runOnUiThread {
                    val groupListResult = ArrayList<ChatGroupItemBean>()
                    val userListResult = ArrayList<ChatGroupItemBean>()
                    // Stays false for a null or empty batch, or one with no message for this
                    // group, which skips every list and view update below.
                    var isLoadNewMessage = false
                    messages?.forEach { message ->
                        if (message.chatType == EMMessage.ChatType.GroupChat && TextUtils.equals(message.to, activity.mGroupId)) {
                            val chatGroupItem = ChatGroupItemBean()
                            chatGroupItem.uid = message.from
                            // Missing attributes fall back to the given default, which is an empty
                            // string for all of them except askType, whose default is "0".
                            val head = message.getStringAttribute("avatar_url", "")
                            val nickname = message.getStringAttribute("nickname", "")
                            val time = message.getStringAttribute("number", "")
                            chatGroupItem.timeId = time
                            chatGroupItem.nickName = nickname
                            chatGroupItem.photoURL = head
                            chatGroupItem.groupid = activity.mGroupId
                            chatGroupItem.msgId = message.msgId
                            val type = message.getStringAttribute("askType", "0")
                            chatGroupItem.askType = type
                            val askUserId = message.getStringAttribute("askUserId", "")
                            val askUserName = message.getStringAttribute("askUserName", "")
                            val askUserContent = message.getStringAttribute("askUserContent", "")
                            val askAQId = message.getStringAttribute("askID", "")
                            // A quoted question is attached only when askUserId is non-empty; its
                            // name, content and askID may still be empty strings.
                            if (!TextUtils.isEmpty(askUserId)) {
                                val askBean = AskUserBean()
                                askBean.askUserId = askUserId
                                askBean.askName = askUserName
                                askBean.askContent = askUserContent
                                askBean.askAQId = askAQId
                                chatGroupItem.askUser = askBean
                                // When the quoted asker is the current user, startViewAlpha is
                                // called once for each such message.
                                if (TextUtils.equals(askUserId, G_UID))
                                    activity.startViewAlpha()
                            }
                            // Body types other than text, image and voice match no branch, so the
                            // item keeps its default msgType and has no content, yet it is still
                            // added to a list.
                            val body = message.body
                            //解析群聊消息
                            when (body) {
                                is EMTextMessageBody -> {
                                    //文字
                                    chatGroupItem.msgType = 1000
                                    chatGroupItem.content = body.message
                                }

                                is EMImageMessageBody -> {
                                    //图片
                                    chatGroupItem.msgType = 1001
                                    chatGroupItem.imagesURL = body.remoteUrl
                                }

                                is EMVoiceMessageBody -> {
                                    //语音
                                    chatGroupItem.msgType = 1002
                                    chatGroupItem.length = body.length
                                    chatGroupItem.hasRead = false
                                    chatGroupItem.voiceURL = body.remoteUrl
                                }
                            }

                            //发送者与 mTransBean 对应的消息放入主讲列表，其余放入用户列表
                            if (TextUtils.equals(chatGroupItem.uid, activity.mTransBean?.dValue?.lowercase())) {
                                groupListResult.add(chatGroupItem)
                            } else {
                                userListResult.add(chatGroupItem)
                                // Called once per user message, so a batch with three user
                                // messages calls notifyMsgNum three times.
                                activity.notifyMsgNum()
                            }
                            //将消息设置为已读
                            activity.conversation?.markMessageAsRead(message.msgId)
                            isLoadNewMessage = true
                        }
                    }
                    if (isLoadNewMessage) {
                        if (groupListResult.isNotEmpty()) {
                            activity.masterMsgList.addAll(groupListResult)
                            // The controller gets the whole accumulated list, whereas the user
                            // list below hands only the new batch to the adapter.
                            activity.masterMsgController.setData(activity.masterMsgList)
                            // The scroll is posted so it runs after the new data is laid out; for
                            // example, 12 items scroll to position 11.
                            activity.findViewById<MyEpoxyRecyclerView?>(R.id.mRvMasterMsgList)?.post { activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(activity.masterMsgList.size - 1) }
                        }
                        if (userListResult.isNotEmpty()) {
                            activity.userMsgList.addAll(userListResult)
                            activity.msgAdapter.addData(userListResult)
                            activity.findViewById<MyRecycleView?>(R.id.mRvMsgList)?.post { activity.findViewById<MyRecycleView>(R.id.mRvMsgList).scrollToPosition(activity.userMsgList.size - 1) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Read receipts are ignored.
     */
    override fun onMessageRead(messages: MutableList<EMMessage>?) {
    }
}
