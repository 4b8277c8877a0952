/*
 * Declares the chainable setters for a model whose data is a SearchItem bean, a keyWord string and
 * a callback taking a SearchItem. Alongside these sit Epoxy's id overloads and its layout,
 * span-size and listener setters, with the listener types fixed to SSYItemView_ and its Holder.
 * SSYItemView_ implements it and returns itself from each method, so calls can be chained.
 */
package com.alnebex.app.epoxy.view.searchitem;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.search.SearchItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SSYItemViewBuilder {
  SSYItemViewBuilder id(long id);

  SSYItemViewBuilder id(long id1, long id2);

  SSYItemViewBuilder id(CharSequence key);

  SSYItemViewBuilder id(Number... ids);

  SSYItemViewBuilder id(CharSequence key, long id);

  SSYItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  SSYItemViewBuilder layout(int layout);

  SSYItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  SSYItemViewBuilder onBind(OnModelBoundListener<SSYItemView_, SSYItemView.Holder> listener);

  SSYItemViewBuilder onUnbind(OnModelUnboundListener<SSYItemView_, SSYItemView.Holder> listener);

  SSYItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SSYItemView_, SSYItemView.Holder> listener);

  SSYItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SSYItemView_, SSYItemView.Holder> listener);

  /**
   * SSYItemView_ compares keyWord with String.equals, so setting an equal string is not treated as
   * a change.
   */
  SSYItemViewBuilder keyWord(String keyWord);

  SSYItemViewBuilder bean(SearchItem bean);

  SSYItemViewBuilder block(Function1<? super SearchItem, Unit> block);
}
