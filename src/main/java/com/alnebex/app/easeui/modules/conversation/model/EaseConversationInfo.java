/*
 * Holds one conversation list entry: the conversation object, a pinned flag and a sort timestamp.
 * It has no logic of its own.
 */
package com.alnebex.app.easeui.modules.conversation.model;

/**
 * 会话列表的一项: 会话(EMConversation), 是否置顶, 排序用的时间
 */
public class EaseConversationInfo {
    /**
     * Typed as Object, so readers must cast it to the type that was stored.
     */
    private Object info;
    private boolean isTop;
    private long timestamp;

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
