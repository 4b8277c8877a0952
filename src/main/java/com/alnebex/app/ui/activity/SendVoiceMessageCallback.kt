/*
 * Handles the result of sending a voice message to a chat group. Success builds a voice item with
 * the remote URL, the recorded length and isHasRead set to false. If id, name and content are all
 * non-empty, it attaches the activity's current ask and calls replyQuestion with mesId. It appends
 * the item to masterMsgList only if groupId.element still equals activity.mGroupId. After success
 * it clears askUserBean and hides the ask layout; failure only shows a retry toast on the UI
 * thread.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.g_AVATAR
import com.alnebex.app.ext.g_NICKNAME
import com.alnebex.app.ext.g_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyLinearLayout
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMVoiceMessageBody
import kotlin.jvm.internal.Ref

class SendVoiceMessageCallback(
    private val activity: LiveRoomActivity,
    private val newMsg: EMMessage,
    private val voiceTimeLength: Int,
    private val mesId: String,
    private val groupId: Ref.ObjectRef<String>
) :
    EMCallBack {
    override fun onSuccess() {
        activity.runOnUiThread {
            val chatGroupItemBean = ChatGroupItemBean()
            chatGroupItemBean.uid = g_UID
            chatGroupItemBean.nickName = g_NICKNAME
            chatGroupItemBean.photoURL = g_AVATAR
            chatGroupItemBean.groupid = activity.mGroupId
            chatGroupItemBean.msgId = newMsg.msgId
            chatGroupItemBean.msgType = 1002
            // The cast requires an EMVoiceMessageBody; a message with any other body throws here
            // on the UI thread.
            chatGroupItemBean.voiceURL = (newMsg.body as EMVoiceMessageBody).remoteUrl
            chatGroupItemBean.length = voiceTimeLength
            chatGroupItemBean.isHasRead = false
            chatGroupItemBean.timeId = mesId
            chatGroupItemBean.isMaster =
                if (TextUtils.equals(g_UID, activity.shareBean?.master?.uid)) "1" else "0"

            if (activity.askUserBean != null) {
                if ((!TextUtils.isEmpty(activity.askUserBean?.askUserId)) &&
                    (!TextUtils.isEmpty(activity.askUserBean?.askName)) &&
                    (!TextUtils.isEmpty(activity.askUserBean?.askContent))
                ) {
                    chatGroupItemBean.askUser = activity.askUserBean
                    //回复大师追问接口
                    val paramsMap = hashMapOf<String, String>()
                    // A null askAQId is sent as the text "null", because it is interpolated into a
                    // string.
                    paramsMap["tqid"] = "${activity.askUserBean?.askAQId}"
                    paramsMap["msgid"] = mesId
                    activity.vm?.replyQuestion(paramsMap)
                }
            }
            // groupId is read through the shared reference when the send completes, so a change to
            // its element after sending is seen here.
            if (groupId.element == activity.mGroupId) {
                activity.apply {
                    masterMsgList.add(chatGroupItemBean)
                    masterMsgController.setData(masterMsgList)
                    if (masterMsgList.isNotEmpty()) {
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(masterMsgList.size.minus(1))
                        }
                    }
                }
            } else {
                showShortMsg("回复成功，消息已发送到其他群")
            }

            activity.apply {
                askUserBean = null
                findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
            }
        }
    }

    override fun onError(i: Int, s: String?) {
        activity.runOnUiThread {
            showShortMsg("发送失败，请重试")
        }
    }
}
