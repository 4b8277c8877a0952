/*
 * Recognises text messages carrying "messageType" "9" and supplies the order-time row and holder
 * for them. isForViewType gates the message. getEaseChatRow makes the row from the parent's
 * context and sender flag, and createViewHolder wraps a view for binding.
 */
package com.alnebex.app.easeui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.viewholder.EaseTextOrderTimeViewHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowTextOrderTime;
import com.hyphenate.chat.EMMessage;

public class EaseTextOrderTimeAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    public EaseTextOrderTimeAdapterDelegate() {
    }

    public EaseTextOrderTimeAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        // Relays the listener and style to the base delegate unchanged.
        super(itemClickListener, itemStyle);
    }

    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // True only for a TXT message whose attribute is exactly "9". With no attribute, the
        // default "0" is compared and the result is false.
        return message.getType() == EMMessage.Type.TXT && TextUtils.equals("9", message.getStringAttribute("messageType", "0"));
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // Builds a fresh order-time row from the parent's context on each call.
        return new EaseChatRowTextOrderTime(parent.getContext(), isSender);
    }

    @Override
    public EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // Wraps the view in an order-time holder that keeps the listener.
        return new EaseTextOrderTimeViewHolder(view, itemClickListener);
    }
}
