/*
 * Handles the result of sending an image message to a chat group from the live room. On success it
 * builds a ChatGroupItemBean from the global user fields and the sent message. If the pending ask
 * in activity.askUserBean is complete, it attaches that ask and calls replyQuestion. It then
 * appends the item to masterMsgList only when groupId still matches activity.mGroupId. Both
 * callbacks switch to the UI thread because they touch views and the activity's shared list, and
 * the ask state is cleared after every success.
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
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage

//发送图片
class SendMasterCameraCallback(
    private val activity: LiveRoomActivity,
    private val newMsg: EMMessage,
    private val mesId: String,
    private val groupId: String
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
            chatGroupItemBean.msgType = 1001
            chatGroupItemBean.timeId = mesId
            chatGroupItemBean.isMaster =
                if (TextUtils.equals(g_UID, activity.shareBean?.master?.uid)) "1" else "0"
            // The cast requires newMsg to carry an image body; any other body type throws
            // ClassCastException inside the UI runnable.
            chatGroupItemBean.imagesURL = (newMsg.body as EMImageMessageBody).remoteUrl

            // The ask is read from the activity when the send completes, not when it started, and
            // is attached only when id, name and content are all non-empty.
            if (activity.askUserBean != null) {
                if ((!TextUtils.isEmpty(activity.askUserBean?.askUserId)) &&
                    (!TextUtils.isEmpty(activity.askUserBean?.askName)) &&
                    (!TextUtils.isEmpty(activity.askUserBean?.askContent))
                ) {
                    chatGroupItemBean.askUser = activity.askUserBean
                    //回复大师追问接口
                    val paramsMap = hashMapOf<String, String>()
                    paramsMap["tqid"] = "${activity.askUserBean?.askAQId}"
                    paramsMap["msgid"] = mesId
                    activity.vm?.replyQuestion(paramsMap)
                }
            }

            if (groupId == activity.mGroupId) {
                activity.apply {
                    masterMsgList.add(chatGroupItemBean)
                    masterMsgController.setData(masterMsgList)
                    if (masterMsgList.isNotEmpty()) {
                        // Scrolling is posted to the view's message queue so it runs after setData
                        // returns; with 5 items it targets position 4.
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
            showShortMsg("图片发送失败")
        }
    }
}
