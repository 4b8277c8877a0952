/*
 * Completion callback for sending a voice message in a course's group chat. On success it moves to
 * the UI thread and builds a chat item from the global user values and the sent message. When a
 * pending question is complete, it links the item to that question and reports the reply to the
 * view model. It then appends the item, scrolls to it and clears the question state. On error it
 * only shows a retry toast.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.ext.G_AVATAR
import com.alnebex.app.ext.G_NICKNAME
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.entity.ChatGroupItemBean
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMVoiceMessageBody
import java.util.HashMap

/**
 *
 * 描述：发送语音消息的回调
 */
internal class MasterSayCourseSendVoiceMessageCallback(
    private val activity: MasterSayCourseDetailsActivity,
    private val newMsg: EMMessage,
    private val voiceTimeLength: Int,
    private val mesId: String
) :
    EMCallBack {

    override fun onSuccess() {
        activity.runOnUiThread(Runnable {
            val chatGroupItemBean = ChatGroupItemBean()
            chatGroupItemBean.UID = G_UID
            chatGroupItemBean.nickName = G_NICKNAME
            chatGroupItemBean.photoURL = G_AVATAR
            chatGroupItemBean.GROUPID = activity.mGroupId
            chatGroupItemBean.msgId = newMsg.msgId
            // 语音消息类型
            chatGroupItemBean.msgType = 1002
            // Casting the body assumes newMsg was built as a voice message; any other body type
            // makes this throw ClassCastException.
            chatGroupItemBean.voiceURL = (newMsg.body as EMVoiceMessageBody).remoteUrl
            chatGroupItemBean.length = voiceTimeLength
            chatGroupItemBean.hasRead = false
            chatGroupItemBean.timeId = mesId
            // The question is linked only when the bean exists and its user id, name and content
            // are all non-empty. The reply request pairs the question id (tqid) with this
            // message's time id.
            if (activity.askUserBean != null && !TextUtils.isEmpty(activity.askUserBean?.askUserId) && !TextUtils.isEmpty(
                    activity.askUserBean?.askName
                ) && !TextUtils.isEmpty(activity.askUserBean?.askContent)
            ) {
                chatGroupItemBean.askUser = activity.askUserBean

                val vm: MutableMap<String, String> = HashMap()
                vm["tqid"] = activity.askUserBean?.askAQId.toString()
                vm["msgid"] = mesId
                activity.getVm()?.replyQuestion(vm)
            }
            activity.masterMsgList.add(chatGroupItemBean)
            activity.masterMsgController.setData(activity.masterMsgList)
            if (activity.masterMsgList.isNotEmpty()) {
                activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
                    ?.post {
                        // post runs the scroll after the current UI work, once the controller has
                        // the new list, so size - 1 points at the item just added.
                        activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
                            .scrollToPosition(activity.masterMsgList.size - 1)
                    }
            }
            // Cleared and hidden on every success, whether or not a question was attached, so the
            // next voice message starts with no question.
            activity.askUserBean = null
            activity.findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
        })
    }

    override fun onError(code: Int, error: String?) {
        activity.runOnUiThread {
            showShortMsg("发送失败，请重试")
        }
    }

}
