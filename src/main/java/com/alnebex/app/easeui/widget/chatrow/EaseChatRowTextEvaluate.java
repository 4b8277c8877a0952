/*
 * Renders an evaluation-request message as a chat bubble with an evaluate button. For received
 * rows, the emoticon-converted message text goes into a title view. onSetUpView also shows a
 * cached translation under the bubble when the SDK's translation manager holds one marked for
 * display. Tapping the button posts a MessageClickBean of type "8" on the default EventBus,
 * leaving the handling to a subscriber that checks the type. The status hooks share setStatus for
 * the progress and error views, and the ack code shows a group read count on sent ding messages.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnebex.app.R;
import com.alnebex.app.easeui.manager.EaseDingMessageHelper;
import com.alnebex.app.easeui.utils.EaseSmileUtils;
import com.alnebex.app.entity.MessageClickBean;
import com.alnebex.app.view.MyTextView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMTranslationResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EaseChatRowTextEvaluate extends EaseChatRow {

    private RelativeLayout bubble;
    /**
     * Only looked up and filled when isSender is false; on sending rows it stays null.
     */
    private TextView tvTitle;
    private MyTextView mTvEvaluate;
    private TextView translationContentView;
    private ImageView translationStatusView;
    /**
     * Translation views: the container stays hidden unless a displayable translation exists.
     */
    private View translationContainer;

    public EaseChatRowTextEvaluate(Context context, boolean isSender) {
        super(context, isSender);
    }

    public EaseChatRowTextEvaluate(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // showSenderType picks the sent or received evaluation layout; the ids found next are
        // looked up in whichever one was inflated.
        inflater.inflate(showSenderType ? R.layout.ease_row_sent_message_evaluate : R.layout.ease_row_received_message_evaluate, this);
    }

    @Override
    protected void onFindViewById() {
        mTvEvaluate = findViewById(R.id.mTvEvaluate);
        bubble = findViewById(R.id.bubble);
        translationContentView = findViewById(R.id.tv_subContent);
        translationStatusView = findViewById(R.id.translation_status);
        translationContainer = findViewById(R.id.subBubble);
        // tvTitle is fetched only for received rows, and onSetUpView writes to it under the same
        // isSender condition, so the two checks must stay in step.
        if (!isSender) {
            tvTitle = findViewById(R.id.tvEvaluateTitle);
        }
    }


    @Override
    public void onSetUpView() {
        if (showSenderType) {
            // The sender layout alone gets the rounded white background.
            bubble.setBackgroundResource(R.drawable.white_bg_round10);
        }
        // A null text body returns early, before the title, translation and click listener are
        // set.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody == null) {
            return;
        }
        // 应用扩展表情
        CharSequence span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        replaceSpan();
        // The translation is looked up by message id; a missing result, or one not flagged for
        // display, hides the container.
        EMTranslationResult emTranslationResult = EMClient.getInstance().translationManager().getTranslationResult(message.getMsgId());
        if (emTranslationResult != null) {
            if (emTranslationResult.showTranslation()) {

                //有译文的数据，展示译文
                translationContainer.setVisibility(View.VISIBLE);
                translationContentView.setText(emTranslationResult.translatedText());
                // A long press on the translation reuses the bubble long-click handler; without a
                // listener it returns false and does not consume the event.
                translationContainer.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (itemClickListener != null) {
                            return itemClickListener.onBubbleLongClick(v, message);
                        }
                        return false;
                    }
                });
                translationStatusView.setImageResource(R.drawable.translation_success);
            } else {
                translationContainer.setVisibility(View.GONE);
            }
        } else {
            translationContainer.setVisibility(View.GONE);
        }
        if (!isSender) {
            tvTitle.setText(span);
        }
        // Each setup attaches a fresh listener that reads the current message field at tap time
        // and posts it tagged "8".
        mTvEvaluate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageClickBean bean = new MessageClickBean();
                bean.setType("8");
                bean.setMessage(message);
                EventBus.getDefault().post(bean);
            }
        });
    }

    private void replaceSpan() {

    }

    @Override
    protected void onMessageCreate() {
        // Create and in-progress show the spinner only; success hides both views; error shows only
        // the marker after the base class runs.
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    protected void onMessageSuccess() {
        setStatus(View.GONE, View.GONE);

        if (isSender()) {
            // 显示ack数量
            if (EaseDingMessageHelper.get().isDingMessage(message) && ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                int count = message.groupAckCount();
                // The ack count is formatted into group_ack_read_count; 5 acks give that text with
                // 5 in place.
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
     * Null progress or status views are skipped, so the layouts need not include both.
     */
    private void setStatus(int progressVisibility, int statusVisibility) {
        if (progressBar != null) {
            progressBar.setVisibility(progressVisibility);
        }
        if (statusView != null) {
            statusView.setVisibility(statusVisibility);
        }
    }

    // ============================= group ack related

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
        // The post runs the update on the UI thread, and isSender is evaluated then rather than at
        // call time.
        ackedView.post(() -> {
            if (isSender()) {
                ackedView.setVisibility(View.VISIBLE);
                String ackCountString = String.format(getContext().getString(R.string.group_ack_read_count), userCount);
                ackedView.setText(ackCountString);
            }
        });
    }

}
