/*
 * Handles the result of sending a text message to a chat group. Unlike the image and voice
 * callbacks, it uses the askBean captured at construction. It reads the target group through a
 * Ref.ObjectRef, so the group it compares is whatever element holds when the send completes.
 * Success builds a text item, may call replyQuestion, appends the item to masterMsgList only for
 * the current group and clears the activity's ask state. Failure only reports the error through
 * HXBaojing.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.g_AVATAR
import com.alnebex.app.ext.g_NICKNAME
import com.alnebex.app.ext.g_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.util.HXBaojing
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyLinearLayout
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage
import kotlin.jvm.internal.Ref

class SendTxtMessageCallback(
    private val activity: LiveRoomActivity,
    private val newMsg: EMMessage,
    private val newStr: String,
    private val msgType: Int?,
    private val time: Long?,
    private val askBean: AskUserBean?,
    private val groupId: Ref.ObjectRef<String>
) :
    EMCallBack {
    override fun onSuccess() {
        activity.runOnUiThread {
            val chatGroupItemBean = ChatGroupItemBean()
            chatGroupItemBean.uid = g_UID
            chatGroupItemBean.isMaster =
                if (TextUtils.equals(g_UID, activity.shareBean?.master?.uid)) "1" else "0"
            chatGroupItemBean.nickName = g_NICKNAME
            chatGroupItemBean.photoURL = g_AVATAR
            chatGroupItemBean.groupid = activity.mGroupId
            chatGroupItemBean.msgId = newMsg.msgId
            chatGroupItemBean.msgType = 1000
            chatGroupItemBean.content = newStr
            // Null values are interpolated as text: a null msgType gives askType "null", and on
            // the next line a null time gives timeId "saidnull".
            chatGroupItemBean.askType = "${msgType}"
            chatGroupItemBean.timeId = "said$time"

            if (askBean != null) {
                if ((!TextUtils.isEmpty(askBean.askUserId)) && (!TextUtils.isEmpty(askBean.askName)) && (!TextUtils.isEmpty(
                        askBean.askContent
                    ))
                ) {
                    chatGroupItemBean.askUser = askBean
                    //回复大师追问接口
                    val paramsMap = hashMapOf<String, String>()
                    paramsMap["tqid"] = "${askBean.askAQId}"
                    // The reply uses the timeId built above, not the message's msgId; for example,
                    // time 1700 gives msgid "said1700".
                    paramsMap["msgid"] = chatGroupItemBean.timeId
                    activity.vm?.replyQuestion(paramsMap)
                }
            }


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


            // Clearing happens on every success, even when askBean was null or incomplete or the
            // message went to another group.
            activity.apply {
                askUserBean = null
                findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
            }
        }
    }

    /**
     * This runs without a UI-thread switch and shows no toast. The report lists the ask fields
     * when askBean is present and otherwise ends with a fixed suffix.
     */
    override fun onError(i: Int, s: String?) {
        HXBaojing().sendHXError("大师说发送失败：错误码：${i}   错误信息：" + s + if (askBean != null) "AskName = ${askBean.askName}AskContent${askBean.askContent}AskAQId${askBean.askAQId}GroupID${askBean.groupID}AskUserId${askBean.askUserId}" else "提问消息")
    }
}
