/*
 * Video row: shows the duration in the inherited contentView. The integer division drops the
 * remainder, so a duration of 65432 shows 65.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;

import com.hyphenate.chat.EMVideoMessageBody;

/**
 * 视频消息: 显示时长
 */
public class EaseChatRowVideo extends EaseChatRowText {

    public EaseChatRowVideo(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onSetUpView() {
        EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
        contentView.setText("[视频] " + videoBody.getDuration() / 1000 + "\"");
    }
}
