/*
 * Claims every text message and pairs it with the plain text row and text view holder. Unlike the
 * attribute-based delegates, it looks only at the message type. isForViewType decides membership,
 * and the other two methods build the view and its holder.
 */
package com.alnebex.app.easeui.delegate;

import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.viewholder.EaseTextViewHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.chat.EMMessage;

/**
 * text message adapter
 *
 */
public class EaseTextAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
    public EaseTextAdapterDelegate() {
    }

    public EaseTextAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        // Forwards the click listener and style to the base delegate.
        super(itemClickListener, itemStyle);
    }

    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // No attribute is read here. A TXT message carrying messageType "7" or "12" returns true
        // here as well as in the matching specialised delegate.
        return (message.getType() == EMMessage.Type.TXT);
    }


    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // Creates a text row from the parent's context, keeping the isSender flag.
        return new EaseChatRowText(parent.getContext(), isSender);
    }

    @Override
    public EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // Wraps the view in a text view holder that keeps the listener.
        return new EaseTextViewHolder(view, itemClickListener);
    }
}
