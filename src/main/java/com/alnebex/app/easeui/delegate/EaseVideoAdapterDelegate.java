/*
 * Claims video messages by their type alone and pairs them with the video row and video view
 * holder. isForViewType checks the type. The other two methods build the row from the parent's
 * context and wrap a view for the list.
 */
package com.alnebex.app.easeui.delegate;

import android.view.View;
import android.view.ViewGroup;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.alnebex.app.easeui.viewholder.EaseVideoViewHolder;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRow;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVideo;
import com.hyphenate.chat.EMMessage;

/**
 * video message adapter
 *
 */
public class EaseVideoAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
    public EaseVideoAdapterDelegate() {
    }

    public EaseVideoAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        // Hands the listener and style to the base delegate.
        super(itemClickListener, itemStyle);
    }

    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // No attribute is consulted, so every VIDEO message matches and no other type does.
        return (message.getType() == EMMessage.Type.VIDEO);
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // Creates a video row per call, carrying the sender flag through.
        return new EaseChatRowVideo(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // Wraps the supplied view in a video holder that keeps the listener.
        return new EaseVideoViewHolder(view, itemClickListener);
    }
}
