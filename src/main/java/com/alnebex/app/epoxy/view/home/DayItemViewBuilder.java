/*
 * Declares the chainable setters for the day cell's model: the bind, unbind and visibility
 * listeners, the day value, its callback, the chosen id, and the usual id, layout and span
 * options. Each setter returns the builder, and DayItemView_ implements all of them.
 */
package com.alnebex.app.epoxy.view.home;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.ui.riadcalendar.JieQIBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A {@link DayItemViewBuilder} interface for the {@link DayItemView} class.
 */
public interface DayItemViewBuilder {

  DayItemViewBuilder onBind(OnModelBoundListener<DayItemView_, DayItemView.Holder> listener);

  DayItemViewBuilder onUnbind(OnModelUnboundListener<DayItemView_, DayItemView.Holder> listener);

  DayItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DayItemView_, DayItemView.Holder> listener);

  DayItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<DayItemView_, DayItemView.Holder> listener);

  /**
   * Sets the JieQIBean the cell shows; the implementing model compares it by value in equals.
   */
  DayItemViewBuilder day(JieQIBean day);

  /**
   * The implementing model stores this callback and, when comparing models, only checks whether
   * one is set.
   */
  DayItemViewBuilder setBlock(Function1<? super JieQIBean, Unit> setBlock);

  /**
   * A plain int that the model's reset puts back to 0.
   */
  DayItemViewBuilder chooseId(int chooseId);

  DayItemViewBuilder id(long id);

  DayItemViewBuilder id(Number... ids);

  DayItemViewBuilder id(long id1, long id2);

  DayItemViewBuilder id(CharSequence key);

  DayItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  DayItemViewBuilder id(CharSequence key, long id);

  DayItemViewBuilder layout(int layoutRes);

  DayItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
