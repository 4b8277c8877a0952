/*
 * Declares the chainable setters for a list-item model that shows a Chapter, with each setter
 * returning the builder so that several calls can be written as one expression.
 * CourseNewItemListView_ implements it and returns itself from every setter. A controller can
 * therefore set the id, layout, listeners, chapter and callback in one chain before adding the
 * model.
 */
package com.alnebex.app.epoxy.view.kc;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.Chapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A convenience interface for generated builders to set attributes on {@link CourseNewItemListView}
 */
public interface CourseNewItemListViewBuilder {
  CourseNewItemListViewBuilder id(long id);

  /**
   * The id overloads accept numbers, strings or a mix of both. CourseNewItemListView_ passes each
   * one straight to the matching EpoxyModel id method.
   */
  CourseNewItemListViewBuilder id(Number... ids);

  CourseNewItemListViewBuilder id(long id, long id2);

  CourseNewItemListViewBuilder id(CharSequence key);

  CourseNewItemListViewBuilder id(CharSequence key, CharSequence... otherKeys);

  CourseNewItemListViewBuilder id(CharSequence key, long id);

  CourseNewItemListViewBuilder layout(int layoutRes);

  /**
   * The listener types name CourseNewItemListView_ and its Holder, so callbacks receive the
   * concrete model and holder without casting.
   */
  CourseNewItemListViewBuilder onBind(
      OnModelBoundListener<CourseNewItemListView_, CourseNewItemListView.Holder> listener);

  CourseNewItemListViewBuilder onUnbind(
      OnModelUnboundListener<CourseNewItemListView_, CourseNewItemListView.Holder> listener);

  CourseNewItemListViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CourseNewItemListView_, CourseNewItemListView.Holder> listener);

  CourseNewItemListViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CourseNewItemListView_, CourseNewItemListView.Holder> listener);

  CourseNewItemListViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * This is the chapter the item displays. The implementation compares it with equals, so a
   * different chapter makes the model count as changed.
   */
  CourseNewItemListViewBuilder bean(Chapter bean);

  /**
   * The implementation checks only whether this callback is set, not which function it is.
   */
  CourseNewItemListViewBuilder block(Function1<? super Chapter, Unit> block);
}
