/*
 * Declares the chainable setters for the NoMoreViewCoupon_ model, with listeners typed to
 * NoMoreViewCoupon.Holder. It has the same id, layout, span size and lifecycle listener setters as
 * the no-data builder and adds one callback setter; each method returns the builder so calls
 * chain.
 */
package com.alnebex.app.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface NoMoreViewCouponBuilder {
  NoMoreViewCouponBuilder id(long id);

  NoMoreViewCouponBuilder id(long id1, long id2);

  NoMoreViewCouponBuilder id(CharSequence key);

  NoMoreViewCouponBuilder id(CharSequence key1, long id1);

  NoMoreViewCouponBuilder id(CharSequence key, CharSequence... otherKeys);

  NoMoreViewCouponBuilder id(Number... ids);

  NoMoreViewCouponBuilder layout(int layoutRes);

  NoMoreViewCouponBuilder onBind(OnModelBoundListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

  NoMoreViewCouponBuilder onUnbind(OnModelUnboundListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

  NoMoreViewCouponBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

  NoMoreViewCouponBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

  NoMoreViewCouponBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Takes a callback with no arguments and no result value, unlike the image builder's block,
   * which receives a Wallpaper.
   */
  NoMoreViewCouponBuilder block(Function0<Unit> block);
}
