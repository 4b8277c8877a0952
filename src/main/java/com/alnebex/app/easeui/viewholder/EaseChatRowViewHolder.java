/*
 * Base holder whose itemView must be an EaseChatRow. Each bind gives the row a wrapper listener
 * that forwards to the outer listener. For bubble clicks only, the wrapper falls back to the
 * overridable onBubbleClick.
 */
package com.alnebex.app.easeui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.chat.EMMessage;

/**
 * 聊天行的 ViewHolder, itemView 就是 EaseChatRow
 */
public class EaseChatRowViewHolder extends RecyclerView.ViewHolder {
    /**
     * May be null; the wrapper checks it before every call.
     */
    protected final MessageListItemClickListener itemClickListener;
    protected EMMessage message;

    public EaseChatRowViewHolder(@NonNull View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
    }

    public EaseChatRow getChatRow() {
        return (EaseChatRow) itemView;
    }

    public void setData(EMMessage message, int position, EaseMessageListItemStyle itemStyle) {
        this.message = message;
        // A new wrapper is made on every bind, so it always reports the row's current holder.
        getChatRow().setUpView(message, position, new MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage msg) {
                // Short-circuit: the subclass default runs only when there is no outer listener or
                // it returns false.
                return (itemClickListener != null && itemClickListener.onBubbleClick(msg)) || EaseChatRowViewHolder.this.onBubbleClick(msg);
            }

            @Override
            public boolean onBubbleLongClick(View v, EMMessage msg) {
                // Long clicks have no default, so they are unhandled without an outer listener.
                return itemClickListener != null && itemClickListener.onBubbleLongClick(v, msg);
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarLongClick(username);
                }
            }
        }, itemStyle);
    }

    /**
     * 气泡点击的默认处理, 监听没有处理时调用
     */
    protected boolean onBubbleClick(EMMessage message) {
        return false;
    }
}
