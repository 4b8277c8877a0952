/*
 * Renders a chat row that offers up to three appointment times carried in a message's extension
 * attributes, and writes the receiver's choice or cancellation back onto the message. onSetUpView
 * reads the pipe-separated time list, the status and isCancel flags and any stored chosen time,
 * then sets slot visibility, check icons and button states. On the receiving side, slot click
 * listeners write checkIndex, which the confirm button's listener later reads together with
 * timeArray. Confirming or cancelling posts an EventMessageBean on the default EventBus and saves
 * the changed attributes through the chat manager. Send progress, errors and group read-ack counts
 * use views inherited from EaseChatRow.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alnebex.app.R;
import com.alnebex.app.easeui.manager.EaseDingMessageHelper;
import com.alnebex.app.easeui.utils.EaseSmileUtils;
import com.alnebex.app.entity.EventMessageBean;
import com.alnebex.app.view.MyFrameLayout;
import com.alnebex.app.view.MyImageView;
import com.alnebex.app.view.MyTextView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMTranslationResult;
import com.hyphenate.exceptions.HyphenateException;

import org.greenrobot.eventbus.EventBus;

public class EaseChatRowTextOrderTime extends EaseChatRow {
    private RelativeLayout bubble;
    private View translationContainer;
    private TextView translationContentView;
    private ImageView translationStatusView;
    private MyTextView mTvEvaluate;
    private MyTextView mTvCancel;
    /**
     * Index of the time slot picked on the receiving side, from 0 to 2, or -1 while none is
     * picked. Only the slot click listeners set it, and the confirm listener uses it to index
     * timeArray.
     */
    private int checkIndex = -1;
    private MyTextView mTvTime1;
    private MyTextView mTvTime2;
    private MyTextView mTvTime3;
    private MyFrameLayout mFlTime1;
    private MyFrameLayout mFlTime2;
    private MyFrameLayout mFlTime3;
    private MyImageView mIvTime1;
    private MyImageView mIvTime2;
    private MyImageView mIvTime3;
    private MyTextView mTvTemp;
    /**
     * Parts of the createDateTime attribute from the last setup, or null if that setup failed. The
     * confirm listener reads them at click time, not at setup time.
     */
    private String[] timeArray;

    public EaseChatRowTextOrderTime(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    public EaseChatRowTextOrderTime(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        // showSenderType picks between the sent and received layouts, so the two layouts must both
        // define every id looked up in onFindViewById.
        inflater.inflate(!showSenderType ? R.layout.ease_row_received_message_order_time : R.layout.ease_row_sent_message_order_time, this);
    }

    @Override
    protected void onFindViewById() {
        mTvEvaluate = findViewById(R.id.mTvEvaluate);
        mTvCancel = findViewById(R.id.mTvCancle);
        bubble = findViewById(R.id.bubble);
        translationContentView = findViewById(R.id.tv_subContent);
        translationStatusView = findViewById(R.id.translation_status);
        translationContainer = findViewById(R.id.subBubble);
        mTvTime1 = findViewById(R.id.mTvTime1);
        mTvTime2 = findViewById(R.id.mTvTime2);
        mTvTime3 = findViewById(R.id.mTvTime3);
        mTvTemp = findViewById(R.id.mTvTemp);
        mFlTime1 = findViewById(R.id.mFlTime1);
        mFlTime2 = findViewById(R.id.mFlTime2);
        mFlTime3 = findViewById(R.id.mFlTime3);
        mIvTime1 = findViewById(R.id.mIvTime1);
        mIvTime2 = findViewById(R.id.mIvTime2);
        mIvTime3 = findViewById(R.id.mIvTime3);
    }

    @Override
    public void onSetUpView() {
        // Cleared at the start of each setup, so a slot picked during an earlier binding is not
        // carried into this message.
        checkIndex = -1;
        if (showSenderType) {
            bubble.setBackgroundResource(R.drawable.white_bg_round10);
        }

        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody != null) {
            Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
            replaceSpan(span);

            // The translation result is looked up by message id. The translated-text container
            // shows only when a result exists and asks to be shown; otherwise it is hidden.
            EMTranslationResult result = EMClient.getInstance().translationManager().getTranslationResult(message.getMsgId());
            if (result != null) {
                if (result.showTranslation()) {
                    translationContainer.setVisibility(View.VISIBLE);
                    translationContentView.setText(result.translatedText());
                    // A long press on the translation forwards to the same bubble long-click
                    // callback as the main bubble, and reports the press as unhandled when no
                    // listener is set.
                    translationContainer.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if(itemClickListener != null) {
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
            // Any exception from here on is logged by the catch below, which hides the slots and
            // drops timeArray. The button listeners after the catch are still attached.
            try {
                String mCreateDateTime = message.getStringAttribute("createDateTime", "");
                LogUtils.e("预约时间：" + mCreateDateTime);
                // Splits on a literal pipe, since split takes a regex. For example, "10:00|14:00"
                // gives two parts and fills the first two slots. A missing attribute gives "",
                // which splits into one empty part, not zero parts.
                String[] strings = mCreateDateTime.split("\\|");


                int status = 0;
                // The int result is boxed to Integer, so the instanceof check passes and status
                // takes the stored value, or the 0 default.
                Object state = message.getIntAttribute("status", 0);
                if (state instanceof Integer) {
                    status = (int) state;
                }

                int isCancel = 0;
                Object isCancle = message.getIntAttribute("isCancel", 0);
                if (isCancle instanceof Integer) {
                    isCancel = (int) isCancle;
                }
                String selSubscribeTime = "";
                try {
                    // The attribute is read only when the key exists, because the one-argument
                    // getter throws HyphenateException otherwise. Any exception is rethrown
                    // unchecked and lands in the outer catch.
                    if (message.ext().containsKey("selSubscribeTime")) {
                        selSubscribeTime = message.getStringAttribute("selSubscribeTime");
                    }
                } catch (HyphenateException e) {
                    throw new RuntimeException(e);
                }

                // Status 1 is the value the confirm listener stores once a time is chosen. It
                // disables the confirm button, and only the receiving side then shows the cancel
                // button. Any other status re-enables confirm and hides cancel.
                if (status == 1) {
                    mTvEvaluate.setEnabled(false);
                    mTvEvaluate.setSelected(false);
                    if (!showSenderType) {
                        mTvCancel.setVisibility(VISIBLE);
                    }
                } else {
                    mTvEvaluate.setEnabled(true);
                    mTvEvaluate.setSelected(true);
                    mTvCancel.setVisibility(GONE);
                }

                // isCancel 1 is written by the cancel listener. It keeps the cancel button
                // disabled on later setups.
                if (isCancel == 1) {
                    mTvCancel.setEnabled(false);
                    mTvCancel.setSelected(false);
                } else {
                    mTvCancel.setEnabled(true);
                    mTvCancel.setSelected(true);
                }

                timeArray = strings;


                // The receiving side nests the slots, so slot 2 is considered only when slot 1
                // exists, and so on. Each level sets enabled on every slot shown so far to match
                // the status. Parts after the third are never shown.
                if (!showSenderType) {
                    if (strings.length > 0) {
                        mFlTime1.setVisibility(VISIBLE);
                        mTvTime1.setText(strings[0]);
                        if (status == 1) {
                            mFlTime1.setEnabled(false);
                        } else {
                            mFlTime1.setEnabled(true);
                        }

                        // Marks this slot with the chosen icon if its text equals the stored
                        // chosen time.
                        setIvTimeIsSelect(selSubscribeTime, strings[0], mIvTime1);

                        mFlTime1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the slot already picked does nothing. Tapping another
                                // sets checkIndex and gives the chosen icon to this slot alone, so
                                // exactly one slot looks picked.
                                if (checkIndex != 0) {
                                    checkIndex = 0;
                                    mIvTime1.setImageResource(R.mipmap.dt_hd_zq);
                                    mIvTime2.setImageResource(R.mipmap.ds_fw_yx);
                                    mIvTime3.setImageResource(R.mipmap.ds_fw_yx);
                                }
                            }
                        });


                        if (strings.length > 1) {
                            mFlTime2.setVisibility(VISIBLE);
                            mTvTime2.setText(strings[1]);

                            if (status == 1) {
                                mFlTime1.setEnabled(false);
                                mFlTime2.setEnabled(false);
                            } else {
                                mFlTime1.setEnabled(true);
                                mFlTime2.setEnabled(true);
                            }
                            setIvTimeIsSelect(selSubscribeTime, strings[1], mIvTime2);
                            mFlTime2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (checkIndex != 1) {
                                        checkIndex = 1;
                                        mIvTime1.setImageResource(R.mipmap.ds_fw_yx);
                                        mIvTime2.setImageResource(R.mipmap.dt_hd_zq);
                                        mIvTime3.setImageResource(R.mipmap.ds_fw_yx);
                                    }
                                }
                            });

                            if (strings.length > 2) {
                                mFlTime3.setVisibility(VISIBLE);
                                mTvTime3.setText(strings[2]);

                                if (status == 1) {
                                    mFlTime1.setEnabled(false);
                                    mFlTime2.setEnabled(false);
                                    mFlTime3.setEnabled(false);
                                } else {
                                    mFlTime1.setEnabled(true);
                                    mFlTime2.setEnabled(true);
                                    mFlTime3.setEnabled(true);
                                }
                                setIvTimeIsSelect(selSubscribeTime, strings[2], mIvTime3);
                                mFlTime3.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (checkIndex != 2) {
                                            checkIndex = 2;
                                            mIvTime1.setImageResource(R.mipmap.ds_fw_yx);
                                            mIvTime2.setImageResource(R.mipmap.ds_fw_yx);
                                            mIvTime3.setImageResource(R.mipmap.dt_hd_zq);

                                        }
                                    }
                                });
                            } else {
                                mFlTime3.setVisibility(GONE);
                            }

                        } else {
                            mFlTime2.setVisibility(View.GONE);
                            mFlTime3.setVisibility(View.GONE);
                        }

                    } else {
                        mFlTime1.setVisibility(View.GONE);
                        mFlTime2.setVisibility(View.GONE);
                        mFlTime3.setVisibility(View.GONE);
                    }
                } else {
                    // 动态显示/隐藏
                    int itemCount = strings.length;
                    mFlTime1.setVisibility(itemCount >= 1 ? View.VISIBLE : View.GONE);
                    mFlTime2.setVisibility(itemCount >= 2 ? View.VISIBLE : View.GONE);
                    mFlTime3.setVisibility(itemCount >= 3 ? View.VISIBLE : View.GONE);

                    // 设置时间绑定数据
                    if (itemCount >= 1) mTvTime1.setText(strings[0]);
                    if (itemCount >= 2) mTvTime2.setText(strings[1]);
                    if (itemCount >= 3) mTvTime3.setText(strings[2]);

                    // 更新时间选择状态
                    boolean isTimeSelected = !TextUtils.isEmpty(selSubscribeTime);
                    // strings[0] is read without a length check, unlike slots 2 and 3. If the
                    // split yields no parts, the index fails and the outer catch hides every slot.
                    mIvTime1.setImageResource(isTimeSelected && strings[0].equals(selSubscribeTime) ? R.mipmap.dt_hd_zq : R.mipmap.ds_fw_yx);
                    mIvTime2.setImageResource(itemCount >= 2 && isTimeSelected && strings[1].equals(selSubscribeTime) ? R.mipmap.dt_hd_zq : R.mipmap.ds_fw_yx);
                    mIvTime3.setImageResource(itemCount >= 3 && isTimeSelected && strings[2].equals(selSubscribeTime) ? R.mipmap.dt_hd_zq : R.mipmap.ds_fw_yx);

                    // 按钮状态切换
                    mTvEvaluate.setEnabled(!isTimeSelected);
                    mTvEvaluate.setSelected(!isTimeSelected);

                    // The fixed prompt is written only while no time has been chosen; otherwise
                    // the text is left as it is.
                    if (!isTimeSelected) {
                        mTvTemp.setText("客户可选择以下某个时间与您线上沟通，请准时赴约");
                    }
                }

            } catch (Exception e) {
                LogUtils.e(e);
                timeArray = null;
                mFlTime1.setVisibility(View.GONE);
                mFlTime2.setVisibility(View.GONE);
                mFlTime3.setVisibility(View.GONE);
            }

            // These listeners are attached after the try block, so they are in place even when
            // parsing failed.
            mTvEvaluate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!showSenderType) {
                        // With no slot picked, a short toast asks the receiver to pick one, and
                        // nothing is saved.
                        if (checkIndex == -1) {
                            ToastUtils.showShort("请选择预约时间");
                        } else {
                            // A null timeArray means parsing failed, so the click does nothing.
                            // Otherwise the button is disabled and the choice is posted, then
                            // stored as status 1 plus selSubscribeTime. The next setup reads those
                            // back and locks the row.
                            if (timeArray != null) {
                                mTvEvaluate.setEnabled(false);
                                mTvEvaluate.setSelected(false);
                                EventMessageBean event = new EventMessageBean();
                                event.setStatus("101");
                                event.setMessageId(message.getMsgId());
                                event.setCheckTime(timeArray[checkIndex]);
                                EventBus.getDefault().post(event);
                                message.setAttribute("status", 1);
                                message.setAttribute("selSubscribeTime", timeArray[checkIndex]);
                                EMClient.getInstance().chatManager().updateMessage(message);
                            }
                        }
                    } else {
                        // On the sending side, a click only posts an event with a status code,
                        // carrying no message id or time.
                        EventMessageBean event = new EventMessageBean();
                        event.setStatus("100");
                        EventBus.getDefault().post(event);
                    }
                }
            });

            mTvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the receiving side acts. It disables both buttons, posts the cancel
                    // event with the message id, and saves isCancel as 1, which the next setup
                    // reads to keep cancel disabled.
                    if (!showSenderType) {
                        mTvEvaluate.setEnabled(false);
                        mTvEvaluate.setSelected(false);

                        mTvCancel.setEnabled(false);
                        mTvCancel.setSelected(false);

                        EventMessageBean event = new EventMessageBean();
                        event.setStatus("20241204");
                        event.setMessageId(message.getMsgId());
                        EventBus.getDefault().post(event);

                        message.setAttribute("isCancel", 1);
                        EMClient.getInstance().chatManager().updateMessage(message);
                    }
                }
            });
        }
    }

    /**
     * TextUtils.equals compares the two strings without throwing when either one is null.
     */
    private void setIvTimeIsSelect(String selSubscribeTime, String string, MyImageView mIvTime) {
        if (TextUtils.equals(selSubscribeTime, string)) {
            mIvTime.setImageResource(R.mipmap.dt_hd_zq);
        } else {
            mIvTime.setImageResource(R.mipmap.ds_fw_yx);
        }
    }

    /**
     * handle word span
     * @param spannable
     */
    private void replaceSpan(Spannable spannable) {

    }
    
    @Override
    protected void onMessageCreate() {
        // A newly created message shows the progress indicator and hides the error icon, the same
        // as a message in progress.
        setStatus(View.VISIBLE, View.GONE);
    }
    
    @Override
    protected void onMessageSuccess() {
        setStatus(View.GONE, View.GONE);

        // The read count is shown only on the sender's own ding messages, and only if the layout
        // has an acked view.
        if (isSender() && EaseDingMessageHelper.get().isDingMessage(message) && ackedView != null) {
            ackedView.setVisibility(VISIBLE);
            int count = message.groupAckCount();
            ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
        }
    }

    @Override
    protected void onMessageError() {
        // The base class's error handling runs before progress is hidden and the error icon is
        // shown.
        super.onMessageError();
        setStatus(View.GONE, View.VISIBLE);
    }

    @Override
    protected void onMessageInProgress() {
        setStatus(View.VISIBLE, View.GONE);
    }

    /**
     * Both views come from the base row and may be absent from a layout, so each is checked for
     * null before use.
     */
    private void setStatus(int progress, int error) {
        if (progressBar != null) {
            progressBar.setVisibility(progress);
        }
        if (statusView != null) {
            statusView.setVisibility(error);
        }
    }

    /**
     * Forwards the size of the updated ack user list as the read count.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = list -> onAckUserUpdate(list.size());

    public void onAckUserUpdate(int count) {
        if (ackedView == null) {
            return;
        }
        // Posting to the view's message queue runs the update on the UI thread, whichever thread
        // delivers the count. The count is shown only when this row is the sender's.
        ackedView.post(() -> {
            if (isSender()) {
                ackedView.setVisibility(VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        });
    }
}
