/*
 * Declares the chainable configuration surface for the ChatAskTeacherSex list model. Callers set
 * an id, an optional layout, the two data beans, a callback, lifecycle listeners and a span
 * override, and each call returns the builder so the calls can be strung together before the model
 * is added to an EpoxyController. ChatAskTeacherSex_ implements it and narrows every return type
 * to itself.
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
 * A builder interface for generating {@link EpoxyModel}s from {@link ChatAskTeacherSex}.
 */
public interface ChatAskTeacherSexBuilder {

    ChatAskTeacherSexBuilder id(long id);

    ChatAskTeacherSexBuilder id(long id1, long id2);

    ChatAskTeacherSexBuilder id(CharSequence key);

    ChatAskTeacherSexBuilder id(CharSequence key1, long id2);

    /**
     * Several keys are combined into one model id, which Epoxy derives by hashing them, so the
     * same sequence of keys gives a stable id across rebuilds.
     */
    ChatAskTeacherSexBuilder id(CharSequence key1, CharSequence... otherKeys);

    ChatAskTeacherSexBuilder id(Number... ids);

    ChatAskTeacherSexBuilder layout(int layoutRes);

    ChatAskTeacherSexBuilder bean(UserChatLists bean);

    ChatAskTeacherSexBuilder chatBean(ChatWDHistoryBean chatBean);

    /**
     * The callback takes a UserChatLists and an Integer and returns Kotlin Unit, so a Kotlin
     * lambda can be passed directly.
     */
    ChatAskTeacherSexBuilder block(
            Function2<? super UserChatLists, ? super Integer, Unit> block);

    ChatAskTeacherSexBuilder onBind(
            OnModelBoundListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> listener);

    ChatAskTeacherSexBuilder onUnbind(
            OnModelUnboundListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> listener);

    ChatAskTeacherSexBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> listener);

    ChatAskTeacherSexBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> listener);

    /**
     * This only has an effect in a grid layout, where the callback decides how many spans the item
     * takes.
     */
    ChatAskTeacherSexBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
