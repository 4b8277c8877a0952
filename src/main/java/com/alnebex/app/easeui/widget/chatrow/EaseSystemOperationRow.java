/*
 * A text row that adds nothing to EaseChatRowText; it uses the same layout and status display.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;

/**
 * 以文本展示的消息行 (messageType 3)
 */
public class EaseSystemOperationRow extends EaseChatRowText {

    public EaseSystemOperationRow(Context context, boolean isSender) {
        super(context, isSender);
    }
}
