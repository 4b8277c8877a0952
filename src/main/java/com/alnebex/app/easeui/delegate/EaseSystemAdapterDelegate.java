/*
 * Routes text messages whose "messageType" attribute is "7" to a system-message row. isForViewType
 * tests each message. getEaseChatRow and createViewHolder then supply the row view and the holder
 * that wraps it.
 */
package com.alnebex.app.easeui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.viewholder.EaseSystemViewHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowSystem;
import com.hyphenate.chat.EMMessage;

/**
 * 系统消息代理类
 *
 */
public class EaseSystemAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
    public EaseSystemAdapterDelegate() {
    }

    /**
     * Hands the click listener and item style to the base delegate. The no-argument constructor
     * sets neither here.
     */
    public EaseSystemAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        super(itemClickListener, itemStyle);
    }



    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // The type check comes first, so an image message tagged "7" is rejected. A text message
        // with no attribute reads the default "0" and is not matched.
        return message.getType() == EMMessage.Type.TXT && TextUtils.equals("7", message.getStringAttribute("messageType", "0"));
    }



    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // Builds a new system row on each call from the parent's context, passing isSender through
        // unchanged.
        return new EaseChatRowSystem(parent.getContext(), isSender);
    }

    @Override
    public EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // Wraps the given view in a system view holder that keeps the click listener.
        return new EaseSystemViewHolder(view, itemClickListener);
    }
}
