/*
 * Renders a chat row for a coupon message, choosing the sent or received layout and filling it
 * from the message body and its string attributes. onFindViewById caches the child views that
 * onSetUpView later fills, so it must run first or the field reads fail. onSetUpView shows any
 * translation, fills five text fields and a rounded image, and wires a click on the top view that
 * posts a MessageClickBean on the default EventBus. The send-status callbacks toggle the progress
 * bar and status icon through setStatus, and for the sender of a ding message show a group read
 * count in ackedView.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alnebex.app.R;
import com.alnebex.app.easeui.manager.EaseDingMessageHelper;
import com.alnebex.app.easeui.utils.EaseSmileUtils;
import com.alnebex.app.entity.MessageClickBean;
import com.alnebex.app.view.GlideRoundTransform;
import com.alnebex.app.view.MyLinearLayout;
import com.alnebex.app.view.MyTextView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMTranslationResult;

import org.greenrobot.eventbus.EventBus;

public class EaseChatCouponTextEvaluate extends EaseChatRow {

    private RelativeLayout bubble;
    private ImageView translationStatusView;
    private TextView translationContentView;
    private View translationContainer;
    private MyTextView mtv1,mtv2,mtv3,mtv4,mtv5;
    private ImageView ivHead;
    private MyLinearLayout llall;

    /**
     * Forwards the size of an updated acked-user list to onAckUserUpdate as the read count to
     * display.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = list -> onAckUserUpdate(list.size());

    public EaseChatCouponTextEvaluate(Context context, boolean isSender) {
        super(context, isSender);
    }

    public EaseChatCouponTextEvaluate(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // A false showSenderType selects the received coupon layout, and true selects the sent
        // one.
        inflater.inflate(!showSenderType ? R.layout.ease_row_received_message_coupon
                : R.layout.ease_row_sent_message_coupon, this);
    }

    @Override
    protected void onFindViewById() {
        bubble = (RelativeLayout) findViewById(R.id.bubble);
        translationContentView = (TextView) findViewById(R.id.tv_subContent);
        translationStatusView = (ImageView) findViewById(R.id.translation_status);
        translationContainer = findViewById(R.id.subBubble);
        mtv1=findViewById(R.id.mtv1);
        mtv2=findViewById(R.id.mtv2);
        mtv3=findViewById(R.id.mtv3);
        mtv4=findViewById(R.id.mtv4);
        mtv5=findViewById(R.id.mtv5);
        ivHead=findViewById(R.id.ivHead);
        llall=findViewById(R.id.mTopView);
    }

    @Override
    public void onSetUpView() {
        // Only sender rows swap in the white rounded background; received rows keep the one from
        // their layout.
        if (showSenderType) {
            bubble.setBackgroundResource(R.drawable.white_bg_round10);
        }
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody != null) {
            EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
            replaceSpan();
            // handle translation
            EMTranslationResult translationResult = EMClient.getInstance()
                    .translationManager()
                    .getTranslationResult(message.getMsgId());

            // The translation block is shown only when a result exists and says to show it; it is
            // set to GONE in both other cases.
            if (translationResult != null) {
                if (translationResult.showTranslation()) {
                    translationContainer.setVisibility(View.VISIBLE);
                    translationContentView.setText(translationResult.translatedText());
                    translationContainer
                            .setOnLongClickListener(
                                    new OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            // Long-pressing the translation goes to the same
                                            // bubble long-click handler as the message; with no
                                            // listener it returns false, so the press is not
                                            // consumed.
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

            // Each attribute falls back to an empty string when missing, so absent coupon fields
            // show blank text rather than failing.
            mtv1.setText(txtBody.getMessage());
            mtv2.setText(message.getStringAttribute("fun_type","").toString());
            mtv3.setText(message.getStringAttribute("use_end_date","").toString());
            mtv4.setText(message.getStringAttribute("type_money","").toString());
            mtv5.setText(message.getStringAttribute("min_goods_amount","").toString());
            Glide.with(context)//上下文
                    .load(message.getStringAttribute("img","").toString())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.immorenjuan)
                            .transform(new GlideRoundTransform(5))
                            .skipMemoryCache(false))
                    .into(ivHead);
            // Subscribers receive the message itself and tell this click apart from other row
            // clicks by the type string "14coupon".
            llall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageClickBean bean=new MessageClickBean();
                    bean.setType("14coupon");
                    bean.setMessage(message);
                    EventBus.getDefault().post(bean);
                }
            });

        }
    }

    @Override
    protected void onMessageCreate() {
        // A message that has just been created shows the progress bar and hides the status icon,
        // the same as while sending.
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    protected void onMessageSuccess() {
        setStatus(View.GONE, View.GONE);
        // The read count shows only for the sender of a ding message; ackedView may be null, so it
        // is checked before use.
        if (isSender() && EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);

                int ackCount = message.groupAckCount();
                // Formats the message's groupAckCount into the group_ack_read_count string, for
                // example a count of 3 fills that string's placeholder with 3.
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count),
                        ackCount));
            }
        }
    }

    @Override
    protected void onMessageError() {
        // Runs the base error handling first, then hides the progress bar and shows the status
        // icon.
        super.onMessageError();
        setStatus(View.GONE, View.VISIBLE);
    }

    @Override
    protected void onMessageInProgress() {
        setStatus(View.VISIBLE, View.GONE);
    }

    /**
     * Both views are null-checked because a layout may not contain them; the arguments are View
     * visibility constants.
     */
    private void setStatus(int progress, int status) {
        if (progressBar != null)
            progressBar.setVisibility(progress);
        if (statusView != null)
            statusView.setVisibility(status);
    }

    /**
     * Returns early when there is no ackedView; otherwise the update is posted to the view, so it
     * runs on the UI thread and can be called from another thread.
     */
    public void onAckUserUpdate(int ackCount) {
        if (ackedView == null)
            return;
        ackedView.post(() -> {
            if (isSender()) {
                ackedView.setVisibility(View.VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count),
                        ackCount));
            }
        });
    }

    private void replaceSpan(){}


}
