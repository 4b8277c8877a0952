/*
 * Turns Hyphenate chat callbacks into updates of the live room screen. Group messages addressed to
 * the room's group become ChatGroupItemBean items. Their msgType is 1000 for text, 1001 for image
 * and 1002 for voice, or 98 and 99 for text whose messageType attribute says so. They are appended
 * to activity.masterMsgList, handed to masterMsgController, and followed by a scroll to the end.
 * Command messages to the same group drive the main view through showPlateSolve, showMainView,
 * showTipMessage and the mIsMasterSpeaking flag. Both handlers do their work inside
 * activity.runOnUiThread, so those activity fields are read and written on the UI thread.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.util.Log
import com.alnebex.app.R
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.entity.CmdMsgBean
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import java.util.Locale

/**
 * 聊天消息回调
 */
class LiveRoomActivityMsgListener(
    internal val activity: LiveRoomActivity,
) : EMMessageListener {
    /**
     * The lock on activity is held only while runOnUiThread is called. When the callback comes
     * from another thread, the block is only queued there, and it runs later outside the lock.
     */
    override fun onMessageReceived(messages: MutableList<EMMessage>?) {
        run {
            kotlin.synchronized(activity) {
                activity.runOnUiThread {
                    // hasHandle becomes true exactly when an item is added to cgbList, so the
                    // final check in effect tests that at least one message of this batch belonged
                    // to the room.
                    var hasHandle = false
                    val cgbList = ArrayList<ChatGroupItemBean>()
                    messages?.forEach {
                        if (it.chatType == EMMessage.ChatType.GroupChat) {
                            // The recipient is compared with the lowercased mGroupId. Messages
                            // from single chats or from other groups are skipped entirely and are
                            // not marked as read.
                            if (TextUtils.equals(it.to,
                                    activity.mGroupId?.lowercase(Locale.getDefault()))
                            ) {
                                hasHandle = true
                                val cgb = ChatGroupItemBean()
                                cgb.uid = it.from
                                val photoURL =
                                    it.getStringAttribute("avatar_url", "")
                                val nickName =
                                    it.getStringAttribute("nickname", "")
                                // timeId, askType and the ask fields fall back to "" or "0" when
                                // the attribute is missing. Avatar and nickname fall back to ""
                                // as well.
                                val timeId =
                                    it.getStringAttribute("number", "")
                                cgb.timeId = timeId
                                cgb.nickName = nickName
                                cgb.photoURL = photoURL
                                cgb.groupid = activity.mGroupId
                                //收到的消息
                                cgb.msgId = it.msgId
                                //判断是否是大师
                                cgb.isMaster =
                                    if (TextUtils.equals(it.from,
                                            activity.shareBean?.master?.uid?.lowercase(Locale.getDefault()))
                                    ) "1" else "0"
                                cgb.askType =
                                    it.getStringAttribute("askType", "0")
                                //处理提问者相关
                                val askUserId =
                                    it.getStringAttribute("askUserId", "")
                                val askName =
                                    it.getStringAttribute("askUserName", "")
                                val askContent =
                                    it.getStringAttribute("askUserContent",
                                        "")
                                val askAQId =
                                    it.getStringAttribute("askID", "")
                                // An AskUserBean is attached only when askUserId is non-empty.
                                // askName, askContent and askAQId may still be empty strings.
                                if (!TextUtils.isEmpty(askUserId)) {
                                    val askUser = AskUserBean()
                                    askUser.askUserId = askUserId
                                    askUser.askName = askName
                                    askUser.askContent = askContent
                                    askUser.askAQId = askAQId
                                    cgb.askUser = askUser
                                    TextUtils.equals(askUserId, G_UID)
                                }
                                //根据消息类型转换
                                when (it.body) {
                                    is EMTextMessageBody -> {
                                        // Only the messageType attribute picks the branch. For
                                        // example, a text message with messageType "99" becomes
                                        // msgType 99 carrying url and title and no content, while
                                        // messageType "" or "5" becomes msgType 1000 carrying the
                                        // body text.
                                        val type =
                                            it.getStringAttribute("messageType",
                                                "")
                                        Log.e("ZYS", "current type:$type")
                                        if (TextUtils.equals(
                                                "99",
                                                type
                                            )
                                        ) {
                                            val title =
                                                it.getStringAttribute("title",
                                                    "")
                                            val url =
                                                it.getStringAttribute("url",
                                                    "")
                                            cgb.msgType = 99
                                            cgb.url = url
                                            cgb.title = title
                                            cgb.isMaster = "1"
                                        } else if (TextUtils.equals(
                                                "98",
                                                type
                                            )
                                        ) {
                                            val title =
                                                it.getStringAttribute("title",
                                                    "")
                                            val url =
                                                it.getStringAttribute("url",
                                                    "")
                                            cgb.msgType = 98
                                            cgb.url = url
                                            cgb.title = title
                                            cgb.isMaster = "1"
                                        } else {
                                            cgb.msgType = 1000
                                            cgb.content =
                                                (it.body as EMTextMessageBody).message
                                        }
                                    }
                                    is EMImageMessageBody -> {
                                        cgb.msgType = 1001
                                        cgb.imagesURL =
                                            (it.body as EMImageMessageBody).remoteUrl
                                    }
                                    is EMVoiceMessageBody -> {
                                        cgb.msgType = 1002
                                        (it.body as EMVoiceMessageBody).run {
                                            cgb.length = length
                                            // Each received voice item starts with hasRead false.
                                            cgb.hasRead = false
                                            cgb.voiceURL = remoteUrl
                                        }
                                    }
                                    else -> {

                                    }
                                }
                                // Every message that passed the group check is added, including
                                // bodies that match none of the cases above; those keep
                                // ChatGroupItemBean's default msgType and fields.
                                cgbList.add(cgb)
                                //设置这个消息已经被阅读
                                activity.conversation?.markMessageAsRead(it.msgId)
                            }
                        }
                    }
                    if (hasHandle && cgbList.isNotEmpty()) {
                        // The new batch is appended to the full list, and the whole list is passed
                        // to the controller again rather than only the new items.
                        activity.masterMsgList.addAll(cgbList)
                        activity.masterMsgController.setData(activity.masterMsgList)
                        // post queues ScrollToLastRunnable on the recycler view's handler, so the
                        // scroll runs after this block has returned and setData has been called.
                        // If the view is not found, no scroll happens.
                        activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
                            ?.post(ScrollToLastRunnable(this))
                    }
                }
            }
        }
    }

    override fun onCmdMessageReceived(messages: MutableList<EMMessage>?) {
        super.onCmdMessageReceived(messages)
        Log.e("ZYS", "receive cmd message:$messages")
        // Each command message is handled in turn. return@forEach only skips the current message,
        // never the rest of the batch.
        activity.runOnUiThread { messages?.forEach {
            if (it == null) return@forEach
            if (it.chatType == EMMessage.ChatType.GroupChat) {
                // The body is cast without a type check. The message is handled only when the body
                // is non-null and addressed to the room's group, compared in lowercase as in
                // onMessageReceived.
                val body = it.body as EMCmdMessageBody?
                if (body != null && it.to == activity.mGroupId!!.lowercase(Locale.getDefault())) {
                    val from = it.from
                    // A command without an action is skipped, and so is any action other than the
                    // three names below.
                    val action = body.action() ?: return@forEach
                    when (action) {
                        "teacherSolveMessage" -> {
                            val title =
                                it.getStringAttribute("title", "")//引导的文字
                            val url = it.getStringAttribute("url",
                                "")//当前图文排盘url，如果有
                            val type = it.getStringAttribute("type",
                                "")//排盘方式 1图文排盘 2原图
                            val status =
                                it.getStringAttribute("status", "")//目前未使用
                            // Type "1" opens the plate view with the given url. Type "2" switches
                            // to view "5" and passes the url to BannerUrlRunnable on the UI thread. Any
                            // other type changes nothing.
                            if (TextUtils.equals("1", type)) {
                                Log.e("ZYS", "开启排盘")
                                // The flag set here stays true until a "teacherSolveEndMessage"
                                // clears it.
                                activity.mIsMasterSpeaking = true
                                activity.showPlateSolve(url)
                            } else if (TextUtils.equals("2", type)) {
                                Log.e("ZYS", "开启图片")
                                activity.mIsMasterSpeaking = true
                                activity.showMainView("5")
                                // Activity.runOnUiThread runs the runnable at once when called on
                                // the UI thread, as it is here. BannerUrlRunnable therefore runs
                                // right after view "5" is shown.
                                activity.runOnUiThread(BannerUrlRunnable(url, this))
                            }
                        }
                        "popMessage" -> {
                            // Missing attributes become "". The bean has the same shape as the one
                            // LiveRoomActivityPaySuccess builds for its delayed tip.
                            val bean = CmdMsgBean().apply {
                                title = it.getStringAttribute("title", "")//引导的文字
                                idSTR = it.getStringAttribute("idSTR", "")
                                pagetype =
                                    it.getStringAttribute("pagetype", "")
                            }
                            activity.showTipMessage(bean)
                        }
                        "teacherSolveEndMessage" -> {
                            val title =
                                it.getStringAttribute("title", "")//引导的文字
                            val url = it.getStringAttribute("url", "")
                            val type = it.getStringAttribute("type", "")
                            val status = it.getStringAttribute("status", "")
                            // With no chat item selected, types "1" and "2" both clear the flag
                            // and return to the view named by shareBean.fileType. When shareBean
                            // is null, that argument is the string "null". Any other type leaves
                            // the view and flag unchanged.
                            if (activity.mChatGroupItemBean == null) {
                                if (TextUtils.equals("1", type)) {
                                    activity.mIsMasterSpeaking = false
                                    Log.e("ZYS", "结束排盘")
                                    activity.showMainView(
                                        activity.shareBean?.fileType.toString()
                                    )
                                } else if (TextUtils.equals("2", type)) {
                                    activity.mIsMasterSpeaking = false
                                    Log.e("ZYS", "结束图片")
                                    activity.showMainView(
                                        activity.shareBean?.fileType.toString()
                                    )
                                }
                                return@forEach
                            }
                            // When a chat item is selected, the view returns to that item instead.
                            // A 99 item reopens its url, or shows an error toast when the url is
                            // empty. A 98 item shows view "5" and runs BannerBeanRunnable.
                            activity.mIsMasterSpeaking = false
                            // A selected item with another msgType, for example 1000, gets only
                            // the cleared flag and no view change.
                            if (activity.mChatGroupItemBean != null && activity.mChatGroupItemBean?.msgType == 99) {
                                if (!TextUtils.isEmpty(activity.mChatGroupItemBean?.url)) {
                                    activity.showPlateSolve(
                                        activity.mChatGroupItemBean?.url
                                    )
                                } else {
                                    showShortMsg("数据异常")
                                }
                            } else if (activity.mChatGroupItemBean != null && activity.mChatGroupItemBean?.msgType == 98) {
                                activity.showMainView("5")
                                // As with BannerUrlRunnable above, this runs at once because the
                                // code is already on the UI thread.
                                activity.runOnUiThread(BannerBeanRunnable(this))
                            }
                        }
                    }
                }
            }
        } }
    }

    /**
     * Read receipts change nothing in the room.
     */
    override fun onMessageRead(messages: MutableList<EMMessage>?) {

    }

}
