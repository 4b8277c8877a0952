/*
 * Chaining contract for building a UserDownAppItemView_ model. Each method returns the builder so
 * that calls can be strung together, covering ids, layout, span size, the four lifecycle
 * listeners, and the model's bean, callback and chooseId. UserDownAppItemView_ implements it and
 * narrows each return type to itself.
 */
package com.alnebex.app.epoxy.view.mine;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.user.DownAppBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! 
 */
public interface UserDownAppItemViewBuilder {
  /**
   * The six id overloads accept numbers, strings, or a mix of both as the model's id.
   */
  UserDownAppItemViewBuilder id(long id);

  UserDownAppItemViewBuilder id(long id1, long id2);

  UserDownAppItemViewBuilder id(CharSequence id);

  UserDownAppItemViewBuilder id(CharSequence id1, CharSequence... idN);

  UserDownAppItemViewBuilder id(CharSequence id, long id2);

  UserDownAppItemViewBuilder id(Number... ids);

  UserDownAppItemViewBuilder layout(int layoutRes);

  UserDownAppItemViewBuilder onBind(
      OnModelBoundListener<UserDownAppItemView_, UserDownAppItemView.Holder> listener);

  UserDownAppItemViewBuilder onUnbind(
      OnModelUnboundListener<UserDownAppItemView_, UserDownAppItemView.Holder> listener);

  UserDownAppItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<UserDownAppItemView_, UserDownAppItemView.Holder> listener);

  UserDownAppItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserDownAppItemView_, UserDownAppItemView.Holder> listener);

  UserDownAppItemViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  UserDownAppItemViewBuilder bean(DownAppBean bean);

  UserDownAppItemViewBuilder block(
      Function1<? super DownAppBean, Unit> block);

  /**
   * Takes a plain int, which the implementing model's reset sets back to 0.
   */
  UserDownAppItemViewBuilder chooseId(int id);
}
