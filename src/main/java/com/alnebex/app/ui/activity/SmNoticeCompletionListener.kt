package com.alnebex.app.ui.activity

import android.media.MediaPlayer
import com.alnebex.app.entity.MuteSwitchEventBean
import com.alnebex.app.ext.unBindVoiceChat
import com.alnebex.app.service.One2oneVoiceChatService
import org.greenrobot.eventbus.EventBus

/**
 * 通话中的提示音放完后：恢复提示前的静音与扬声器开关；"WarnQuit" 提示后结束通话。
 */
internal class SmNoticeCompletionListener(
    private val binder: One2oneVoiceChatService.MyBinder?,
    private val isMuteOpen: Boolean,
    private val isSpeakerPhoneOpen: Boolean,
    private val action: String,
    private val listener: ChatListListener
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        binder?.switchMute(isMuteOpen)
        binder?.switchSpeakerphone(isSpeakerPhoneOpen)
        EventBus.getDefault().post(MuteSwitchEventBean(isMuteOpen, isSpeakerPhoneOpen))
        if (action == "WarnQuit") {
            listener.unBindVoiceChat()
        }
    }
}
