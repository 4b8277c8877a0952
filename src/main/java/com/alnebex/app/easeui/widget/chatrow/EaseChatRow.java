package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnebex.app.R;
import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.chat.EMMessage;

/**
 * 聊天列表中的一行. 子类给出布局(onInflateView), 找到控件(onFindViewById), 填充内容(onSetUpView),
 * 按消息状态切换发送中/失败的显示.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected final LayoutInflater inflater;
    protected final Context context;
    protected EMMessage message;
    protected int position;
    protected Object adapter;
    /** 是否是自己发出的消息 */
    protected boolean isSender;
    /** 是否按发送方的样式展示 */
    protected boolean showSenderType;
    protected MessageListItemClickListener itemClickListener;
    protected EaseMessageListItemStyle itemStyle;
    /** 以下控件只在布局里有时才有值 */
    protected TextView ackedView;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected View bubbleLayout;

    public EaseChatRow(Context context, boolean isSender) {
        super(context);
        this.context = context;
        this.isSender = isSender;
        this.showSenderType = isSender;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    public EaseChatRow(Context context, EMMessage message, int position, Object adapter) {
        this(context, message != null && message.direct() == EMMessage.Direct.SEND);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
    }

    private void initView() {
        setOrientation(VERTICAL);
        onInflateView();
        ackedView = findViewById(R.id.tv_ack);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.msg_status);
        bubbleLayout = findViewById(R.id.bubble);
        onFindViewById();
    }

    /**
     * 绑定一条消息
     */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        this.itemStyle = itemStyle;
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(v -> {
                if (this.itemClickListener != null) {
                    this.itemClickListener.onBubbleClick(this.message);
                }
            });
            bubbleLayout.setOnLongClickListener(v -> this.itemClickListener != null && this.itemClickListener.onBubbleLongClick(v, this.message));
        }
        onSetUpView();
        onViewUpdate(message);
    }

    /**
     * 按当前状态刷新
     */
    public void updateView() {
        onSetUpView();
        onViewUpdate(message);
    }

    protected void onViewUpdate(EMMessage msg) {
        switch (msg.status()) {
            case CREATE:
                onMessageCreate();
                break;
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
        }
    }

    public boolean isSender() {
        return isSender;
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected void onMessageCreate() {
    }

    protected void onMessageSuccess() {
    }

    protected void onMessageError() {
    }

    protected void onMessageInProgress() {
    }
}
