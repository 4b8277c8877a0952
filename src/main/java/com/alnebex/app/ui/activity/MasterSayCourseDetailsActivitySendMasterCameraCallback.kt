/*
 * Handles the result of sending an image message to the master list as the current user. On
 * success it builds an image item (msgType 1001) from the global user fields, the sent message's
 * id, the image body's remote URL and mesId as timeId. If the activity holds a pending question
 * whose asker id, name and content are all non-empty, the question is attached to the item and the
 * reply is reported through vm.replyQuestion. The item is then appended to masterMsgList and
 * rendered, the list scrolls to its end, and the pending question and its layout are cleared; on
 * failure a short toast is shown.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.G_AVATAR
import com.alnebex.app.ext.G_NICKNAME
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyLinearLayout
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage

/**
 * 拍照，发送图片
 */
class MasterSayCourseDetailsActivitySendMasterCameraCallback(private val activity: MasterSayCourseDetailsActivity, private val newMsg: EMMessage, private val mesId: String) : EMCallBack {
    override fun onSuccess() {
        activity.runOnUiThread {
            //设置成功
            val newBean = ChatGroupItemBean()
            newBean.uid = G_UID
            newBean.nickName = G_NICKNAME
            newBean.photoURL = G_AVATAR
            newBean.groupid = activity.mGroupId
            newBean.msgId = newMsg.msgId
            newBean.msgType = 1001
            newBean.timeId = mesId
            val body = newMsg.body
            // The cast requires newMsg to carry an image body; any other body throws
            // ClassCastException on the UI thread.
            val imageBody = body as EMImageMessageBody
            newBean.imagesURL = imageBody.remoteUrl
            val askUserBean: AskUserBean? = activity.askUserBean
            if (askUserBean != null) {
                if (!TextUtils.isEmpty(askUserBean.askUserId)) {
                    if (!TextUtils.isEmpty(askUserBean.askName)) {
                        if (!TextUtils.isEmpty(askUserBean.askContent)) {
                            newBean.askUser = askUserBean
                            val map: HashMap<String, String> = HashMap()
                            map["tqid"] = askUserBean.askAQId.toString()
                            map["msgid"] = mesId
                            // If vm is null, the reply is not reported, but the question stays
                            // attached to the shown item.
                            activity.vm?.replyQuestion(map)
                        }
                    }
                }
            }
            activity.masterMsgList.add(newBean)
            activity.masterMsgController.setData(activity.masterMsgList)
            if (activity.masterMsgList.isNotEmpty()) activity.findViewById<MyEpoxyRecyclerView?>(R.id.mRvMasterMsgList)?.post { activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(activity.masterMsgList.size - 1) }
            // Cleared after every successful send, so an incomplete question that was not attached
            // is dropped as well.
            activity.askUserBean = null
            activity.findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
        }
    }

    override fun onError(code: Int, error: String?) {
        activity.runOnUiThread {
            showShortMsg("图片发送失败")
        }
    }
}
