/*
 * Implements the Epoxy model for a study course row on top of StudyCourseView, adding stored bind,
 * unbind and visibility listeners and setters that return this concrete type. The bean, block,
 * showFree and listener setters call onMutation before writing so Epoxy's change check sees each
 * edit. After addTo registers the model, handlePreBind and handlePostBind check that its state has
 * not changed since. equals and hashCode, which Epoxy diffing relies on, compare bean and showFree
 * by value but the listeners and block only by whether they are set. reset returns every field to
 * null before the superclass reset.
 */
package com.alnebex.app.epoxy.view.study;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.R;
import com.alnebex.app.bean.study.CourseData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class StudyCourseView_ extends StudyCourseView implements GeneratedModel<StudyCourseView.Holder>, StudyCourseViewBuilder {
  /**
   * Set by onBind and called from handlePostBind after each bind; null means no callback.
   */
  private OnModelBoundListener<StudyCourseView_, Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Set by onUnbind and called from unbind only after the superclass unbind has run.
   */
  private OnModelUnboundListener<StudyCourseView_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Called from onVisibilityStateChanged before the superclass handles the new state.
   */
  private OnModelVisibilityStateChangedListener<StudyCourseView_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Receives the visible percentages and pixel sizes before the superclass handler runs.
   */
  private OnModelVisibilityChangedListener<StudyCourseView_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The superclass adds the model to the controller first; addWithDebugValidation then lets Epoxy
   * note its state so the bind hooks can detect later edits.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before binding and fails if any value changed between addTo and this bind at the given
   * position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a listener that edits the model is reported as a
   * change during bind.
   */
  @Override
  public void handlePostBind(final Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The write comes after onMutation, so if onMutation throws, the old listener stays in place.
   */
  @Override
  public StudyCourseView_ onBind(
      OnModelBoundListener<StudyCourseView_, Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Superclass unbind runs first, so the listener is told only after the base unbind has finished.
   */
  @Override
  public void unbind(Holder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public StudyCourseView_ onUnbind(
      OnModelUnboundListener<StudyCourseView_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Order is the reverse of unbind: the listener hears the new state before the superclass handles
   * it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public StudyCourseView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StudyCourseView_, Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public StudyCourseView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<StudyCourseView_, Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Writes the inherited bean field directly, unlike showFree, which goes through the superclass
   * setter.
   */
  @Override
  public StudyCourseView_ bean(CourseData bean) {
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * No-argument getter; Java tells it apart from the setter by arity.
   */
  public CourseData bean() {
    return bean;
  }

  @Override
  public StudyCourseView_ block(Function1<? super CourseData, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super CourseData, Unit> block() {
    return block;
  }

  /**
   * Routed through setShowFree so any logic in the superclass setter applies here too; reset uses
   * the same path with null.
   */
  @Override
  public StudyCourseView_ showFree(Integer showFree) {
    onMutation();
    super.setShowFree(showFree);
    return this;
  }

  public Integer showFree() {
    return super.getShowFree();
  }

  /**
   * The id overloads only delegate and return this as StudyCourseView_ so chained calls keep the
   * concrete type.
   */
  @Override
  public StudyCourseView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StudyCourseView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StudyCourseView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StudyCourseView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StudyCourseView_ id(CharSequence key, CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  @Override
  public StudyCourseView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StudyCourseView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StudyCourseView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  /**
   * show and hide likewise just delegate and narrow the return type for chaining.
   */
  @Override
  public StudyCourseView_ show() {
    super.show();
    return this;
  }

  @Override
  public StudyCourseView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StudyCourseView_ hide() {
    super.hide();
    return this;
  }

  /**
   * A bare Holder is returned; the parent view is not used here.
   */
  @Override
  protected Holder createNewHolder(ViewParent parent) {
    return new Holder();
  }

  /**
   * Layout used when layout() was never called on this model.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_study_course;
  }

  /**
   * Clears listeners, bean, block and showFree before the superclass reset, leaving the model as
   * if freshly built.
   */
  @Override
  public StudyCourseView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    bean = null;
    block = null;
    super.setShowFree(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StudyCourseView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    StudyCourseView_ that = (StudyCourseView_) o;
    // Listeners compare by presence only, so two models with different non-null bound listeners
    // still count as equal and swapping a lambda alone is not seen as a change.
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
    // Uses CourseData.equals; two null beans match, while exactly one null does not.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // Like the listeners, block is compared only by whether it is set.
    if ((block == null) != (that.block == null)) {
      return false;
    }
    // showFree is compared by value through the getter, with null equal only to null.
    if (getShowFree() != null ? !getShowFree().equals(that.getShowFree()) : that.getShowFree() != null) {
      return false;
    }

    return true;
  }

  /**
   * Mirrors equals so equal models hash alike: each listener and block adds 1 when set and 0 when
   * not, so with only the bound listener set the first step gives 31 * super.hashCode() + 1.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (getShowFree() != null ? getShowFree().hashCode() : 0);
    return result;
  }

  /**
   * Only bean and showFree are printed; listeners and block are left out, and the superclass text
   * follows the closing brace.
   */
  @Override
  public String toString() {
    return "StudyCourseView_{" +
        "bean=" + bean +
        ", showFree=" + getShowFree() +
        "}" + super.toString();
  }
}
