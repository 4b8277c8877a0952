/*
 * Epoxy list model for one course row, built on CourseItemView: it holds a CourseItemBean, a
 * callback named block that takes a CourseItemBean, and four optional lifecycle listeners. Each
 * setter returns this so calls can chain inside an EpoxyController. Setters call onMutation before
 * writing a field, and addTo records the model's state once it is added. The checks before and
 * after binding compare against that record, so a change made after adding is reported with the
 * bind position. Bind, unbind and visibility events forward to the stored listener when one is
 * set, and equals and hashCode decide when Epoxy's diff treats two rows as the same content.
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
import com.alnebex.app.entity.CourseItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CourseItemView_ extends CourseItemView implements GeneratedModel<CourseItemView.Holder>, CourseItemViewBuilder {
  /**
   * Set through onBind and run from handlePostBind after each bind; null means no listener is
   * called.
   */
  private OnModelBoundListener<CourseItemView_, CourseItemView.Holder> boundListener;

  private OnModelUnboundListener<CourseItemView_, CourseItemView.Holder> unboundListener;

  private OnModelVisibilityStateChangedListener<CourseItemView_, CourseItemView.Holder> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<CourseItemView_, CourseItemView.Holder> visibilityChangedListener;


  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo adds the model first, then addWithDebugValidation records its state so the later
    // validateStateHasNotChangedSinceAdded calls have a baseline to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, CourseItemView.Holder dataBindingHolder, final int position) {
    // Runs before the view is bound; if the model's state no longer matches what addTo recorded,
    // Epoxy reports it with this message and the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CourseItemView.Holder object, int position) {
    // The listener runs before the second check, so a listener that mutates this model during bind
    // is caught by that check.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CourseItemView_ onBind(OnModelBoundListener<CourseItemView_, CourseItemView.Holder> listener) {
    // onMutation runs before the field is written, so Epoxy can flag a setter called on a model
    // already added to a controller; the same order holds in every setter here.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public void unbind(CourseItemView.Holder object) {
    // The base unbind runs first, so the listener sees the holder after it has been unbound.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public CourseItemView_ onUnbind(OnModelUnboundListener<CourseItemView_, CourseItemView.Holder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CourseItemView.Holder object) {
    // Unlike unbind, the listener runs before the base class handles the new visibility state.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public CourseItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CourseItemView_, CourseItemView.Holder> listener) {
    onMutation();
    this.visibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeightPx,
      int visibleWidthPx, CourseItemView.Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeightPx, visibleWidthPx);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeightPx, visibleWidthPx, object);
  }

  @Override
  public CourseItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CourseItemView_, CourseItemView.Holder> listener) {
    onMutation();
    this.visibilityChangedListener = listener;
    return this;
  }

  @Override
  public CourseItemView_ bean(CourseItemBean bean) {
    // bean is the only field equals compares by value, so a bean that is not equal to the old one
    // makes the model differ and changes its hash.
    onMutation();
    this.bean = bean;
    return this;
  }

  public CourseItemBean bean() {
    return bean;
  }

  @Override
  public CourseItemView_ block(Function1<? super CourseItemBean, Unit> block) {
    // block counts in equals and hashCode only by whether it is null, so replacing one non-null
    // function with another leaves the model equal.
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super CourseItemBean, Unit> block() {
    return block;
  }

  @Override
  protected int getDefaultLayout() {
    // This resource is used unless layout(int) has set another one.
    return com.alnebex.app.R.layout.layout_item_course;
  }

  @Override
  public CourseItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CourseItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CourseItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CourseItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CourseItemView_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public CourseItemView_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CourseItemView_ layout(int res) {
    super.layout(res);
    return this;
  }

  @Override
  public CourseItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public CourseItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public CourseItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CourseItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CourseItemView.Holder createNewHolder(ViewParent parent) {
    // Each call returns a fresh holder; the parent view is not used here.
    return new CourseItemView.Holder();
  }

  @Override
  public CourseItemView_ reset() {
    // Clears every field this class adds before super.reset restores the base model's own state,
    // so the model is left as if newly built.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    this.bean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CourseItemView_)) return false;
    if (!super.equals(o)) return false;
    CourseItemView_ that = (CourseItemView_) o;
    // Listeners and block are compared only by presence, so two models that differ just in which
    // non-null function they hold are still equal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) return false;
    if ((block == null) != (that.block == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each presence flag adds 0 or 1, which keeps hashCode in line with equals; with base hash h
    // and only block set, the result is 31 to the sixth power times h, plus 1, in wrapping int
    // arithmetic.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only bean is printed, and the base model's toString follows the closing brace.
    return "CourseItemView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
