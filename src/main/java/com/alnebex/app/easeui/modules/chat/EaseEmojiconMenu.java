/*
 * Fills an eight-column grid with one tappable text cell per emoji character and passes the tapped
 * emoji to the listener.
 */
package com.alnebex.app.easeui.modules.chat;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.alnebex.app.easeui.domain.EaseEmojicon;
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener;

/**
 * 表情菜单: 一格一个表情字符, 点击交给 EaseEmojiconMenuListener
 */
public class EaseEmojiconMenu extends GridLayout {
    /**
     * Walked by code point, not by char, because a single emoji here can take two Java chars.
     */
    private static final String EMOJIS = "😀😁😂😊😍😘😜😎😭😡👍👏🙏💪🌹🎉";
    private EaseEmojiconMenuListener listener;

    public EaseEmojiconMenu(Context context) {
        super(context);
        setColumnCount(8);
    }

    public void init() {
        // Clearing first lets init be called again without doubling the grid.
        removeAllViews();
        EMOJIS.codePoints().forEach(codePoint -> {
            EaseEmojicon emojicon = new EaseEmojicon(EaseEmojicon.Type.NORMAL, new String(Character.toChars(codePoint)));
            TextView item = new TextView(getContext());
            item.setText(emojicon.getEmojiText());
            item.setTextSize(24);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                // The listener is read at click time, so it can be set before or after init.
                if (listener != null) {
                    listener.onExpressionClicked(emojicon);
                }
            });
            addView(item);
        });
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }
}
