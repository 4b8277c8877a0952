/*
 * Handles text messages whose "messageType" attribute is "12", which the class comment labels as
 * order submission. getEaseChatRow builds the matching row and createViewHolder wraps it.
 * isForViewType, placed last here, decides which messages qualify.
 */
package com.alnebex.app.easeui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.viewholder.EaseTextUpOrderViewHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseChatUpOrderRow;
import com.hyphenate.chat.EMMessage;

/**
 * 提单
 *
 */
public class EaseUpOrderAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    public EaseUpOrderAdapterDelegate() {
    }

    public EaseUpOrderAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        // Forwards the click listener and item style to the base delegate.
        super(itemClickListener, itemStyle);
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // Creates a new row per call from the parent's context and the sender flag.
        return new EaseChatUpOrderRow(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // Wraps the view in the up-order view holder with the listener.
        return new EaseTextUpOrderViewHolder(view, itemClickListener);
    }

    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // The attribute is compared as text, so "12" matches while "012" or "1" does not. A
        // missing attribute yields "0" and no match.
        return message.getType() == EMMessage.Type.TXT && TextUtils.equals("12", message.getStringAttribute("messageType", "0"));
    }
}
