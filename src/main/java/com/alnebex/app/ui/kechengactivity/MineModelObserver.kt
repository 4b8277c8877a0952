/*
 * Reacts to MineViewModel updates for the course activity: caches the member balance, finishes a
 * balance payment, and for a voice call request sends an invite chat message and opens the voice
 * chat screen. Half a second later RemoveVoiceInviteRunnable deletes that invite, reaching the
 * activity through this observer.
 */
package com.alnebex.app.ui.kechengactivity

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.createMyAgoraInfoBean
import com.alnebex.app.ext.createPeerAgoraInfoBean
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.startVoiceChatActivity
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ext.G_BALANCE_FLOAT

/** 处理余额支付结果与语音连麦请求 */
internal class MineModelObserver(val activity: PlayKechengActivity) : Observer<MineViewModel.MineUiModel> {
    /**
     * Handles independent fields: a fresh balance, the balance payment result, then a quick-reply
     * voice call request.
     */
    override fun onChanged(model: MineViewModel.MineUiModel?) {
        model?.memberInfoBean?.let {
            // A missing or unparsable balance is stored as 0f.
            activity.G_BALANCE_FLOAT = it.balance?.toFloatOrNull() ?: 0f
        }
        model?.paySuccessBean?.let {
            // A null result skips this block, so the loading indicator stays up.
            activity.hideLoading2()
            if (it) {
                val success = PaySuccess()
                success.platform = "YE"
                activity.paySuccess(success)
            } else {
                activity.payError()
            }
        }
        val quickReplyBean = model?.quickReplyBean
        if (quickReplyBean == null) {
            return
        }
        val myInfo = activity.createPeerAgoraInfoBean(quickReplyBean)
        val push: HashMap<String, String> = HashMap()
        push["em_push_sound"] = "voicewaitcall.mp3"
        // The invite carries the peer call info and push extras as JSON strings.
        val message = activity.sendTextMessageNew(
            "邀请通话",
            hashMapOf(
                "messageAction" to "voice_Request",
                "KEY" to GsonUtils.toJson(myInfo),
                "em_apns_ext" to GsonUtils.toJson(push),
                "messageType" to "7"
            )
        )
        // Runs 500 ms later on the UI thread so the sent invite is cleared from the local
        // conversation.
        ThreadUtils.runOnUiThreadDelayed(RemoveVoiceInviteRunnable(message, this), 500)
        activity.startVoiceChatActivity(
            ActivityUtils.getTopActivity(),
            activity.kc?.MUID,
            true,
            activity.createMyAgoraInfoBean(quickReplyBean)
        )
    }

}
