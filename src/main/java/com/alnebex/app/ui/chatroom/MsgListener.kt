/*
 * Handles chat-room messages from the Hyphenate SDK for ChatRoomActivity, reading and writing the
 * activity's fields directly. Text messages sent to the current room become list items, or,
 * depending on their messageType attribute, they trigger a room-info reload, a mic-queue prompt or
 * closing the room. The collected items are appended to masterMsgList, passed to the message
 * controller and scrolled into view. Command messages either reload the room info or attach a
 * result URL to matching tools and refresh the tool adapter. All view and list updates run on the
 * main thread.
 */
package com.alnebex.app.ui.chatroom

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.dialog.ChatRoomYuEHintDialog
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.G_UID
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import java.util.Locale

/** The room's message listener, under the name ChatRoomActivity creates it by. */
typealias ChatRoomMsgListener = MsgListener

/**
 * Holds only the activity; all the state it changes, such as masterMsgList, chatInfoBean and
 * localTools, lives there.
 */
class MsgListener(private val activity: ChatRoomActivity) : EMMessageListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onMessageReceived(messages: MutableList<EMMessage>?) {

        run {
            // The activity lock is held only while runOnUiThread is called. Called from the main
            // thread, the block runs inline under the lock; from any other thread it is queued and
            // runs after the lock is released.
            synchronized(activity) {
                activity.runOnUiThread {
                    var bol = false
                    val list = ArrayList<ChatGroupItemBean>()
                    messages?.forEach { message ->
                        if (message.chatType == EMMessage.ChatType.ChatRoom) {
                            // Only messages sent to this room count, and mChatRoomId is lowercased
                            // before the comparison, so message.to must match that lowercased
                            // form.
                            if (TextUtils.equals(message.to, activity.mChatRoomId?.lowercase(Locale.getDefault()))) {
                                bol = true
                                val bean = ChatGroupItemBean()
                                bean.uid = message.from
                                val attribute = message.getStringAttribute("avatar_url", "")
                                val nickname = message.getStringAttribute("nickname", "")
                                message.getStringAttribute("UID", "")
                                bean.nickName = nickname
                                bean.photoURL = attribute
                                bean.groupid = activity.mChatRoomId
                                bean.msgId = message.msgId
                                // Non-text bodies still set bol but produce no list item.
                                if (message.body is EMTextMessageBody) {
                                    val type =
                                        message.getIntAttribute("messageType", -1)
                                    Log.e("ZYS", "current type:$type")
                                    // Every text item gets the same msgType of 1000, whatever its
                                    // messageType attribute.
                                    bean.msgType = 1000
                                    bean.content = ((message.body as EMTextMessageBody).message)
                                    // Type 401 is added here with a fixed sender name and then
                                    // falls into the empty 401/402 branch below, so it is listed
                                    // once but not marked as read. Type 402 is never listed.
                                    if (type == 401) {
                                        bean.nickName = "系统"
                                        list.add(bean)
                                    }
                                    when (type) {
                                        100,
                                        101,
                                        200,
                                        202,
                                        203,
                                        300,
                                        301,
                                        302,
                                        303,
                                        400
                                        -> {
                                            // these message types only need the room info reloaded
                                            activity.refreshRoomInfo()
                                        }
                                        // Reloads the room info through userDownRefreshRoomInfo.
                                        // For role 2, it prompts the user when nobody is on the
                                        // mic and the first queue entry is this user.
                                        201 -> {
                                            val params = HashMap<String, String>()
                                            val channelName = activity.mChatRoomId
                                            // The !! throws a NullPointerException if mChatRoomId
                                            // is null, and nothing here catches it.
                                            params["channel_name"] = channelName!!
                                            activity.vm?.userDownRefreshRoomInfo(params) { mResponse ->
                                                activity.chatInfoBean = mResponse
                                                // setViewData runs after chatInfoBean is replaced,
                                                // so the views show the new response before the mic
                                                // check.
                                                activity.setViewData()
                                                if (activity.currentRole == 2) {
                                                    val uid = activity.chatInfoBean?.onMikeData?.userInfo?.uid
                                                    val maiXuItem = activity.maiXuList.firstOrNull()
                                                    if (TextUtils.isEmpty(uid)) {
                                                        //返回的onMikeData为空 说明暂没人上麦 可以开始计数 需要判断 第一个麦序是否是自己 是的话启动弹窗
                                                        if (activity.maiXuList.isNotEmpty()) {
                                                            if (TextUtils.equals(maiXuItem?.uid, activity.G_UID)) {
                                                                // The dialog counts down from 30. Its callback maps
                                                                // CANCEL to leaving the mic queue and ENTER to going
                                                                // on the mic, and it ignores any other string.
                                                                ChatRoomYuEHintDialog(activity).apply {
                                                                    show()
                                                                    top = "该你上麦了"
                                                                    center = "30秒后无操作自动下麦"
                                                                    buttonCancel = "取消"
                                                                    button = "上麦"
                                                                    countdown = 30
                                                                    callback = { it ->
                                                                        when (it) {
                                                                            "CANCEL" -> {
                                                                                activity.cancelMicQueue()
                                                                            }
                                                                            "ENTER" -> {
                                                                                activity.userOnMike()
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        403 -> {
                                            // Any exception from the toast or from finish is
                                            // swallowed, so the rest of the batch is still
                                            // processed.
                                            try {
                                                ToastUtils.showShort("老师已关闭房间")
                                                activity.finish()
                                            } catch (e: Exception) {

                                            }
                                        }
                                        401,
                                        402 -> {

                                        }
                                        else -> {
                                            // Types matched by no branch above are shown as
                                            // ordinary messages and marked read in the
                                            // conversation, if there is one. This includes -1,
                                            // which is what a missing messageType attribute gives.
                                            list.add(bean)
                                            activity.conversation?.markMessageAsRead(message.msgId)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (bol) {
                        //收到新消息
                        if (list.isNotEmpty()) {
                            // The new items are appended to the full history, and the whole list
                            // is handed to the controller again.
                            activity.masterMsgList.addAll(list)
                            activity.chatRoomMsgController.setData(activity.masterMsgList)
                            activity.findViewById<MyEpoxyRecyclerView>(R.id.rvChatRoomMsg)?.apply {
                                // Posted so that the scroll runs after the view has taken the new
                                // data; it targets the last index, size - 1.
                                post {
                                    scrollToPosition(activity.chatRoomMsgController.list.size - 1)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    override fun onCmdMessageReceived(messages: MutableList<EMMessage>?) {
        super.onCmdMessageReceived(messages)
        messages?.forEach { message ->
            try {
                // The safe cast leaves action null for non-command bodies, so such messages match
                // no branch.
                val body = message.body as? EMCmdMessageBody
                val action = body?.action()
                if (action == "teacherNotLive" || action == "userNotLive") {
                    //刷新房间配置
                    activity.refreshRoomInfo()
                }
                if (action == "lookPan") {
                    // These reads have no default value. If an attribute is missing they throw,
                    // and the catch below logs the error and moves on to the next message.
                    val toolType = message.getStringAttribute("type")
                    val resultUrl = message.getStringAttribute("ppUrl")
                    val positionUp = Handler(Looper.getMainLooper())
                    // The tool list and adapter are changed on the main looper, because this
                    // callback does not go through runOnUiThread.
                    positionUp.post {
                        // Every tool whose type equals the command's type gets the URL and the hot
                        // marker; the safe calls skip null entries.
                        activity.localTools.forEach {
                            if (it?.type == toolType) {
                                it?.resultUrl = resultUrl
                                it?.showHot = true
                            }
                        }
                        // The whole adapter is refreshed because any number of tools may have
                        // changed.
                        activity.toolAdapter.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                // A failure on one message is logged and does not stop the loop over the others.
                Log.e("ZYS", "cmd message handling failed", e)
            }
        }
    }

}
