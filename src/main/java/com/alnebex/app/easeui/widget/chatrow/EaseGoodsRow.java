/*
 * Renders a chat row for a shared product, reading image, title, price and request count from
 * string attributes of a text message rather than from its body. onFindViewById caches the views,
 * and onSetUpView fills them on each bind. It also wires the content area to post a
 * MessageClickBean of type "2" on the default EventBus. When a stored translation should be shown,
 * the translated text replaces the title. The send-state callbacks toggle the progress and failure
 * views and show group ack counts for sent ding messages.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alnebex.app.R;
import com.alnebex.app.easeui.manager.EaseDingMessageHelper;
import com.alnebex.app.easeui.utils.EaseSmileUtils;
import com.alnebex.app.entity.MessageClickBean;
import com.alnebex.app.view.GlideRoundTransform;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMTranslationResult;

import org.greenrobot.eventbus.EventBus;

public class EaseGoodsRow extends EaseChatRow {

    private RelativeLayout bubble;


    public EaseGoodsRow(Context context, boolean showSenderType) {
        super(context, showSenderType);
    }

    public EaseGoodsRow(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);

    }

    @Override
    protected void onInflateView() {
        // Both branches name the same layout, so sent and received product rows look the same.
        inflater.inflate(showSenderType ? R.layout.easy_row_goods : R.layout.easy_row_goods, this);
    }

    private TextView translationContentView;
    private ImageView translationStatusView;

    private ImageView iconView;//商品图片
    private View translationContainer;

    private TextView tvPrice, tvBuyCount;
    private LinearLayout llCount;

    @Override
    protected void onFindViewById() {

        bubble = (RelativeLayout) findViewById(R.id.bubble);

        translationContentView = findViewById(R.id.tv_chatcontent_translation);
        translationStatusView = (ImageView) findViewById(R.id.translation_status);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        translationContainer = findViewById(R.id.subBubble);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvBuyCount = (TextView) findViewById(R.id.tv_buy_count);
        llCount = (LinearLayout) findViewById(R.id.ll_content);
    }

    @Override
    public void onSetUpView() {
        bubble.setBackgroundResource(R.drawable.white_bg_round10);
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (txtBody != null) {
            EaseSmileUtils.getSmiledText(context, txtBody.getMessage());

            EMTranslationResult result = EMClient.getInstance().translationManager().getTranslationResult(message.getMsgId());

            // A path without "http" anywhere in it gets the fixed shop host prefixed, e.g.
            // "/a.png" becomes that host followed by "/a.png"; full URLs pass through unchanged.
            String url = message.getStringAttribute("image", "").toString();
            if (url != null && !url.contains("http")) {
                url = "https://www.shop-host.example" + url;
            }
            //商品图片
            Glide.with(context).load(url)//加载图片 (id,url等)
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_default_goods)
                            .transform(new GlideRoundTransform(10))//圆角
                            .skipMemoryCache(false)//使用内存缓存
                    )
                    .into(iconView);

            // The product title goes into the translation text view first; the block below
            // overwrites it with the translated text when a translation is shown.
            translationContentView.setText(message.getStringAttribute("title", "").toString());


            // Missing attributes fall back to "0", so the price reads 0 and the count reads 0
            // followed by the suffix.
            tvPrice.setText(message.getStringAttribute("price", "0"));
            tvBuyCount.setText(message.getStringAttribute("order_count", "0") + "人请购");
            // Logs each tap, then posts the bean with the bound message for any EventBus
            // subscriber to handle.
            llCount.setOnClickListener(v -> {
                Log.e(TAG, "MESSAGE_TYPE_NEW_GOODS: ");
                MessageClickBean messageClickBean = new MessageClickBean();
                messageClickBean.setType("2");
                messageClickBean.setMessage(message);
                EventBus.getDefault().post(messageClickBean);
            });

            // The container is shown with the translated text and a success icon only when a
            // stored result asks for it; otherwise it is hidden.
            if (result != null) {
                // 判断是否显示译文消息
                if (result.showTranslation()) {
                    translationContainer.setVisibility(View.VISIBLE);
                    translationContentView.setText(result.translatedText());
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
        // For a sent ding message, show how many group members acknowledged it.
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
