/*
 * Hook that gets each outgoing message before it is sent, so extension attributes can be added.
 */
package com.alnebex.app.easeui.modules.chat.interfaces;

import com.hyphenate.chat.EMMessage;

/**
 * 发送前给消息添加扩展属性
 */
public interface OnAddMsgAttrsBeforeSendEvent {
    void addMsgAttrsBeforeSend(EMMessage message);
}
