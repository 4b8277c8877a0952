/*
 * A text row that adds nothing to EaseChatRowText; it has the same layout, content and status
 * handling.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;

/**
 * 以文本展示的消息行 (messageType 10)
 */
public class EaseUserInfoRow extends EaseChatRowText {

    public EaseUserInfoRow(Context context, boolean isSender) {
        super(context, isSender);
    }
}
