package com.alnebex.app.easeui.model.styles;

import android.graphics.drawable.Drawable;

/**
 * 消息列表条目的样式
 */
public class EaseMessageListItemStyle {
    /** 条目的展示方式, 见 EaseChatMessageListLayout.ShowType */
    public int itemShowType;
    /** 头像形状, 0 默认 1 圆形 */
    public int avatarShapeType;
    /** 默认头像 */
    public Drawable avatarDefaultSrc;
}
