/*
 * Holder for evaluate text rows. It adds nothing, so bubble clicks keep the base default of not
 * handled.
 */
package com.alnebex.app.easeui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;

public class EaseTextEvaluateViewHolder extends EaseChatRowViewHolder {
    public EaseTextEvaluateViewHolder(@NonNull View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }
}
