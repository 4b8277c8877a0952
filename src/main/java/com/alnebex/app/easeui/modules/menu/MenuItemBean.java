/*
 * Immutable pair of an id and a title for one long-press menu entry.
 */
package com.alnebex.app.easeui.modules.menu;

/**
 * 长按菜单的一项
 */
public class MenuItemBean {
    private final int itemId;
    private final String title;

    public MenuItemBean(int itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }
}
