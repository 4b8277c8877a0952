/*
 * Chainable setup interface for the banner-list model, in which every method returns the builder
 * so calls can be linked. Its methods set the id, layout and span size, the banner list, the
 * callback for a single banner, and four lifecycle listeners. BannerItemView_ implements it and
 * narrows each return type to itself.
 */
package com.alnebex.app.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.BannerItemBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface BannerItemViewBuilder {
  BannerItemViewBuilder id(long id);

  BannerItemViewBuilder id(long id1, long id2);

  BannerItemViewBuilder id(CharSequence key);

  BannerItemViewBuilder id(CharSequence key1, CharSequence... key2);

  BannerItemViewBuilder id(CharSequence key, long id);

  BannerItemViewBuilder id(Number... ids);

  BannerItemViewBuilder layout(int layoutRes);

  BannerItemViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Takes the whole list of banners, and the implementing model compares it by value in equals.
   */
  BannerItemViewBuilder bean(ArrayList<BannerItemBean> bean);

  /**
   * Unlike bean, this callback receives a single BannerItemBean rather than the list.
   */
  BannerItemViewBuilder bannerBlock(Function1<? super BannerItemBean, Unit> bannerBlock);

  BannerItemViewBuilder onBind(
      OnModelBoundListener<BannerItemView_, BannerItemView.Holder> listener);

  BannerItemViewBuilder onUnbind(
      OnModelUnboundListener<BannerItemView_, BannerItemView.Holder> listener);

  BannerItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BannerItemView_, BannerItemView.Holder> listener);

  BannerItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<BannerItemView_, BannerItemView.Holder> listener);
}
