/*
 * Chat screen events: message row clicks, plus input, menu and error callbacks.
 */
package com.alnebex.app.easeui.modules.chat.interfaces;

import android.view.View;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.entity.SystemCardEntity;

/**
 * 聊天界面的事件: 消息条目的点击(见 MessageListItemClickListener), 输入菜单与底部菜单的点击, 出错
 */
public interface OnChatLayoutListener extends MessageListItemClickListener {
    /**
     * 扩展菜单(九宫格)的条目
     */
    void onChatExtendMenuItemClick(View view, int itemId);

    /**
     * Called by EaseChatPrimaryMenu's text watcher with the same arguments.
     */
    void onTextChanged(CharSequence s, int start, int before, int count);

    void onChatError(int code, String errorMsg);

    /**
     * 底部菜单里的系统卡片
     */
    void onSendCardClick(SystemCardEntity masterInfo);

    /**
     * 底部菜单的其他条目, type 见 EaseChatPrimaryMenu
     */
    void onTopViewSwitch(int type);
}
