/*
 * Holder for order-time text rows. It adds nothing, so bubble clicks keep the base default of not
 * handled.
 */
package com.alnebex.app.easeui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;

public class EaseTextOrderTimeViewHolder extends EaseChatRowViewHolder {
    public EaseTextOrderTimeViewHolder(@NonNull View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }
}
