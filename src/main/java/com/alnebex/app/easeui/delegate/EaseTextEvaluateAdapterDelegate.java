/*
 * Serves text messages whose "messageType" attribute is "8", the evaluation messages.
 * isForViewType tests the message. getEaseChatRow builds the evaluation row from the parent's
 * context, and createViewHolder wraps a view in the evaluation holder.
 */
package com.alnebex.app.easeui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.viewholder.EaseTextEvaluateViewHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowTextEvaluate;
import com.hyphenate.chat.EMMessage;

/**
 * 评价消息代理
 */
public class EaseTextEvaluateAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {


    public EaseTextEvaluateAdapterDelegate() {
    }

    public EaseTextEvaluateAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        // The listener and item style are handed straight to the base delegate.
        super(itemClickListener, itemStyle);
    }

    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // The value is compared as a string, so "8" matches but "08" or a missing attribute
        // (defaulting to "0") does not. Non-text messages fail before the attribute is read.
        return message.getType() == EMMessage.Type.TXT && TextUtils.equals("8", message.getStringAttribute("messageType", "0"));
    }


    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // Creates a new evaluation row per call, passing isSender through.
        return new EaseChatRowTextEvaluate(parent.getContext(), isSender);
    }

    @Override
    public EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // Returns an evaluation view holder wrapping the view and the click listener.
        return new EaseTextEvaluateViewHolder(view, itemClickListener);
    }
}
