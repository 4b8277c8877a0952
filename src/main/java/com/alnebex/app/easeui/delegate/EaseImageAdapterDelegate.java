/*
 * Delegate that claims image messages for the chat list and builds their rows and holders.
 */
package com.alnebex.app.easeui.delegate;

import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.chat.EMMessage;

/**
 * 图片消息
 */
public class EaseImageAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    public EaseImageAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        super(itemClickListener, itemStyle);
    }

    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // The position is ignored and only the message type decides, so every IMAGE message uses
        // this delegate wherever it sits in the list.
        return message.getType() == EMMessage.Type.IMAGE;
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // isSender is passed unchanged to the image row.
        return new EaseChatRowImage(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // The row view is wrapped in a plain chat-row holder that carries the click listener held
        // by the base class.
        return new EaseChatRowViewHolder(view, itemClickListener);
    }
}
