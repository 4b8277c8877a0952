/*
 * Declares the chained setters for a coupon row model, each returning the builder so calls can
 * follow one another. NewCouponItemView_ implements it and returns itself from every method.
 * Besides the id, layout and span-size settings, it carries four lifecycle listener hooks typed to
 * NewCouponItemView_ and its Holder, plus the three row values: a CouponItemBean, the sbMid string
 * and a callback that takes a CouponItemBean.
 */
package com.alnebex.app.epoxy.view.mine;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.CouponItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder interface for {@link NewCouponItemView_} models.
 *
 * <p>Usage: {@code NewCouponItemViewBuilder view = new NewCouponItemView_();}
 */
public interface NewCouponItemViewBuilder {

  NewCouponItemViewBuilder id(long id);

  NewCouponItemViewBuilder id(long id1, long id2);

  NewCouponItemViewBuilder id(CharSequence key);

  NewCouponItemViewBuilder id(CharSequence key, long id);

  /**
   * Joins one or more text keys into a single id, so a row can be keyed by several strings
   * together.
   */
  NewCouponItemViewBuilder id(CharSequence key, CharSequence... keys);

  NewCouponItemViewBuilder id(Number... ids);

  NewCouponItemViewBuilder layout(int layoutRes);

  NewCouponItemViewBuilder onBind(
      OnModelBoundListener<NewCouponItemView_, NewCouponItemView.Holder> listener);

  NewCouponItemViewBuilder onUnbind(
      OnModelUnboundListener<NewCouponItemView_, NewCouponItemView.Holder> listener);

  NewCouponItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<NewCouponItemView_, NewCouponItemView.Holder> listener);

  NewCouponItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NewCouponItemView_, NewCouponItemView.Holder> listener);

  /**
   * Coupon data shown by the row; NewCouponItemView_ compares it by value in equals.
   */
  NewCouponItemViewBuilder bean(CouponItemBean bean);

  NewCouponItemViewBuilder sbMid(String sbMid);

  /**
   * Kotlin function type taking a CouponItemBean and returning Unit, which carries no value.
   */
  NewCouponItemViewBuilder block(Function1<? super CouponItemBean, Unit> block);

  NewCouponItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
