/*
 * Chainable setter contract for CourseLabelItemListView_: each call sets one value on the model
 * and returns the builder, so calls can chain. The values are the layout, the bean, the block and
 * seekToClick callbacks, the lifecycle listeners, the span size or the id. The listener types name
 * the concrete model and its Holder, so callbacks receive both without casts.
 */
package com.alnebex.app.epoxy.view.kc;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.kecbean.VideoLabelBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CourseLabelItemListViewBuilder {
  /**
   * @param layoutRes
   *     The layout resource used to inflate the Model's view
   */
  CourseLabelItemListViewBuilder layout(int layoutRes);

  CourseLabelItemListViewBuilder bean(VideoLabelBean bean);

  CourseLabelItemListViewBuilder block(Function1<? super VideoLabelBean, Unit> block);

  /**
   * A second callback taking a VideoLabelBean, stored separately from block on the model.
   */
  CourseLabelItemListViewBuilder seekToClick(Function1<? super VideoLabelBean, Unit> seekToClick);

  CourseLabelItemListViewBuilder onBind(
      OnModelBoundListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> callback);

  CourseLabelItemListViewBuilder onUnbind(
      OnModelUnboundListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> callback);

  CourseLabelItemListViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> callback);

  CourseLabelItemListViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> callback);

  CourseLabelItemListViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The id overloads build the model's id from numbers, strings or a mix of both; Epoxy expects
   * each model in one controller to have a distinct id.
   */
  CourseLabelItemListViewBuilder id(long id);

  CourseLabelItemListViewBuilder id(long id1, long id2);

  CourseLabelItemListViewBuilder id(CharSequence id);

  CourseLabelItemListViewBuilder id(CharSequence key,
      CharSequence... otherKeys);

  CourseLabelItemListViewBuilder id(CharSequence key, long id);

  CourseLabelItemListViewBuilder id(Number... id);
}
