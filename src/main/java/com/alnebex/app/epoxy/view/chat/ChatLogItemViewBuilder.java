/*
 * Declares the chainable setters for a chat log list row model. Each method returns the builder,
 * so calls can be strung together to set the row's id in any of its forms, its layout, its bind,
 * unbind and visibility listeners, its span size, the AiLogData it shows and a callback that takes
 * that AiLogData. ChatLogItemView_ implements it and narrows each return type to itself.
 */
package com.alnebex.app.epoxy.view.chat;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.ai.AiLogData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ChatLogItemViewBuilder {
    ChatLogItemViewBuilder id(long id);

    ChatLogItemViewBuilder id(long id1, long id2);

    ChatLogItemViewBuilder id(CharSequence id);

    ChatLogItemViewBuilder id(CharSequence key, long id);

    ChatLogItemViewBuilder id(CharSequence id1, CharSequence... ids);

    ChatLogItemViewBuilder id(Number... ids);

    ChatLogItemViewBuilder layout(int layoutRes);

    ChatLogItemViewBuilder onBind(OnModelBoundListener<com.alnebex.app.epoxy.view.chat.ChatLogItemView_, com.alnebex.app.epoxy.view.chat.ChatLogItemView.Holder> listener);

    ChatLogItemViewBuilder onUnbind(OnModelUnboundListener<com.alnebex.app.epoxy.view.chat.ChatLogItemView_, com.alnebex.app.epoxy.view.chat.ChatLogItemView.Holder> listener);

    ChatLogItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<com.alnebex.app.epoxy.view.chat.ChatLogItemView_, com.alnebex.app.epoxy.view.chat.ChatLogItemView.Holder> listener);

    ChatLogItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<com.alnebex.app.epoxy.view.chat.ChatLogItemView_, com.alnebex.app.epoxy.view.chat.ChatLogItemView.Holder> listener);

    ChatLogItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ChatLogItemViewBuilder bean(AiLogData bean);

    /**
     * The callback takes the row's AiLogData and returns Unit. The implementing model compares it
     * only by whether it is set, so swapping one non-null callback for another does not count as a
     * change to the row.
     */
    ChatLogItemViewBuilder block(Function1<? super AiLogData, Unit> block);

}
