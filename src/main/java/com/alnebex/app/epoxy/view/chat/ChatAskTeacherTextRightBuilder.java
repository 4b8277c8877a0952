/*
 * Declares the chainable setters for the ChatAskTeacherTextRight model, matching the text-item
 * builder member for member but typed to ChatAskTeacherTextRight_ and its Holder in the listener
 * signatures. A caller sets an id, the two beans and the callback, can attach bind, unbind and
 * visibility listeners, and gets the builder back from every call for chaining.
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
 * A builder interface for generating {@link EpoxyModel}s from {@link ChatAskTeacherTextRight}.
 */
public interface ChatAskTeacherTextRightBuilder {

    ChatAskTeacherTextRightBuilder id(long id);

    ChatAskTeacherTextRightBuilder id(long id1, long id2);

    ChatAskTeacherTextRightBuilder id(CharSequence key);

    ChatAskTeacherTextRightBuilder id(CharSequence key1, long id2);

    ChatAskTeacherTextRightBuilder id(CharSequence key1, CharSequence... otherKeys);

    /**
     * Any mix of numbers is reduced to a single long id, so the same numbers in the same order
     * give the same id on each rebuild.
     */
    ChatAskTeacherTextRightBuilder id(Number... ids);

    ChatAskTeacherTextRightBuilder layout(int layoutRes);

    /**
     * Takes the UserChatLists record for this row, and the companion chatBean call supplies the
     * ChatWDHistoryBean.
     */
    ChatAskTeacherTextRightBuilder bean(UserChatLists bean);

    ChatAskTeacherTextRightBuilder chatBean(ChatWDHistoryBean chatBean);

    /**
     * The callback takes a UserChatLists and an Integer and returns Kotlin Unit, so a Kotlin
     * lambda fits without wrapping.
     */
    ChatAskTeacherTextRightBuilder block(
            Function2<? super UserChatLists, ? super Integer, Unit> block);

    ChatAskTeacherTextRightBuilder onBind(
            OnModelBoundListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> listener);

    ChatAskTeacherTextRightBuilder onUnbind(
            OnModelUnboundListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> listener);

    ChatAskTeacherTextRightBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> listener);

    ChatAskTeacherTextRightBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> listener);

    /**
     * This only has an effect in a grid layout, where the callback chooses the item's span count.
     */
    ChatAskTeacherTextRightBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
