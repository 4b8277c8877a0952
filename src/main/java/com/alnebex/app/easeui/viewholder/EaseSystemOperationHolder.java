/*
 * Holder for system operation rows. It adds nothing, so bubble clicks keep the base default of not
 * handled.
 */
package com.alnebex.app.easeui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;

public class EaseSystemOperationHolder extends EaseChatRowViewHolder {
    public EaseSystemOperationHolder(@NonNull View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }
}
