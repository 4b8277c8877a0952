/*
 * Shows an image message's picture with Glide and reuses the text row's status handling. The row
 * sits at the end for the sender and at the start otherwise.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.alnebex.app.R;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;

/**
 * 图片消息: 显示本地图片, 没有本地文件时显示地址上的图片
 */
public class EaseChatRowImage extends EaseChatRowText {
    private ImageView imageView;

    public EaseChatRowImage(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_chat_image, this);
        setGravity(showSenderType ? Gravity.END : Gravity.START);
    }

    @Override
    protected void onFindViewById() {
        // imageView has no field initializer, so the value found here during the superclass
        // constructor is kept.
        imageView = findViewById(R.id.image);
    }

    @Override
    protected void onSetUpView() {
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        // The local path is used whenever it is not null; otherwise the remote URL is loaded.
        String url = imgBody.getLocalUrl() != null ? imgBody.getLocalUrl() : imgBody.getRemoteUrl();
        Glide.with(context).load(url).into(imageView);
    }
}
