/*
 * Epoxy model for one course review row built on CourseReviewItemView. Each chained setter calls
 * onMutation before storing its value in a field inherited from CourseReviewItemView, so Epoxy can
 * detect edits made after the model was added to a controller. During binding, addTo records a
 * snapshot, handlePreBind checks it before the view is bound, and handlePostBind fires the bound
 * listener and checks it again. equals and hashCode compare bean by value but callbacks and
 * listeners only by whether they are set, so swapping one lambda for another never changes the
 * model's identity for diffing.
 */
package com.alnebex.app.epoxy.view.kc;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.DoubleReviewBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public class CourseReviewItemView_ extends CourseReviewItemView implements GeneratedModel<CourseReviewItemView.Holder>, CourseReviewItemViewBuilder {
  /**
   * Set by onBind and cleared by reset; null means no bound listener, and only its nullness takes
   * part in equals and hashCode.
   */
  private OnModelBoundListener<CourseReviewItemView_, CourseReviewItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<CourseReviewItemView_, CourseReviewItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<CourseReviewItemView_, CourseReviewItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<CourseReviewItemView_, CourseReviewItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The superclass adds the model first, then addWithDebugValidation stores the model's state so
   * the later validateStateHasNotChangedSinceAdded calls have something to compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, CourseReviewItemView.Holder object,
      final int position) {
    // Runs before the view is bound; if any setter changed the model after addTo, this check
    // reports it with the given message and position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CourseReviewItemView.Holder object, int position) {
    // The bound listener runs only after binding has finished, and the check after it also catches
    // changes made by the listener itself.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   * <p>
   * Note: An event can be called multiple times for the same position in the adapter if the model
   * rebinds, so don't assume that all events will be symmetrical.
   */
  @Override
  public CourseReviewItemView_ onBind(
      OnModelBoundListener<CourseReviewItemView_, CourseReviewItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CourseReviewItemView.Holder holder) {
    // The superclass unbind runs before the listener, so the listener sees the holder after the
    // superclass has finished with it.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * Note: An event can be called multiple times for the same position in the adapter if the model
   * rebinds, so don't assume that all events will be symmetrical.
   */
  @Override
  public CourseReviewItemView_ onUnbind(
      OnModelUnboundListener<CourseReviewItemView_, CourseReviewItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CourseReviewItemView.Holder holder) {
    // The listener is told of the new state before the superclass handles it; the order is the
    // reverse of unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Register a listener that will be called when this model visibility state changes.
   * <p>
   * Note: An event can be called multiple times for the same position in the adapter if the model
   * visibility state changes, so don't assume that all events will be symmetrical.
   */
  @Override
  public CourseReviewItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CourseReviewItemView_, CourseReviewItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CourseReviewItemView.Holder holder) {
    // The raw percentages and pixel sizes are passed through unchanged, with the model and holder
    // added in front.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  /**
   * Register a listener that will be called when this model visibility changes.
   * <p>
   * Note: An event can be called multiple times for the same position in the adapter if the model
   * visibility changes, so don't assume that all events will be symmetrical.
   */
  @Override
  public CourseReviewItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CourseReviewItemView_, CourseReviewItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CourseReviewItemView_ bean(DoubleReviewBean bean) {
    // onMutation must come before the assignment so that a change made after the model was added
    // is detected before the field moves.
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * Getter without arguments; the overload with an argument is the chained setter.
   */
  public DoubleReviewBean bean() {
    return bean;
  }

  @Override
  public CourseReviewItemView_ block(Function1<? super DoubleReviewBean, Unit> block) {
    // Only whether block is null affects equals, so replacing it with another non-null lambda does
    // not make Epoxy rebind the row.
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super DoubleReviewBean, Unit> block() {
    return block;
  }

  @Override
  public CourseReviewItemView_ blockAnswer(Function3<? super DoubleReviewBean, ? super Integer, ? super Integer, Unit> blockAnswer) {
    // blockAnswer takes the bean plus two Integer arguments; like the other callbacks, only its
    // nullness counts in equals and hashCode.
    onMutation();
    this.blockAnswer = blockAnswer;
    return this;
  }

  public Function3<? super DoubleReviewBean, ? super Integer, ? super Integer, Unit> blockAnswer() {
    return blockAnswer;
  }

  @Override
  public CourseReviewItemView_ blockAnalysis(Function1<? super DoubleReviewBean, Unit> blockAnalysis) {
    onMutation();
    this.blockAnalysis = blockAnalysis;
    return this;
  }

  public Function1<? super DoubleReviewBean, Unit> blockAnalysis() {
    return blockAnalysis;
  }

  @Override
  public CourseReviewItemView_ id(long id) {
    // Each id, layout, span and show override only calls the superclass and returns this typed as
    // CourseReviewItemView_, so chains keep the concrete type.
    super.id(id);
    return this;
  }

  @Override
  public CourseReviewItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CourseReviewItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CourseReviewItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CourseReviewItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CourseReviewItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CourseReviewItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CourseReviewItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CourseReviewItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public CourseReviewItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CourseReviewItemView_ hide() {
    super.hide();
    return this;
  }

  /**
   * Each new view holder gets its own empty Holder, created without using the parent.
   */
  @Override
  protected CourseReviewItemView.Holder createNewHolder(ViewParent parent) {
    return new CourseReviewItemView.Holder();
  }

  @Override
  public CourseReviewItemView_ reset() {
    // Every listener and property goes back to null before super.reset, leaving the model as if
    // newly created.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    bean = null;
    block = null;
    blockAnswer = null;
    blockAnalysis = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The checks after super.equals stop at the first difference, so a model equals another only
    // if the same listeners and callbacks are set and the beans are equal.
    if (o == this) {
      return true;
    }
    if (!(o instanceof CourseReviewItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CourseReviewItemView_ that = (CourseReviewItemView_) o;
    // Comparing the results of the two null tests matches any two set listeners, whatever their
    // code.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // bean is the only field compared by value: two models with equal DoubleReviewBean contents
    // count as the same even if they are different objects, and null matches only null.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    if ((blockAnswer == null) != (that.blockAnswer == null)) {
      return false;
    }
    if ((blockAnalysis == null) != (that.blockAnalysis == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the superclass hash and folds in each field with factor 31; for example, with
    // only the bound listener set and every other field null, the first step gives 31*h+1, and
    // each later step multiplies by 31 and adds 0.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // bean contributes its own hashCode, matching the value comparison in equals.
    _result = 31 * _result + (bean != null ? bean.hashCode() : 0);
    _result = 31 * _result + (block != null ? 1 : 0);
    _result = 31 * _result + (blockAnswer != null ? 1 : 0);
    _result = 31 * _result + (blockAnalysis != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only bean is printed here, followed by the superclass text; callbacks and listeners are left
    // out.
    return "CourseReviewItemView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout was not called; layout overrides this resource.
    return com.alnebex.app.R.layout.item_course_review_item;
  }
}
