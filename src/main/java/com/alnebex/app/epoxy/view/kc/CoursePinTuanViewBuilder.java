/*
 * Declares the chainable setters for a list-item model that shows a PinTuanHomeItemBean, with each
 * setter returning the builder so that calls can be joined in one expression. The listener
 * parameters are typed to CoursePinTuanView_ and CoursePinTuanView.Holder, so callbacks receive
 * that concrete model and holder. The data and click callback are set the same way as the id and
 * layout.
 */
package com.alnebex.app.epoxy.view.kc;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.PinTuanHomeItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A convenience interface for generated builders to set attributes on {@link CoursePinTuanView}
 */
public interface CoursePinTuanViewBuilder {
  /**
   * The id overloads build the model's id from a long, several numbers, strings, or a string plus
   * a long.
   */
  CoursePinTuanViewBuilder id(long id);

  CoursePinTuanViewBuilder id(Number... ids);

  CoursePinTuanViewBuilder id(long id, long id2);

  CoursePinTuanViewBuilder id(CharSequence key);

  CoursePinTuanViewBuilder id(CharSequence key, CharSequence... otherKeys);

  CoursePinTuanViewBuilder id(CharSequence key, long id);

  CoursePinTuanViewBuilder layout(int layoutRes);

  CoursePinTuanViewBuilder onBind(
      OnModelBoundListener<CoursePinTuanView_, CoursePinTuanView.Holder> listener);

  CoursePinTuanViewBuilder onUnbind(
      OnModelUnboundListener<CoursePinTuanView_, CoursePinTuanView.Holder> listener);

  CoursePinTuanViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CoursePinTuanView_, CoursePinTuanView.Holder> listener);

  CoursePinTuanViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CoursePinTuanView_, CoursePinTuanView.Holder> listener);

  /**
   * This callback lets the model choose its own span count in a grid layout.
   */
  CoursePinTuanViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * This is the item data the view displays.
   */
  CoursePinTuanViewBuilder bean(PinTuanHomeItemBean bean);

  /**
   * The parameter takes a function from PinTuanHomeItemBean to Unit, so a Kotlin lambda can be
   * passed directly.
   */
  CoursePinTuanViewBuilder onClickPinTuan(Function1<? super PinTuanHomeItemBean, Unit> onClick);
}
