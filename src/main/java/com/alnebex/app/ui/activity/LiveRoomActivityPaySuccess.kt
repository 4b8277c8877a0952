/*
 * Handles the end of a payment in the live room as a plain () -> Unit. It dismisses payDialog,
 * then acts on the first pending bean set, checked in order: mCreateQAPayBean, examinationBean,
 * mScanQAPayBean, otherwise the topic. It then clears all five pending fields.
 */
package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.ThreadUtils
import com.alnebex.app.entity.CmdMsgBean
import com.alnebex.app.ext.showShortMsg
import com.hyphenate.chat.EMClient

/**
 * 房间支付回调
 */
class LiveRoomActivityPaySuccess(private val activity: LiveRoomActivity) :
    () -> Unit {
    override fun invoke() {
        activity.payDialog?.run {
            dismiss()
        }
        if (activity.mCreateQAPayBean != null) {//提问
            activity.conversation = EMClient.getInstance().chatManager()
                .getConversation(activity.mGroupId)
            activity.loadMasterMsgList()
            activity.getMasterSayInfo()
            // Three seconds later, a tip titled with shareBean.alert is shown.
            ThreadUtils.runOnUiThreadDelayed({
                val bean = CmdMsgBean()
                bean.title =
                    activity.shareBean?.alert
                bean.idSTR = ""
                bean.pagetype = ""
                //发送提醒
                activity.showTipMessage(bean)
            }, 3000L)
        } else if (activity.examinationBean != null) {//考题
            activity.isDownload = true
            activity.setTagCollect("3")
        } else if (activity.mScanQAPayBean != null) {
            activity.getMasterSayQaList()
            activity.sendTxtMessage(
                1, activity.mScanQAPayBean?.content.toString()
            )
            activity.showShortMsg("发送成功")
        } else {//话题
            // If mCreateTopicBean is null, toString sends the text "null".
            activity.sendTxtMessage(
                1, activity.mCreateTopicBean?.content.toString()
            )
            activity.showShortMsg("发送成功")
            activity.clearQaDialog()
        }
        // Clearing runs after every branch, so a second invocation without new beans falls into
        // the topic branch.
        activity.run {
            checkCoupon = null
            examinationBean = null
            mCreateTopicBean = null
            mCreateQAPayBean = null
            mScanQAPayBean = null
        }
    }

}
