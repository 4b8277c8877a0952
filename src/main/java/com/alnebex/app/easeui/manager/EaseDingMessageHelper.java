/*
 * Single shared helper that tells which messages ask group members for read acknowledgements.
 */
package com.alnebex.app.easeui.manager;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 群消息已读回执(DING 消息)
 */
public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();

    public static EaseDingMessageHelper get() {
        return INSTANCE;
    }

    /**
     * 需要群成员回执的群消息
     */
    public boolean isDingMessage(EMMessage message) {
        // Both conditions are needed: a one-to-one message with the ack flag set still returns
        // false.
        return message.getChatType() == EMMessage.ChatType.GroupChat && message.isNeedGroupAck();
    }

    /**
     * 已读回执的成员变化
     */
    public interface IAckUserUpdateListener {
        void onUpdate(List<EMMessage> messages);
    }
}
