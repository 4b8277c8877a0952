/*
 * Selects text messages tagged with "messageType" "5" and displays them with the change-master row
 * and its matching holder. isForViewType performs the selection. getEaseChatRow and
 * createViewHolder then build the row and wrap it for the list.
 */
package com.alnebex.app.easeui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.viewholder.EaseTextChangeMasterViewHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowTextChangeMaster;
import com.hyphenate.chat.EMMessage;

public class EaseTextChangeMasterAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
    public EaseTextChangeMasterAdapterDelegate() {
    }

    public EaseTextChangeMasterAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        // Stores nothing itself; the listener and style go to the base delegate.
        super(itemClickListener, itemStyle);
    }

    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // Both conditions must hold. A VOICE message tagged "5" fails the type check. A TXT
        // message without the attribute reads "0" and fails the string test.
        return message.getType() == EMMessage.Type.TXT && TextUtils.equals("5", message.getStringAttribute("messageType", "0"));
    }


    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // Each call constructs a fresh change-master row from the parent's context and the sender
        // flag.
        return new EaseChatRowTextChangeMaster(parent.getContext(), isSender);
    }

    @Override
    public EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // Binds the given view and click listener into a change-master view holder.
        return new EaseTextChangeMasterViewHolder(view, itemClickListener);
    }
}
