package com.alnebex.app.easeui.modules.chat.interfaces;

import android.view.View;

import com.alnebex.app.easeui.modules.menu.EasePopupWindowHelper;
import com.alnebex.app.easeui.modules.menu.MenuItemBean;
import com.hyphenate.chat.EMMessage;

/**
 * 长按消息弹出的菜单
 */
public interface OnMenuChangeListener {
    /**
     * 菜单弹出前, 可以增删条目
     */
    void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v);

    /**
     * @return true 表示已处理, 不再走默认处理
     */
    boolean onMenuItemClick(MenuItemBean item, EMMessage message);

    /**
     * 菜单显示(true)或消失(false)
     */
    void onShow(boolean show);
}
