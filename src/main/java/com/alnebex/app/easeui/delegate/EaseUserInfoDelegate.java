/*
 * Chooses text messages whose "messageType" attribute is "10" and renders them with the user-info
 * row. getEaseChatRow builds that row, and createViewHolder wraps a view in an invite-call view
 * holder. isForViewType gates which messages reach them.
 */
package com.alnebex.app.easeui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.viewholder.EaseInviteCallViewHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseUserInfoRow;
import com.hyphenate.chat.EMMessage;

/**
 * 用户信息
 */
public class EaseUserInfoDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    public EaseUserInfoDelegate() {
    }

    public EaseUserInfoDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        // Passes the listener and style up to the base delegate.
        super(itemClickListener, itemStyle);
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // Builds a user-info row from the parent's context, keeping isSender.
        return new EaseUserInfoRow(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // The holder is an invite-call view holder, not a user-info one; it receives the view and
        // the click listener.
        return new EaseInviteCallViewHolder(view, itemClickListener);
    }

    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // Matches TXT messages tagged "10" only. Untagged messages read "0" and are skipped.
        return message.getType() == EMMessage.Type.TXT && TextUtils.equals("10", message.getStringAttribute("messageType", "0"));
    }
}
