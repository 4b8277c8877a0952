/*
 * Immutable value: the type and the text are set once in the constructor and are only read after
 * that, with no null check.
 */
package com.alnebex.app.easeui.domain;

/**
 * 一个表情: 普通表情是可插入文本的表情字符, 大表情单独发送
 */
public class EaseEmojicon {
    public enum Type {NORMAL, BIG_EXPRESSION}

    private final Type type;
    private final String emojiText;

    public EaseEmojicon(Type type, String emojiText) {
        this.type = type;
        this.emojiText = emojiText;
    }

    public Type getType() {
        return type;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
