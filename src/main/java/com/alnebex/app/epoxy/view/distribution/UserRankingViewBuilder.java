/*
 * Declares the chainable setters that configure a Leaderboard ranking list model: identity,
 * layout, span size, four lifecycle listeners, the Leaderboard to show and a callback that takes
 * it. Every method returns the builder so calls can be chained; UserRankingView_ implements it and
 * narrows each return type to itself.
 */
package com.alnebex.app.epoxy.view.distribution;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.Leaderboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UserRankingViewBuilder {
  UserRankingViewBuilder id(long id);

  UserRankingViewBuilder id(long id1, long id2);

  UserRankingViewBuilder id(CharSequence key);

  UserRankingViewBuilder id(CharSequence key, long id);

  UserRankingViewBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * Accepts any number of Number values and combines them into the model's single id.
   */
  UserRankingViewBuilder id(Number... ids);

  UserRankingViewBuilder layout(int layoutRes);

  UserRankingViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  UserRankingViewBuilder onBind(OnModelBoundListener<UserRankingView_, UserRankingView.Holder> listener);

  UserRankingViewBuilder onUnbind(OnModelUnboundListener<UserRankingView_, UserRankingView.Holder> listener);

  UserRankingViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<UserRankingView_, UserRankingView.Holder> listener);

  UserRankingViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<UserRankingView_, UserRankingView.Holder> listener);

  UserRankingViewBuilder bean(Leaderboard bean);

  /**
   * Only the presence of a block, not which function it is, counts in the implementing model's
   * equality.
   */
  UserRankingViewBuilder block(Function1<? super Leaderboard, Unit> block);
}
