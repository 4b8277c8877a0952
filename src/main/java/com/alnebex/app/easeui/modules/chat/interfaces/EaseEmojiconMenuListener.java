package com.alnebex.app.easeui.modules.chat.interfaces;

/**
 * 表情菜单的点击
 */
public interface EaseEmojiconMenuListener {
    /**
     * @param emojicon 点击的 EaseEmojicon
     */
    void onExpressionClicked(Object emojicon);
}
