/*
 * Declares the chained setters for a balance row model, each returning the builder so calls can
 * follow one another. It offers the id, layout and span-size settings, four lifecycle listener
 * hooks typed to ShareMoneyItemView_ and its Holder, and one data value, a BalanceItemBean.
 */
package com.alnebex.app.epoxy.view.mine;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.BalanceItemBean;

/**
 * Builder interface for {@link ShareMoneyItemView_} models.
 *
 * <p>Usage: {@code ShareMoneyItemViewBuilder view = new ShareMoneyItemView_();}
 */
public interface ShareMoneyItemViewBuilder {

  ShareMoneyItemViewBuilder id(long id);

  ShareMoneyItemViewBuilder id(long id1, long id2);

  ShareMoneyItemViewBuilder id(CharSequence key);

  ShareMoneyItemViewBuilder id(CharSequence key, long id);

  /**
   * Joins one or more text keys into a single id for the row.
   */
  ShareMoneyItemViewBuilder id(CharSequence key, CharSequence... keys);

  ShareMoneyItemViewBuilder id(Number... ids);

  ShareMoneyItemViewBuilder layout(int layoutRes);

  /**
   * Listener called with the model, its holder and the position once the row is bound.
   */
  ShareMoneyItemViewBuilder onBind(
      OnModelBoundListener<ShareMoneyItemView_, ShareMoneyItemView.Holder> listener);

  ShareMoneyItemViewBuilder onUnbind(
      OnModelUnboundListener<ShareMoneyItemView_, ShareMoneyItemView.Holder> listener);

  ShareMoneyItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ShareMoneyItemView_, ShareMoneyItemView.Holder> listener);

  ShareMoneyItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ShareMoneyItemView_, ShareMoneyItemView.Holder> listener);

  /**
   * The only data value of this model, unlike the coupon builder, which also carries a string and
   * a callback.
   */
  ShareMoneyItemViewBuilder bean(BalanceItemBean bean);

  ShareMoneyItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
