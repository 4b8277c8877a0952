/*
 * Renders a clickable notice row: the text body becomes the title, an icon is loaded from the
 * "img" attribute, and a translation marker is shown when asked for. onFindViewById caches the
 * views and onSetUpView fills them on each bind. A click anywhere in the content area posts a
 * MessageClickBean of type "1confirmGoPage" on the default EventBus. The send-state callbacks
 * switch the progress and failure views and, for sent ding messages, show the group
 * acknowledgement count.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.alnebex.app.R;
import com.alnebex.app.easeui.manager.EaseDingMessageHelper;
import com.alnebex.app.easeui.utils.EaseSmileUtils;
import com.alnebex.app.entity.MessageClickBean;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMTranslationResult;

import org.greenrobot.eventbus.EventBus;

public class EaseGoPageRow extends EaseChatRow {



    public EaseGoPageRow(Context context, boolean showSenderType) {
        super(context, showSenderType);
    }

    public EaseGoPageRow(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);

    }

    @Override
    protected void onInflateView() {
        // Received rows get the receiver layout and sent rows the sender layout, chosen by
        // showSenderType.
        inflater.inflate(!showSenderType ? R.layout.easy_row_system_operation_recever : R.layout.easy_row_system_operation_sender, this);
    }

    private RelativeLayout bubble;
    private LinearLayout llAll;
    private ImageView translationStatusView;
    private  TextView tvTitle;

    private ImageView iconView;//系统消息图标
    private View translationContainer;
    @Override
    protected void onFindViewById() {

        bubble = (RelativeLayout) findViewById(R.id.bubble);
        translationStatusView = findViewById(R.id.translation_status);
        iconView = (ImageView) findViewById(R.id.img_icon);
        llAll = (LinearLayout) findViewById(R.id.ll_content);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        translationContainer = findViewById(R.id.subBubble);
    }

    @Override
    public void onSetUpView() {
        bubble.setBackgroundResource(R.drawable.white_bg_round10);
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody != null) {
            EaseSmileUtils.getSmiledText(context, txtBody.getMessage());

            replaceSpan();
            EMTranslationResult result = EMClient.getInstance().translationManager().getTranslationResult(message.getMsgId());

            // The title shows the message body text exactly as stored.
            tvTitle.setText(txtBody.getMessage());

            try {
                // The icon is downloaded and decoded off the UI thread and set when ready. Any
                // failure, including an empty "img", leaves the icon without an image.
                // Only the top corners are rounded, by 30 px each. The bottom-right and
                // bottom-left corners stay square.
                Glide.with(context).asBitmap().load(message.getStringAttribute("img", "").toString())
                        .transform(new GranularRoundedCorners(30f, 30f, 0f, 0f)).into(iconView);
            }catch (Exception e){
            }
            // Only the container, its long-press and the success icon are set here; it is hidden
            // when there is no stored result or the result says not to show it.
            if (result != null) {
                // 判断是否显示译文消息
                if (result.showTranslation()) {
                    translationContainer.setVisibility(View.VISIBLE);
                    // Long-press goes to the row's bubble long-click handler, and is not consumed
                    // when no handler is set.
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
            // The listener is replaced on every bind, so the posted bean always carries the
            // message currently shown.
            llAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageClickBean messageClickBean = new MessageClickBean();
                    messageClickBean.setType("1confirmGoPage");
                    messageClickBean.setMessage(message);
                    EventBus.getDefault().post(messageClickBean);
                }
            });


        }
    }


    private void replaceSpan() {

    }


    @Override
    protected void onMessageCreate() {
        // show progress when sending message
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    protected void onMessageSuccess() {
        // hide progress when sending message success
        setStatus(View.GONE, View.GONE);
        // For a sent ding message, show the number of group members who acknowledged it.
        if (isSender() && EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                // handle ding message
                ackedView.setVisibility(View.VISIBLE);
                int count = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
    }

    @Override
    protected void onMessageError() {
        super.onMessageError();
        // hide progress when sending message fail
        setStatus(View.GONE, View.VISIBLE);
    }

    @Override
    protected void onMessageInProgress() {
        // show progress when sending message
        setStatus(View.VISIBLE, View.GONE);
    }

    /**
     * Either view may be missing from the layout, hence the null checks; both arguments are View
     * visibility constants.
     */
    private void setStatus(int progressVisibility, int statusVisibility) {
        if (progressBar != null) {
            progressBar.setVisibility(progressVisibility);
        }
        if (statusView != null) {
            statusView.setVisibility(statusVisibility);
        }
    }

    /* uesr acked message count update listener*/
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = users -> onAckUserUpdate(users.size());

    /**
     * Shows an acknowledgement count delivered by a listener; the post runs the change on the
     * view's UI thread, and only rows the user sent show it.
     */
    public void onAckUserUpdate(int count) {
        if (ackedView == null) {
            return;
        }
        ackedView.post(() -> {
            if (isSender()) {
                // handle ding message
                ackedView.setVisibility(View.VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        });
    }
}
