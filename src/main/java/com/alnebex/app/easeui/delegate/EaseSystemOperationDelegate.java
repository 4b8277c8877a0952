/*
 * Handles text messages whose "messageType" attribute is "3", the system messages that need a user
 * action. isForViewType selects them. getEaseChatRow then builds the operation row, and
 * createViewHolder wraps a view with the listener.
 */
package com.alnebex.app.easeui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.viewholder.EaseSystemOperationHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseSystemOperationRow;
import com.hyphenate.chat.EMMessage;

/**
 * 需要用户操作的系统消息代理类
 */
public class EaseSystemOperationDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
    public EaseSystemOperationDelegate() {
    }

    public EaseSystemOperationDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        // Passes the listener and style up to the base delegate. The empty constructor supplies
        // neither.
        super(itemClickListener, itemStyle);
    }



    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // Matches only when both checks hold. For example, a TXT message with messageType "3"
        // matches, while messageType "7" or a missing attribute (read as "0") does not.
        return message.getType() == EMMessage.Type.TXT && TextUtils.equals("3", message.getStringAttribute("messageType", "0"));
    }


    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // A new operation row is made per call, using the parent's context and the sender flag as
        // given.
        return new EaseSystemOperationRow(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // Returns an operation holder bound to the supplied view and click listener.
        return new EaseSystemOperationHolder(view, itemClickListener);
    }
}
