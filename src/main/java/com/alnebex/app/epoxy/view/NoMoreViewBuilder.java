/*
 * Declares the chainable setters for the NoMoreView_ model, whose listeners are typed to
 * EmptyHolder. It has no data setters, only id overloads, layout, span size and the four lifecycle
 * listeners, each returning the builder so calls chain.
 */
package com.alnebex.app.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.epoxy.EmptyHolder;

public interface NoMoreViewBuilder {
  NoMoreViewBuilder id(long id);

  NoMoreViewBuilder id(long id1, long id2);

  NoMoreViewBuilder id(CharSequence key);

  NoMoreViewBuilder id(CharSequence key1, long id1);

  NoMoreViewBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * Several numbers combine into one id for the model.
   */
  NoMoreViewBuilder id(Number... ids);

  NoMoreViewBuilder layout(int layoutRes);

  NoMoreViewBuilder onBind(OnModelBoundListener<NoMoreView_, EmptyHolder> listener);

  NoMoreViewBuilder onUnbind(OnModelUnboundListener<NoMoreView_, EmptyHolder> listener);

  NoMoreViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NoMoreView_, EmptyHolder> listener);

  NoMoreViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NoMoreView_, EmptyHolder> listener);

  NoMoreViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
