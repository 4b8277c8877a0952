/*
 * Base for the message-type delegates. A subclass decides which messages it shows, builds the row
 * view and wraps it in a holder, and onCreateViewHolder runs those last two steps in that order.
 */
package com.alnebex.app.easeui.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;

/**
 * 消息类型代理: 判断一条消息由它展示, 并创建对应的行和 ViewHolder
 */
public abstract class EaseMessageAdapterDelegate<T, VH extends RecyclerView.ViewHolder> {
    protected MessageListItemClickListener itemClickListener;
    protected EaseMessageListItemStyle itemStyle;

    /**
     * Leaves the click listener and the style null, so holders built through this constructor
     * receive a null listener.
     */
    public EaseMessageAdapterDelegate() {
    }

    public EaseMessageAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        this.itemClickListener = itemClickListener;
        this.itemStyle = itemStyle;
    }

    public abstract boolean isForViewType(T item, int position);

    protected abstract EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender);

    protected abstract VH createViewHolder(View view, MessageListItemClickListener itemClickListener);

    public VH onCreateViewHolder(ViewGroup parent, boolean isSender) {
        EaseChatRow chatRow = getEaseChatRow(parent, isSender);
        // Rows fill the list's width and size their height to their content.
        // RecyclerView.LayoutParams is used because the row becomes a RecyclerView child.
        chatRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createViewHolder(chatRow, itemClickListener);
    }

    public EaseMessageListItemStyle getItemStyle() {
        return itemStyle;
    }
}
