package com.alnebex.app.epoxy.view.kc;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.DoubleReviewBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * A builder interface for generating {@link com.airbnb.epoxy.EpoxyModel}s from {@link CourseReviewItemView}.
 */
public interface CourseReviewItemViewBuilder {
  /**
   * Add an object that is unique for this model
   *
   * @param id The key that uniquely identifies this model for saved state and the diffing algorithm.
   */
  CourseReviewItemViewBuilder id(long id);

  /**
   * Add an object that is unique for this model
   *
   * @param id1 The first part of the key that identifies this model.
   * @param id2 The second part of the key that identifies this model.
   */
  CourseReviewItemViewBuilder id(long id1, long id2);

  /**
   * Add an object that is unique for this model
   *
   * @param key A key that uniquely identifies this model for saved state and the diffing algorithm.
   */
  CourseReviewItemViewBuilder id(CharSequence key);

  /**
   * Add an object that is unique for this model
   *
   * @param key       The first part of the key that identifies this model.
   * @param otherKeys Further parts of the key.
   */
  CourseReviewItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * Add an object that is unique for this model
   *
   * @param key A key that uniquely identifies this model for saved state and the diffing algorithm.
   * @param id  A second id, that will be used only if the key is not unique enough.
   */
  CourseReviewItemViewBuilder id(CharSequence key, long id);

  /**
   * Add an object that is unique for this model
   *
   * @param ids key parts that identify this model for saved state and the diffing algorithm
   */
  CourseReviewItemViewBuilder id(Number... ids);

  /**
   * Set the layout for this model
   *
   * @param layout Model layout resource id.
   */
  CourseReviewItemViewBuilder layout(int layout);

  /**
   * Add a listener to be called when this model is bound
   *
   * @param listener This listener will replace any previously set listeners
   */
  CourseReviewItemViewBuilder onBind(OnModelBoundListener<CourseReviewItemView_, CourseReviewItemView.Holder> listener);

  /**
   * Add a listener to be called when this model is unbound
   *
   * @param listener This listener will replace any previously set listeners
   */
  CourseReviewItemViewBuilder onUnbind(OnModelUnboundListener<CourseReviewItemView_, CourseReviewItemView.Holder> listener);

  /**
   * Add a listener to be called when the visibility state of this model changes
   *
   * @param listener This listener will replace any previously set listeners
   */
  CourseReviewItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CourseReviewItemView_, CourseReviewItemView.Holder> listener);

  /**
   * Add a listener to be called when the height or width of this model's view changes and is
   * visible on the screen.
   *
   * @param listener This listener will replace any previously set listeners
   */
  CourseReviewItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CourseReviewItemView_, CourseReviewItemView.Holder> listener);

  /**
   * Set the bean property for this view
   *
   * @param bean Argument for bean
   */
  CourseReviewItemViewBuilder bean(DoubleReviewBean bean);

  /**
   * Set the block property for this view
   *
   * @param block Argument for block
   */
  CourseReviewItemViewBuilder block(Function1<? super DoubleReviewBean, Unit> block);

  /**
   * Set the blockAnswer property for this view
   *
   * @param blockAnswer Argument for blockAnswer
   */
  CourseReviewItemViewBuilder blockAnswer(Function3<? super DoubleReviewBean, ? super Integer, ? super Integer, Unit> blockAnswer);

  /**
   * Set the blockAnalysis property for this view
   *
   * @param blockAnalysis Argument for blockAnalysis
   */
  CourseReviewItemViewBuilder blockAnalysis(Function1<? super DoubleReviewBean, Unit> blockAnalysis);

  /**
   * Set a callback to determine the span size of this model within a grid layout
   *
   * @param callback A callback that returns the number of spans taken up by a model in a grid
   *                 layout
   */
  CourseReviewItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
