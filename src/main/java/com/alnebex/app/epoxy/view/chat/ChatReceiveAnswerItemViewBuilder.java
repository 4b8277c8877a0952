/*
 * Declares the chainable setters for a chat answer row model, in the same shape as the chat log
 * builder but carrying a Chat bean instead of AiLogData. Each method returns the builder, so calls
 * can be strung together to set the id forms, layout, bind, unbind and visibility listeners, span
 * size, bean and callback.
 */
package com.alnebex.app.epoxy.view.chat;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.ai.Chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface ChatReceiveAnswerItemViewBuilder {
    ChatReceiveAnswerItemViewBuilder id(long id);

    ChatReceiveAnswerItemViewBuilder id(long id1, long id2);

    ChatReceiveAnswerItemViewBuilder id(CharSequence id);

    ChatReceiveAnswerItemViewBuilder id(CharSequence key, long id);

    ChatReceiveAnswerItemViewBuilder id(CharSequence id1, CharSequence... ids);

    ChatReceiveAnswerItemViewBuilder id(Number... ids);

    ChatReceiveAnswerItemViewBuilder layout(int layoutRes);

    ChatReceiveAnswerItemViewBuilder onBind(OnModelBoundListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> listener);

    ChatReceiveAnswerItemViewBuilder onUnbind(OnModelUnboundListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> listener);

    ChatReceiveAnswerItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> listener);

    ChatReceiveAnswerItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> listener);

    ChatReceiveAnswerItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ChatReceiveAnswerItemViewBuilder bean(Chat bean);

    /**
     * The callback takes an Integer, the Chat and a String and returns Unit. Each parameter has a
     * ? super bound, so a handler declared on broader types such as Object also fits.
     */
    ChatReceiveAnswerItemViewBuilder block(Function3<? super Integer, ? super Chat, ? super String, Unit> block);

}
