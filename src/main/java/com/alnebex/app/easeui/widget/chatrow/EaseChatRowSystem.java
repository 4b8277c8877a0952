/*
 * Shows a system-style chat line from a text message body. Emoticon codes are turned into a
 * spannable, and the single system TextView is filled with it only when the message came from
 * another user. The base row drives the lifecycle: it inflates the layout, looks up the views,
 * calls onSetUpView, then calls one of the status hooks. Those hooks share setStatus to toggle the
 * progress bar and the error status view. For sent ding messages, the success hook and
 * onAckUserUpdate write a formatted read count into the inherited acked view.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.alnebex.app.R;
import com.alnebex.app.easeui.manager.EaseDingMessageHelper;
import com.alnebex.app.easeui.utils.EaseSmileUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class EaseChatRowSystem extends EaseChatRow {

    /**
     * Assigned in onFindViewById, which must run before onSetUpView reads it.
     */
    private TextView systemTv;

    public EaseChatRowSystem(Context context, boolean isSender) {
        super(context, isSender);
    }

    public EaseChatRowSystem(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_item_system_type, this);
    }

    @Override
    protected void onFindViewById() {
        systemTv = findViewById(R.id.system_tv);
    }


    @Override
    public void onSetUpView() {
        // The body must be a text body; a null body returns early and leaves the TextView showing
        // whatever it held before.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody == null) {
            return;
        }
        // 应用扩展表情
        String message = txtBody.getMessage();
        Spannable span = EaseSmileUtils.getSmiledText(context, message);
        // Only messages from other users set the text. For the current user's own messages the
        // line is cleared.
        if (!(this.message.getFrom().equals(EMClient.getInstance().getCurrentUser()))) {
            systemTv.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            systemTv.setText("");
        }
    }

    @Override
    protected void onMessageCreate() {
        // Create and in-progress both show the spinner and hide the error marker; success hides
        // both, and error shows only the marker.
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    protected void onMessageSuccess() {
        setStatus(View.GONE, View.GONE);

        // The read count is shown only on the sending side, only for ding messages, and only when
        // the layout provides an acked view.
        if (isSender()) {
            // 显示ack数量
            if (EaseDingMessageHelper.get().isDingMessage(message) && ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                int count = message.groupAckCount();
                // The acked count is substituted into the group_ack_read_count format, so a count
                // of 3 produces that string with 3 in place.
                String ackCountString = String.format(getContext().getString(R.string.group_ack_read_count), count);
                ackedView.setText(ackCountString);
            }
        }
    }

    @Override
    protected void onMessageError() {
        super.onMessageError();
        setStatus(View.GONE, View.VISIBLE);
    }

    @Override
    protected void onMessageInProgress() {
        setStatus(View.VISIBLE, View.GONE);
    }

    /**
     * Either view may be null, and a null view is simply skipped, so each hook can call this
     * without checking.
     */
    private void setStatus(int progressVisibility, int statusVisibility) {
        if (progressBar != null) {
            progressBar.setVisibility(progressVisibility);
        }
        if (statusView != null) {
            statusView.setVisibility(statusVisibility);
        }
    }

    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
        @Override
        public void onUpdate(List<EMMessage> messages) {
            onAckUserUpdate(messages.size());
        }
    };

    public void onAckUserUpdate(final int userCount) {
        if (ackedView == null) {
            return;
        }
        // The update is posted to the acked view's queue, so the text changes on the UI thread
        // even when the caller runs elsewhere; isSender is checked when the posted code runs.
        ackedView.post(() -> {
            if (isSender()) {
                ackedView.setVisibility(View.VISIBLE);
                String ackCountString = String.format(getContext().getString(R.string.group_ack_read_count), userCount);
                ackedView.setText(ackCountString);
            }
        });
    }

}
