/*
 * Declares the fluent setter surface of the text-row model, with each method returning the builder
 * so calls can be chained; ChatReceiveTextItemNewView_ implements it by returning itself. The
 * listener setters are typed on that concrete class and its Holder, so each callback receives the
 * exact model and holder involved.
 */
package com.alnebex.app.epoxy.view.chat;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.ai.ChatItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface ChatReceiveTextItemNewViewBuilder {
  ChatReceiveTextItemNewViewBuilder id(long id);

  ChatReceiveTextItemNewViewBuilder id(long key1, long key2);

  ChatReceiveTextItemNewViewBuilder id(CharSequence key);

  ChatReceiveTextItemNewViewBuilder id(CharSequence key1, CharSequence... key2);

  ChatReceiveTextItemNewViewBuilder id(CharSequence key1, long key2);

  ChatReceiveTextItemNewViewBuilder id(Number... ids);

  ChatReceiveTextItemNewViewBuilder layout(int layoutRes);

  ChatReceiveTextItemNewViewBuilder onBind(OnModelBoundListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> listener);

  ChatReceiveTextItemNewViewBuilder onUnbind(OnModelUnboundListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> listener);

  ChatReceiveTextItemNewViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> listener);

  ChatReceiveTextItemNewViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> listener);

  /**
   * Sets the ChatItem the row shows; in the implementing model this value takes part in equals and
   * hashCode.
   */
  ChatReceiveTextItemNewViewBuilder bean(ChatItem bean);

  /**
   * The callback takes an Integer, a ChatItem and a String and returns Unit, so the same Function3
   * type serves Kotlin lambdas and Java callers.
   */
  ChatReceiveTextItemNewViewBuilder block(
      Function3<? super Integer, ? super ChatItem, ? super String, Unit> block);

  ChatReceiveTextItemNewViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
