/*
 * Renders a teacher-change request as a chat bubble with one action button, mTvEvaluate. The
 * button's label and enabled state follow the integer "changeMasterStatus" extension on the
 * message, with separate wording for the sender and receiver layouts. onSetUpView also shows a
 * cached translation under the bubble when the SDK's translation manager holds one marked for
 * display. A tap on the action posts a MessageClickBean of type "5" on the default EventBus, so
 * handling happens in whichever subscriber checks that type. The status hooks share setStatus for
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

public class EaseChatRowTextChangeMaster extends EaseChatRow {

    private RelativeLayout bubble;
    private MyTextView mTvTitle;
    private MyTextView mTvEvaluate;
    private TextView translationContentView;
    private ImageView translationStatusView;
    /**
     * Translation views: the container is hidden unless a translation is to be shown, and then the
     * text and status icon are filled in.
     */
    private View translationContainer;

    public EaseChatRowTextChangeMaster(Context context, boolean isSender) {
        super(context, isSender);
    }

    public EaseChatRowTextChangeMaster(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // showSenderType chooses between the sent and received layouts, and the views found next
        // must exist in both.
        inflater.inflate(showSenderType ? R.layout.ease_row_sent_message_change_master : R.layout.ease_row_receive_message_change_master, this);
    }

    @Override
    protected void onFindViewById() {
        mTvEvaluate = findViewById(R.id.mTvEvaluate);
        mTvTitle = findViewById(R.id.tv_change_teacher);
        bubble = findViewById(R.id.bubble);
        translationContentView = findViewById(R.id.tv_subContent);
        translationStatusView = findViewById(R.id.translation_status);
        translationContainer = findViewById(R.id.subBubble);
    }


    @Override
    public void onSetUpView() {
        if (showSenderType) {
            // Only the sender layout gets the rounded white background; the received layout keeps
            // its own.
            bubble.setBackgroundResource(R.drawable.white_bg_round10);
        }
        // A null text body returns before any label, translation or click listener is set.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody == null) {
            return;
        }
        // 应用扩展表情
        EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        // Each path below sets the label and the enabled and clickable flags explicitly, so
        // nothing from an earlier setup of this row carries over.
        if (message.ext().containsKey("changeMasterStatus")) {
            // The key is known to be present here, so the default 0 is only a fallback; 1 and -1
            // are final states, and any other value, 0 included, falls through to the open action.
            int status = message.getIntAttribute("changeMasterStatus", 0);
            if (status == 1) {
                // A disabled view does not deliver clicks, so the EventBus post below does not
                // fire for this state.
                mTvEvaluate.setEnabled(false);
                mTvEvaluate.setClickable(false);
                if (showSenderType) {
                    mTvEvaluate.setText("对方已同意更换");
                } else {
                    mTvEvaluate.setText("更换老师成功");
                }
            } else if (status == -1) {
                // The -1 state is also final: disabled, with one label for the applicant side and
                // another for the receiving side.
                mTvEvaluate.setEnabled(false);
                mTvEvaluate.setClickable(false);
                if (showSenderType) {
                    mTvEvaluate.setText("已撤销申请");
                } else {
                    mTvEvaluate.setText("老师取消更换");
                }
            } else {
                if (showSenderType) {
                    mTvEvaluate.setText("撤销更换申请");
                } else {
                    mTvEvaluate.setText("同意并更换老师");
                }
                mTvEvaluate.setEnabled(true);
                mTvEvaluate.setClickable(true);
            }
        } else {
            // Without the status key the request is treated as still open, exactly like the final
            // else branch above.
            if (showSenderType) {
                mTvEvaluate.setText("撤销更换申请");
            } else {
                mTvEvaluate.setText("同意并更换老师");
            }
            mTvEvaluate.setEnabled(true);
            mTvEvaluate.setClickable(true);
        }
        replaceSpan();
        // Translations are looked up by message id; no result, or a result not flagged for
        // display, hides the container.
        EMTranslationResult emTranslationResult = EMClient.getInstance().translationManager().getTranslationResult(message.getMsgId());
        if (emTranslationResult != null) {
            if (emTranslationResult.showTranslation()) {

                //有译文的数据，展示译文
                translationContainer.setVisibility(View.VISIBLE);
                translationContentView.setText(emTranslationResult.translatedText());
                // A long press on the translation goes to the same bubble long-click handler as
                // the message itself; with no listener it returns false, so the event is not
                // consumed.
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
        // The listener reads the row's message field at tap time and publishes it, tagged "5", for
        // a subscriber to handle.
        mTvEvaluate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageClickBean bean = new MessageClickBean();
                bean.setType("5");
                bean.setMessage(message);
                EventBus.getDefault().post(bean);
            }
        });
    }

    private void replaceSpan() {

    }

    @Override
    protected void onMessageCreate() {
        // Create and in-progress show the spinner and hide the error marker; success hides both,
        // and error shows only the marker after the base handling.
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
                // groupAckCount fills the group_ack_read_count format; for example, 2 acks give
                // that text with 2 substituted.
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
     * Null views are skipped, so each status hook can call this without checking the layout.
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
        // Posting to the acked view moves the update onto the UI thread; the sender check runs
        // when the posted code executes.
        ackedView.post(() -> {
            if (isSender()) {
                ackedView.setVisibility(View.VISIBLE);
                String ackCountString = String.format(getContext().getString(R.string.group_ack_read_count), userCount);
                ackedView.setText(ackCountString);
            }
        });
    }

}
