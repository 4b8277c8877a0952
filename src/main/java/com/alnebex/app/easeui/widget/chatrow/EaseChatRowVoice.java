/*
 * Voice row: shows the voice length in contentView. A dot is appended only when the message was
 * received and not yet listened to, so a sent message never gets it.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;

import com.hyphenate.chat.EMVoiceMessageBody;

/**
 * 语音消息: 显示时长, 未听过的带红点标记; 点击播放见 EaseVoiceViewHolder
 */
public class EaseChatRowVoice extends EaseChatRowText {

    public EaseChatRowVoice(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onSetUpView() {
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        String unread = !isSender && !message.isListened() ? " ●" : "";
        contentView.setText("[语音] " + voiceBody.getLength() + "\"" + unread);
    }
}
