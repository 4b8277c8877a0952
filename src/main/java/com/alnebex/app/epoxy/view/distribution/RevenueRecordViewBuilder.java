/*
 * Declares the chainable setters that configure a Leaderboard ranking list model: identity,
 * layout, span size, four lifecycle listeners, the Leaderboard to show and a callback that takes
 * it. Every method returns the builder, so calls can be chained. RevenueRecordView_ implements
 * this interface and narrows each return type to itself.
 */
package com.alnebex.app.epoxy.view.distribution;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.Commission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RevenueRecordViewBuilder {
  RevenueRecordViewBuilder id(long id);

  RevenueRecordViewBuilder id(long id1, long id2);

  RevenueRecordViewBuilder id(CharSequence key);

  RevenueRecordViewBuilder id(CharSequence key, long id);

  /**
   * Several key parts are combined into one id, so the same parts yield the same id on every
   * rebuild.
   */
  RevenueRecordViewBuilder id(CharSequence key, CharSequence... otherKeys);

  RevenueRecordViewBuilder id(Number... ids);

  RevenueRecordViewBuilder layout(int layoutRes);

  RevenueRecordViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  RevenueRecordViewBuilder onBind(
      OnModelBoundListener<RevenueRecordView_, RevenueRecordView.Holder> listener);

  RevenueRecordViewBuilder onUnbind(
      OnModelUnboundListener<RevenueRecordView_, RevenueRecordView.Holder> listener);

  RevenueRecordViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RevenueRecordView_, RevenueRecordView.Holder> listener);

  RevenueRecordViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RevenueRecordView_, RevenueRecordView.Holder> listener);

  RevenueRecordViewBuilder bean(Commission bean);

  /**
   * Only whether a block is set, not which function it is, affects the implementing model's equals
   * and hashCode.
   */
  RevenueRecordViewBuilder block(Function1<? super Commission, Unit> block);
}
