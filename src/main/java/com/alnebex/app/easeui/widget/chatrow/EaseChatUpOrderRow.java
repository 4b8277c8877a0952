/*
 * Renders a chat row for an order-upgrade invitation, driven by keys in a text message's ext map.
 * onFindViewById caches the views, and onSetUpView fills them on every bind. It stops any running
 * countdown and shows the body or its translation. It then calls setData for price and deadline
 * unless pre_order is "1", and afterwards lets sender status and a true cancelStatus disable the
 * confirm button. setData owns countTimer, which counts down to the lastTime deadline and disables
 * the button when time runs out; pressing the button posts a MessageClickBean on the default
 * EventBus.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class EaseChatUpOrderRow extends EaseChatRow {

    private RelativeLayout bubble;


    public EaseChatUpOrderRow(Context context, boolean showSenderType) {
        super(context, showSenderType);
    }
    private TextView translationContentView;
    private ImageView translationStatusView;
    private View translationContainer;
    public EaseChatUpOrderRow(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);

    }

    @Override
    protected void onInflateView() {
        // Both branches name the same layout, so sent and received invitations look the same.
        inflater.inflate(showSenderType ? R.layout.easy_row_shengdan : R.layout.easy_row_shengdan, this);
    }
    private LinearLayout llPrice;
    private TextView tvPayMoney,tvOriginalPrice,tvTime,tvTiTle;
    /**
     * Confirm button; setData sets its enabled state and background first, and the later steps of
     * onSetUpView can override that.
     */
    private MyTextView tvSure;
    private LinearLayout llTime;
    private ImageView ivClock;
    /**
     * Countdown for the bound message's deadline, created in setData and cancelled at the start of
     * each onSetUpView.
     */
    private CountDownTimer countTimer;
    @Override
    protected void onFindViewById() {

        bubble = (RelativeLayout) findViewById(R.id.bubble);
        tvSure = (MyTextView) findViewById(R.id.btn_ok);
        translationContentView = findViewById(R.id.tv_chatcontent_translation);
        translationStatusView = findViewById(R.id.translation_status);
        llPrice = (LinearLayout) findViewById(R.id.llPrice);
        llTime = (LinearLayout) findViewById(R.id.llTime);
        tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        tvOriginalPrice = (TextView) findViewById(R.id.tvOriginalPrice);
        tvTime = (TextView) findViewById(R.id.tvTime);
        ivClock = (ImageView) findViewById(R.id.ivClock);
        tvTiTle = (TextView) findViewById(R.id.tv_title);
        translationContainer = findViewById(R.id.subBubble);
    }

    @Override
    public void onSetUpView() {
        bubble.setBackgroundResource(R.drawable.white_bg_round10);
        // Stop the previous countdown first: the row can be bound again, and an old timer would
        // keep writing to tvTime and could later disable the button for the new message.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        tvTiTle.setText("邀请升单");
        // Hidden by default; setData shows it only for a positive originPrice.
        tvOriginalPrice.setVisibility(View.GONE);
        if (txtBody != null) {
            EaseSmileUtils.getSmiledText(context, txtBody.getMessage());

            replaceSpan();
            EMTranslationResult result = EMClient.getInstance().translationManager().getTranslationResult(message.getMsgId());
            if (message.ext().containsKey("buttonName")) {
                tvSure.setText(message.ext().get("buttonName").toString());
            }
            // Starts with the original text; the translated text replaces it below only when the
            // stored result says to show it.
            translationContentView.setText(txtBody.getMessage());
            if (result != null) {
                // 判断是否显示译文消息
                if (result.showTranslation()) {
                    translationContainer.setVisibility(View.VISIBLE);
                    translationContentView.setText(result.translatedText());
                    // Long-press on the translation goes to the same bubble long-click handler as
                    // the row, and is not consumed when no handler is set.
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
            if (message.ext().containsKey("pre_order")) {
                Object pre_order = message.ext().get("pre_order");
                // Only the exact string "1" counts; a null or any other value goes through setData
                // instead.
                if (pre_order != null && "1".equals(pre_order.toString())) {
                    //是否是预算单  1表示是   0表示正常
                    llPrice.setVisibility(View.GONE);
                } else {
                    // setData parses numbers from ext, and any exception it throws is swallowed
                    // here, leaving the views as far as setData got.
                    try {
                        setData(message);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                try {
                    setData(message);
                    // Runs after setData, so a sender's button stays disabled even when setData
                    // enabled it for a live countdown; the pre_order branch has no such step.
                    if (isSender) {
                        tvSure.setEnabled(false);
                        tvSure.setBackgroundResource(R.drawable.shape_f3_round_5);
                    }
                } catch (Exception ignored) {

                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT >= 24) {
                    //升单撤回
                    Object cancelStatus = message.ext().get("cancelStatus");
                    // A true cancelStatus disables the button after every other step, overriding
                    // both setData and the sender check; an absent key means not withdrawn.
                    boolean b = cancelStatus != null && (boolean) cancelStatus;
                    if (b) {
                        tvSure.setEnabled(false);
                        tvSure.setBackgroundResource(R.drawable.shape_f3_round_5);
                    }
                }
            }
            // Set on every bind so the posted bean carries the message now shown; while the button
            // is disabled it receives no clicks.
            tvSure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageClickBean messageClickBean = new MessageClickBean();
                    messageClickBean.setType("12confirmUpgradeOrder");
                    messageClickBean.setMessage(message);
                    EventBus.getDefault().post(messageClickBean);
                }
            });
        }
    }

    private void replaceSpan() {

    }
    private void setData(EMMessage message) {
        // Shown here, then hidden again below when there is no deadline and no dpName.
        llPrice.setVisibility(View.VISIBLE);
        if (message.ext().containsKey("price")) {
            Object price = message.ext().get("price");
            tvPayMoney.setText(price != null ? ("￥" + price.toString()) : "");
        }
        if (message.ext().containsKey("originPrice")) {
            // A value that does not parse as a number throws here, and the caller swallows it.
            double aDouble = Double.parseDouble(message.ext().get("originPrice").toString());
            if (aDouble > 0) {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(message.ext().get("originPrice").toString());
                // Replaces all paint flags with strike-through, so the original price is drawn
                // crossed out.
                tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
        }
        if (message.ext().containsKey("lastTime")
                && message.ext().get("lastTime") != message.ext().get("createTime")) {
            ivClock.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            // Appending three zeros turns the seconds value into milliseconds for comparison with
            // the clock, e.g. 100 becomes 100000.
            String string = message.ext().get("lastTime") + "000";
            long lastTimeLong = Long.parseLong(String.valueOf(string));
            // Milliseconds left until the deadline; zero or less means it has passed.
            long remainTime = lastTimeLong - System.currentTimeMillis();
            //剩余时间
            if (remainTime > 0) {
                tvSure.setEnabled(true);
                tvSure.setBackgroundResource(R.drawable.shape_btn_gradient_round5);
                //剩余时间
                long millis = remainTime > 0 ? remainTime : 0;
                // Ticks once a second until the deadline, then onFinish disables the button.
                // Example: 3725000 ms left shows 01:02:05; hours are not wrapped, so 90000000 ms
                // shows 25:00:00.
                countTimer = new CountDownTimer(millis, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // 格式化输出时间
                        String formattedTime = String.format("%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                        tvTime.setText(formattedTime);
                    }

                    public void onFinish() {
                        tvTime.setText("00:00:00");
                        tvSure.setEnabled(false);
                        tvSure.setBackgroundResource(R.drawable.shape_f3_round_5);
                    }
                };
                countTimer.start();
            } else {
                // Deadline already passed: show zero and disable the button without starting a
                // timer.
                tvTime.setText("00:00:00");
                tvSure.setEnabled(false);
                tvSure.setBackgroundResource(R.drawable.shape_f3_round_5);
            }


        } else {
            // No deadline: the clock is hidden and the button stays usable.
            ivClock.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            // dpName replaces the fixed title; without it the price block is hidden as well.
            if (message.ext().containsKey("dpName")) {
                tvTiTle.setText(message.ext().get("dpName").toString());
            } else {
                llPrice.setVisibility(View.GONE);
            }
            tvSure.setEnabled(true);
            tvSure.setBackgroundResource(R.drawable.shape_btn_gradient_round5);
        }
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
        // For a sent ding message, show how many group members have acknowledged it, using the
        // message's own ack count.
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
     * Either view may be absent from the layout, hence the null checks; both arguments are View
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
     * Shows an acknowledgement count delivered by a listener. The post runs the change on the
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
