/*
 * Vertical container that holds the primary menu above the extend grid, which starts hidden. The
 * primary menu can be swapped at any time, while the same grid instance is kept for the life of
 * the container.
 */
package com.alnebex.app.easeui.modules.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 输入菜单: 主菜单(输入框与按钮)和其下的扩展菜单(九宫格, 点"+"展开)
 */
@SuppressLint("ViewConstructor")
public class EaseChatInputMenu extends LinearLayout {
    final EaseChatLayout chatLayout;
    private EaseChatPrimaryMenu primaryMenu;
    private final EaseChatExtendMenu extendMenu;

    EaseChatInputMenu(Context context, EaseChatLayout chatLayout) {
        super(context);
        this.chatLayout = chatLayout;
        setOrientation(VERTICAL);
        extendMenu = new EaseChatExtendMenu(context, chatLayout);
        extendMenu.setVisibility(GONE);
        addView(extendMenu);
        // primaryMenu is still null here, so no text is copied on this first call.
        setCustomPrimaryMenu(new EaseChatPrimaryMenu(context));
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public EaseChatExtendMenu getChatExtendMenu() {
        return extendMenu;
    }

    /**
     * 换成自定义的主菜单, 输入框里的文字保留
     */
    public void setCustomPrimaryMenu(EaseChatPrimaryMenu menu) {
        if (primaryMenu != null) {
            menu.getEditText().setText(primaryMenu.getEditText().getText());
            removeView(primaryMenu);
        }
        primaryMenu = menu;
        menu.attach(this);
        // Index 0 puts the primary menu above the extend grid, which was added first.
        addView(menu, 0);
    }

    void toggleExtendContainer() {
        // Any state other than VISIBLE, INVISIBLE included, turns into VISIBLE.
        extendMenu.setVisibility(extendMenu.getVisibility() == View.VISIBLE ? GONE : VISIBLE);
    }

    public void hideExtendContainer() {
        extendMenu.setVisibility(GONE);
    }
}
