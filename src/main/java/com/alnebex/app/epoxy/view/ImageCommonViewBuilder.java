/*
 * Declares the chainable setters for the ImageCommonView_ model, which implements each with a
 * covariant return so calls can be strung together. The id overloads give the model its key,
 * layout and spanSizeOverride shape its cell, the four listener setters hook bind, unbind and
 * visibility events, and bean and block carry the item's data.
 */
package com.alnebex.app.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.Wallpaper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ImageCommonViewBuilder {
  ImageCommonViewBuilder id(long id);

  ImageCommonViewBuilder id(long id1, long id2);

  ImageCommonViewBuilder id(CharSequence key);

  ImageCommonViewBuilder id(CharSequence key1, long id1);

  ImageCommonViewBuilder id(CharSequence key, CharSequence... otherKeys);

  ImageCommonViewBuilder id(Number... ids);

  ImageCommonViewBuilder layout(int layoutRes);

  ImageCommonViewBuilder onBind(OnModelBoundListener<ImageCommonView_, ImageCommonView.Holder> listener);

  ImageCommonViewBuilder onUnbind(OnModelUnboundListener<ImageCommonView_, ImageCommonView.Holder> listener);

  ImageCommonViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ImageCommonView_, ImageCommonView.Holder> listener);

  ImageCommonViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ImageCommonView_, ImageCommonView.Holder> listener);

  ImageCommonViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ImageCommonViewBuilder bean(Wallpaper bean);

  /**
   * Takes a callback that receives a Wallpaper; equality only checks whether one is set.
   */
  ImageCommonViewBuilder block(Function1<? super Wallpaper, Unit> block);
}
