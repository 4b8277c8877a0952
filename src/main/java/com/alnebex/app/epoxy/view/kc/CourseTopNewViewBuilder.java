package com.alnebex.app.epoxy.view.kc;

import android.graphics.Bitmap;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.CourseDetailsBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface for generating {@link com.airbnb.epoxy.EpoxyModel}s from {@link CourseTopNewView}.
 */
public interface CourseTopNewViewBuilder {
  /**
   * Add an object that is unique for this model
   *
   * @param id The key that uniquely identifies this model for saved state and the diffing algorithm.
   */
  CourseTopNewViewBuilder id(long id);

  /**
   * Add an object that is unique for this model
   *
   * @param id1 The first part of the key that identifies this model.
   * @param id2 The second part of the key that identifies this model.
   */
  CourseTopNewViewBuilder id(long id1, long id2);

  /**
   * Add an object that is unique for this model
   *
   * @param key A key that uniquely identifies this model for saved state and the diffing algorithm.
   */
  CourseTopNewViewBuilder id(CharSequence key);

  /**
   * Add an object that is unique for this model
   *
   * @param key       The first part of the key that identifies this model.
   * @param otherKeys Further parts of the key.
   */
  CourseTopNewViewBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * Add an object that is unique for this model
   *
   * @param key A key that uniquely identifies this model for saved state and the diffing algorithm.
   * @param id  A second id, that will be used only if the key is not unique enough.
   */
  CourseTopNewViewBuilder id(CharSequence key, long id);

  /**
   * Add an object that is unique for this model
   *
   * @param ids key parts that identify this model for saved state and the diffing algorithm
   */
  CourseTopNewViewBuilder id(Number... ids);

  /**
   * Set the layout for this model
   *
   * @param layout Model layout resource id.
   */
  CourseTopNewViewBuilder layout(int layout);

  /**
   * Add a listener to be called when this model is bound
   *
   * @param listener This listener will replace any previously set listeners
   */
  CourseTopNewViewBuilder onBind(OnModelBoundListener<CourseTopNewView_, CourseTopNewView.Holder> listener);

  /**
   * Add a listener to be called when this model is unbound
   *
   * @param listener This listener will replace any previously set listeners
   */
  CourseTopNewViewBuilder onUnbind(OnModelUnboundListener<CourseTopNewView_, CourseTopNewView.Holder> listener);

  /**
   * Add a listener to be called when the visibility state of this model changes
   *
   * @param listener This listener will replace any previously set listeners
   */
  CourseTopNewViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CourseTopNewView_, CourseTopNewView.Holder> listener);

  /**
   * Add a listener to be called when the height or width of this model's view changes and is
   * visible on the screen.
   *
   * @param listener This listener will replace any previously set listeners
   */
  CourseTopNewViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CourseTopNewView_, CourseTopNewView.Holder> listener);

  /**
   * Set the bean property for this view
   *
   * @param bean Argument for bean
   */
  CourseTopNewViewBuilder bean(CourseDetailsBean bean);

  /**
   * Set the bitmap property for this view
   *
   * @param bitmap Argument for bitmap
   */
  CourseTopNewViewBuilder bitmap(Bitmap bitmap);

  /**
   * Set the blockCollect property for this view
   *
   * @param blockCollect Argument for blockCollect
   */
  CourseTopNewViewBuilder blockCollect(Function1<? super CourseDetailsBean, Unit> blockCollect);

  /**
   * Set the blockPlay property for this view
   *
   * @param blockPlay Argument for blockPlay
   */
  CourseTopNewViewBuilder blockPlay(Function0<Unit> blockPlay);

  /**
   * Set a callback to determine the span size of this model within a grid layout
   *
   * @param callback A callback that returns the number of spans taken up by a model in a grid
   *                 layout
   */
  CourseTopNewViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
