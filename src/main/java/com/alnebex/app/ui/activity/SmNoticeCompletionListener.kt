package com.alnebex.app.ui.activity

import android.media.MediaPlayer
import com.alnebex.app.entity.MuteSwitchEventBean
import com.alnebex.app.ext.isVoiceChatServiceRunning
import com.alnebex.app.ext.unBindVoiceChat
import com.alnebex.app.service.One2oneVoiceChatService
import org.greenrobot.eventbus.EventBus

/**
 * After the warning sound of a call: "WarnQuit" ends the call, other warnings give back the
 * microphone and speaker state from before the sound.
 */
class SmNoticeCompletionListener(
    private val binder: One2oneVoiceChatService.MyBinder?,
    private val isMuteOpen: Boolean,
    private val isSpeakerPhoneOpen: Boolean,
    private val action: String,
    private val listener: ChatListListener
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        if (action == "WarnQuit") {
            if (isVoiceChatServiceRunning()) unBindVoiceChat()
            return
        }
        binder?.switchMute(isMuteOpen)
        binder?.switchSpeakerphone(isSpeakerPhoneOpen)
        EventBus.getDefault().post(MuteSwitchEventBean(isMuteOpen, isSpeakerPhoneOpen))
    }
}
