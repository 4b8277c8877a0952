/*
 * Declares the chainable setters for the home icon item's model: the bind, unbind and visibility
 * listeners, the Menu bean, its callback, and the id, layout and span options. Every method
 * returns the builder so calls can be chained, and HomeIconItemView_ implements it.
 */
package com.alnebex.app.epoxy.view.home;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.Menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A {@link HomeIconItemViewBuilder} interface for the {@link HomeIconItemView} class.
 * <p>
 * 首页icon item view
 */
public interface HomeIconItemViewBuilder {

  HomeIconItemViewBuilder onBind(
      OnModelBoundListener<HomeIconItemView_, HomeIconItemView.Holder> listener);

  HomeIconItemViewBuilder onUnbind(
      OnModelUnboundListener<HomeIconItemView_, HomeIconItemView.Holder> listener);

  HomeIconItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HomeIconItemView_, HomeIconItemView.Holder> listener);

  HomeIconItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<HomeIconItemView_, HomeIconItemView.Holder> listener);

  /**
   * The Menu entry this item shows; the implementing model compares it by value in equals and
   * hashCode.
   */
  HomeIconItemViewBuilder bean(Menu bean);

  /**
   * A callback that takes a Menu; the model checks only whether one is set when comparing models.
   */
  HomeIconItemViewBuilder block(Function1<? super Menu, Unit> block);

  HomeIconItemViewBuilder id(long id);

  HomeIconItemViewBuilder id(Number... ids);

  HomeIconItemViewBuilder id(long id1, long id2);

  HomeIconItemViewBuilder id(CharSequence key);

  HomeIconItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  HomeIconItemViewBuilder id(CharSequence key, long id);

  HomeIconItemViewBuilder layout(int layoutRes);

  HomeIconItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
