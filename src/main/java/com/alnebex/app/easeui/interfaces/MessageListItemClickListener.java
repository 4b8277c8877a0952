/*
 * Callbacks a message list fires for taps on bubbles and avatars; the two bubble methods return
 * whether default handling is skipped.
 */
package com.alnebex.app.easeui.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;

/**
 * 消息列表条目的点击事件
 */
public interface MessageListItemClickListener {
    /**
     * @return true 表示已处理, 不再走默认处理
     */
    boolean onBubbleClick(EMMessage message);

    boolean onBubbleLongClick(View v, EMMessage message);

    void onUserAvatarClick(String username);

    void onUserAvatarLongClick(String username);
}
