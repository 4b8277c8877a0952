/*
 * Gets touches on the press-to-speak button; returning true consumes the event.
 */
package com.alnebex.app.easeui.modules.chat.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按住说话按钮的触摸事件
 */
public interface OnChatRecordTouchListener {
    boolean onRecordTouch(View v, MotionEvent event);
}
