/*
 * Grid of extend-menu items built in code. Each registered item becomes a text view with its icon
 * on top, placed in registration order across four columns. A click on an item passes its id to
 * the chat layout.
 */
package com.alnebex.app.easeui.modules.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * 扩展菜单(九宫格): 每项一个图标和名字, 点击交给 OnChatLayoutListener.onChatExtendMenuItemClick
 */
@SuppressLint("ViewConstructor")
public class EaseChatExtendMenu extends GridLayout {
    private final EaseChatLayout chatLayout;

    EaseChatExtendMenu(Context context, EaseChatLayout chatLayout) {
        super(context);
        this.chatLayout = chatLayout;
        setColumnCount(4);
    }

    public void registerMenuItem(int nameRes, int drawableRes, int itemId) {
        registerMenuItem(getContext().getString(nameRes), drawableRes, itemId);
    }

    public void registerMenuItem(String name, int drawableRes, int itemId) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        // The padding is 12 dp converted to pixels: at density 3.0 it is 36 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(v -> chatLayout.onExtendMenuItemClick(v, itemId));
        addView(item);
    }

    /**
     * Removes all items; their ids may be registered again afterwards.
     */
    public void clear() {
        removeAllViews();
    }
}
