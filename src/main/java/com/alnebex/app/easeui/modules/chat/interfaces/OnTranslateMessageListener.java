/*
 * Gets the result of translating a message; a failure comes with a code and an error text.
 */
package com.alnebex.app.easeui.modules.chat.interfaces;

import com.hyphenate.chat.EMMessage;

/**
 * 消息翻译的结果
 */
public interface OnTranslateMessageListener {
    void translateMessageSuccess(EMMessage message);

    void translateMessageFail(EMMessage message, int code, String error);
}
