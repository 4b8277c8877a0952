/*
 * Epoxy model for one chapter row: it extends CourseNewItemListView with listener fields,
 * chainable setters, state checks and value equality. A controller sets fields through the
 * setters, and each setter calls onMutation before writing. addTo then adds the model to the
 * controller, and the bind hooks check that its state has not changed since then. Unbind and
 * visibility events go first to the base class or to any listener that is set. equals and hashCode
 * decide whether Epoxy treats two models as the same content.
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
import com.alnebex.app.entity.Chapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CourseNewItemListView_ extends CourseNewItemListView implements GeneratedModel<CourseNewItemListView.Holder>, CourseNewItemListViewBuilder {
  /**
   * A null listener means none is set. equals and hashCode look only at whether each listener is
   * present.
   */
  private OnModelBoundListener<CourseNewItemListView_, CourseNewItemListView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<CourseNewItemListView_, CourseNewItemListView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<CourseNewItemListView_, CourseNewItemListView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<CourseNewItemListView_, CourseNewItemListView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public CourseNewItemListView_() {
    super();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout resource is used unless layout(int) supplies another one.
    return com.alnebex.app.R.layout.item_course_new_item_list;
  }

  @Override
  public CourseNewItemListView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The model is recorded for the checks that validateStateHasNotChangedSinceAdded later runs in
    // handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, CourseNewItemListView.Holder object,
      final int position) {
    // The check fails with this message if the model's state no longer matches what it was when
    // the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void handlePostBind(final CourseNewItemListView.Holder object, final int position) {
    // The bound listener runs before the second check, so a listener that mutates the model is
    // reported by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public CourseNewItemListView_ onBind(
      OnModelBoundListener<CourseNewItemListView_, CourseNewItemListView.Holder> listener) {
    // onMutation runs before the field is written, so changes made after the model is added can be
    // reported. Every setter below follows the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public void unbind(CourseNewItemListView.Holder holder) {
    // The base unbind runs first, and the listener then sees the holder after that cleanup.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  public CourseNewItemListView_ onUnbind(
      OnModelUnboundListener<CourseNewItemListView_, CourseNewItemListView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public void onVisibilityStateChanged(int visibilityState, CourseNewItemListView.Holder holder) {
    // The listener is told of the new visibility state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  public CourseNewItemListView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CourseNewItemListView_, CourseNewItemListView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CourseNewItemListView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  public CourseNewItemListView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CourseNewItemListView_, CourseNewItemListView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public CourseNewItemListView_ bean(Chapter bean) {
    onMutation();
    // The chapter is counted in equals and hashCode, so replacing it with an unequal Chapter
    // changes the model's identity as content.
    this.bean = bean;
    return this;
  }

  public Chapter bean() {
    return bean;
  }

  public CourseNewItemListView_ block(
      Function1<? super Chapter, Unit> v) {
    onMutation();
    // Only whether a block is present matters for equality. Swapping one non-null function for
    // another leaves the model equal, so that swap alone does not mark the model as changed.
    this.block = v;
    return this;
  }

  public Function1<? super Chapter, Unit> block() {
    return block;
  }

  @Override
  public CourseNewItemListView_ id(long id) {
    // Each id overload calls the base method and returns this typed as CourseNewItemListView_,
    // which keeps the chain on this class.
    super.id(id);
    return this;
  }

  @Override
  public CourseNewItemListView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CourseNewItemListView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CourseNewItemListView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CourseNewItemListView_ id(CharSequence key1, CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public CourseNewItemListView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CourseNewItemListView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public CourseNewItemListView_ show() {
    super.show();
    return this;
  }

  @Override
  public CourseNewItemListView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CourseNewItemListView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CourseNewItemListView.Holder createNewHolder(ViewParent parent) {
    // A fresh Holder is created for each new view. The base class fills it and binds to it.
    return new CourseNewItemListView.Holder();
  }

  @Override
  public CourseNewItemListView_ reset() {
    // All fields added here are cleared before the base reset runs, which leaves the model as if
    // newly constructed.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Listeners and block are compared only by presence, while the chapter is compared with
    // Chapter.equals. For example, two models with equal chapters, both with a block and neither
    // with listeners, are equal even if the blocks are different lambdas.
    if (o == this) return true;
    if (!(o instanceof CourseNewItemListView_)) return false;
    if (!super.equals(o)) return false;
    CourseNewItemListView_ that = (CourseNewItemListView_) o;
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
    Chapter bean = bean();
    if (bean != null ? !bean.equals(that.bean()) : that.bean() != null) {
      return false;
    }
    if ((block() == null) != (that.block() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each presence flag adds 1 or 0 after multiplying by 31, which mirrors equals. Models that
    // equals accepts therefore always hash alike. For example, two models differing only in which
    // non-null listener they hold get the same value.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (bean() != null ? bean().hashCode() : 0);
    _result = 31 * _result + (block() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the chapter is printed here. The base model's own description follows it.
    return "CourseNewItemListView_{"
        + "bean=" + bean()
        + "}"
        + super.toString();
  }
}
