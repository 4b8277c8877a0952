/*
 * Text row: onSetUpView puts the message body, passed through EaseSmileUtils, into contentView,
 * and the status hooks toggle the progress bar and status icon found by EaseChatRow. The image,
 * video, voice and other rows extend it and inherit this status handling.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alnebex.app.R;
import com.alnebex.app.easeui.utils.EaseSmileUtils;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 文本消息
 */
public class EaseChatRowText extends EaseChatRow {
    protected TextView contentView;

    public EaseChatRowText(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_chat_text, this);
        setGravity(showSenderType ? Gravity.END : Gravity.START);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        contentView.setText(EaseSmileUtils.getSmiledText(context, txtBody.getMessage()), TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onMessageCreate() {
        // Created and in-progress both show the spinner. Success hides both views, and failure
        // shows only the status icon.
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    protected void onMessageSuccess() {
        setStatus(View.GONE, View.GONE);
    }

    @Override
    protected void onMessageError() {
        setStatus(View.GONE, View.VISIBLE);
    }

    @Override
    protected void onMessageInProgress() {
        setStatus(View.VISIBLE, View.GONE);
    }

    /**
     * Both progress_bar and msg_status must be in the inflated layout, since neither is checked
     * for null here.
     */
    private void setStatus(int progressVisibility, int statusVisibility) {
        progressBar.setVisibility(progressVisibility);
        statusView.setVisibility(statusVisibility);
    }
}
