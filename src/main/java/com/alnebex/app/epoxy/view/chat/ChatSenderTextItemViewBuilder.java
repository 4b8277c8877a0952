/*
 * Chainable setter contract implemented by ChatSenderTextItemView_. Every method returns the
 * builder so calls can be chained, covering the id overloads, layout, span size, four lifecycle
 * listeners typed to ChatSenderTextItemView_ and its Holder, and the bean and block setters.
 * Unlike the model itself, the contract has no show, hide or reset.
 */
package com.alnebex.app.epoxy.view.chat;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.ai.Chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ChatSenderTextItemViewBuilder {
  ChatSenderTextItemViewBuilder id(CharSequence key);

  ChatSenderTextItemViewBuilder id(CharSequence key, long identifier);

  ChatSenderTextItemViewBuilder id(long id);

  ChatSenderTextItemViewBuilder id(Number... ids);

  ChatSenderTextItemViewBuilder id(long id1, long id2);

  ChatSenderTextItemViewBuilder id(CharSequence key1, CharSequence... keys);

  ChatSenderTextItemViewBuilder layout(int layoutRes);

  /**
   * Listener types name the concrete model class, so a callback receives ChatSenderTextItemView_
   * rather than a plain EpoxyModel.
   */
  ChatSenderTextItemViewBuilder onBind(
      OnModelBoundListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> listener);

  ChatSenderTextItemViewBuilder onUnbind(
      OnModelUnboundListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> listener);

  ChatSenderTextItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> listener);

  ChatSenderTextItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> listener);

  ChatSenderTextItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Takes a Chat, not the ChatItem that ChatSenderTextItemNewView_ stores.
   */
  ChatSenderTextItemViewBuilder bean(Chat bean);

  ChatSenderTextItemViewBuilder block(Function1<? super Chat, Unit> block);
}
