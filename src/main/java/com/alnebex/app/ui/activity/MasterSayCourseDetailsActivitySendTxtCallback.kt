/*
 * Handles the result of sending a text message as the current user. On success it builds a text
 * item (msgType 1000) holding the sent string and routes it by type. When type is 0, the item goes
 * to the master list: a complete pending question is attached and reported through
 * vm.replyQuestion, and afterwards the activity's pending question and its layout are cleared. Any
 * other type goes to the user list and its adapter. In both cases the target list scrolls to its
 * last item.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.alnebex.app.R
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.G_AVATAR
import com.alnebex.app.ext.G_NICKNAME
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage

/**
 * 发送文字回调
 */
class MasterSayCourseDetailsActivitySendTxtCallback(private val activity: MasterSayCourseDetailsActivity, private val newMsg: EMMessage, private val newStr: String, private val msgType: Int?, private val time: Long?, private val type: Int, private val askBean: AskUserBean?) : EMCallBack {
    override fun onSuccess() {
        activity.runOnUiThread {
            //设置成功
            val newBean = ChatGroupItemBean()
            newBean.uid = G_UID
            newBean.nickName = G_NICKNAME
            newBean.photoURL = G_AVATAR
            newBean.groupid = activity.mGroupId
            newBean.msgId = newMsg.msgId
            newBean.msgType = 1000
            newBean.content = newStr
            // A null msgType becomes the string "null" here, not "0".
            newBean.askType = msgType.toString()
            // For example, a time of 42 gives "said42", and a null time gives "saidnull".
            newBean.timeId = "said$time"
            if (type == 0) {
                if (askBean != null) {
                    if (!TextUtils.isEmpty(askBean.askUserId)) {
                        if (!TextUtils.isEmpty(askBean.askName)) {
                            if (!TextUtils.isEmpty(askBean.askContent)) {
                                newBean.askUser = askBean
                                val map: HashMap<String, String> = HashMap()
                                map["tqid"] = askBean.askAQId.toString()
                                // The item's own timeId is sent as msgid, which ties the reported
                                // reply to this message.
                                map["msgid"] = newBean.timeId
                                activity.vm?.replyQuestion(map)
                            }
                        }
                    }
                }
                activity.masterMsgList.add(newBean)
                activity.masterMsgController.setData(activity.masterMsgList)
                if (activity.masterMsgList.isNotEmpty()) activity.findViewById<MyEpoxyRecyclerView?>(R.id.mRvMasterMsgList)?.post { activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(activity.masterMsgList.size - 1) }
                // The activity's pending question is cleared even when the passed askBean was
                // incomplete and was not attached.
                activity.askUserBean = null
                activity.findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
            } else {
                activity.userMsgList.add(newBean)
                // The adapter receives only the new item, while userMsgList keeps the full history
                // that the scroll index is based on.
                activity.msgAdapter.addData(newBean)
                if (activity.userMsgList.isNotEmpty()) {
                    activity.findViewById<MyRecycleView?>(R.id.mRvMsgList)?.post { activity.findViewById<MyRecycleView>(R.id.mRvMsgList).scrollToPosition(activity.userMsgList.size - 1) }
                }
            }
        }
    }

    /**
     * The user gets no feedback on failure, because the code and message are only logged.
     */
    override fun onError(code: Int, errormsg: String?) {
        LogUtils.e("发送失败：错误码：$code   错误信息：$errormsg")
    }
}
