/*
 * Collects menu items and shows them in a PopupMenu anchored to a view. Each item's list index is
 * used as its menu id, so a click leads straight back to its MenuItemBean. Items should stay
 * unchanged while the popup is open.
 */
package com.alnebex.app.easeui.modules.menu;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按消息弹出的菜单
 */
public class EasePopupWindowHelper {
    public interface OnItemClickListener {
        void onItemClick(MenuItemBean item);
    }

    private final List<MenuItemBean> items = new ArrayList<>();

    public void addItem(MenuItemBean item) {
        items.add(item);
    }

    public List<MenuItemBean> getItems() {
        return items;
    }

    public void show(Context context, View anchor, OnItemClickListener clickListener, PopupMenu.OnDismissListener dismissListener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.size(); i++) {
            // The list index serves as both the id and the order. This keeps the list order on
            // screen, and MenuItemBean's own itemId plays no part here.
            popupMenu.getMenu().add(0, i, i, items.get(i).getTitle());
        }
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            // clickListener must be non-null. Returning true marks the click as handled.
            clickListener.onItemClick(items.get(menuItem.getItemId()));
            return true;
        });
        popupMenu.setOnDismissListener(dismissListener);
        popupMenu.show();
    }
}
