/*
 * Claims voice messages by type alone and supplies the voice row and voice view holder for them.
 * isForViewType performs the check. getEaseChatRow builds the row from the parent's context, and
 * createViewHolder wraps a view with the click listener.
 */
package com.alnebex.app.easeui.delegate;

import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.viewholder.EaseVoiceViewHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoice;
import com.hyphenate.chat.EMMessage;

/**
 * Voice message adapter
 */
public class EaseVoiceAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    public EaseVoiceAdapterDelegate() {
    }

    public EaseVoiceAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        // Forwards the listener and item style to the base delegate.
        super(itemClickListener, itemStyle);
    }

    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // Any VOICE message matches, whatever its attributes, and messages of any other type never
        // do.
        return (message.getType() == EMMessage.Type.VOICE);
    }



    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // Constructs a fresh voice row from the parent's context and the isSender flag.
        return new EaseChatRowVoice(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // Returns a voice view holder bound to the view and the listener.
        return new EaseVoiceViewHolder(view, itemClickListener);
    }
}
