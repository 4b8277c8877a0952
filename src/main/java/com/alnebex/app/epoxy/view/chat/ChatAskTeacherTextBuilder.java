/*
 * Defines the chainable setters for the ChatAskTeacherText model: ids, layout, the UserChatLists
 * and ChatWDHistoryBean data, a two-argument callback, four lifecycle listeners and a span
 * override. Each method returns the builder, so a controller can configure the item in one
 * expression before adding it. The listener types are bound to ChatAskTeacherText_ and its Holder.
 */
package com.alnebex.app.epoxy.view.chat;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.chat.ChatWDHistoryBean;
import com.alnebex.app.bean.chat.UserChatLists;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A builder interface for generating {@link EpoxyModel}s from {@link ChatAskTeacherText}.
 */
public interface ChatAskTeacherTextBuilder {

    /**
     * The single long is used directly as the model id, while the other overloads reduce their
     * arguments to one long.
     */
    ChatAskTeacherTextBuilder id(long id);

    ChatAskTeacherTextBuilder id(long id1, long id2);

    ChatAskTeacherTextBuilder id(CharSequence key);

    ChatAskTeacherTextBuilder id(CharSequence key1, long id2);

    ChatAskTeacherTextBuilder id(CharSequence key1, CharSequence... otherKeys);

    ChatAskTeacherTextBuilder id(Number... ids);

    /**
     * Overrides the implementing model's default layout for this item only.
     */
    ChatAskTeacherTextBuilder layout(int layoutRes);

    ChatAskTeacherTextBuilder bean(UserChatLists bean);

    ChatAskTeacherTextBuilder chatBean(ChatWDHistoryBean chatBean);

    /**
     * The callback takes a UserChatLists and an Integer and returns Kotlin Unit.
     */
    ChatAskTeacherTextBuilder block(
            Function2<? super UserChatLists, ? super Integer, Unit> block);

    ChatAskTeacherTextBuilder onBind(
            OnModelBoundListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> listener);

    ChatAskTeacherTextBuilder onUnbind(
            OnModelUnboundListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> listener);

    ChatAskTeacherTextBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> listener);

    ChatAskTeacherTextBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> listener);

    ChatAskTeacherTextBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
