/*
 * Declares chainable setters for a model holding a WDItem bean and a callback taking a WDItem,
 * alongside Epoxy's id, layout, span-size and listener setters. Each method returns the builder
 * type so calls can be chained. The listener parameters are typed to SWDItemView_ and its Holder,
 * so a listener receives that model class directly.
 */
package com.alnebex.app.epoxy.view.searchitem;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.wd.WDItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SWDItemViewBuilder {
  SWDItemViewBuilder id(long id);

  SWDItemViewBuilder id(long id1, long id2);

  SWDItemViewBuilder id(CharSequence key);

  SWDItemViewBuilder id(Number... ids);

  SWDItemViewBuilder id(CharSequence key, long id);

  SWDItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  SWDItemViewBuilder layout(int layout);

  SWDItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  SWDItemViewBuilder onBind(OnModelBoundListener<SWDItemView_, SWDItemView.Holder> listener);

  SWDItemViewBuilder onUnbind(OnModelUnboundListener<SWDItemView_, SWDItemView.Holder> listener);

  SWDItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SWDItemView_, SWDItemView.Holder> listener);

  SWDItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SWDItemView_, SWDItemView.Holder> listener);

  /**
   * Unlike the search-item builder there is no keyWord setter; bean and block are the only
   * item-specific values.
   */
  SWDItemViewBuilder bean(WDItem bean);

  SWDItemViewBuilder block(Function1<? super WDItem, Unit> block);
}
