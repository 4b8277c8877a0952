/*
 * Epoxy list model for one label row, built on CourseLabelItemListView: it holds a VideoLabelBean,
 * two callbacks that take the bean (block and seekToClick), and four optional lifecycle listeners.
 * All of these are set through the chainable CourseLabelItemListViewBuilder methods. Each setter
 * calls onMutation before writing its field, and addTo records the model's state. The checks
 * before and after binding compare against that record, so a change made after adding is reported
 * with the bind position. equals and hashCode compare bean by value and every callback only by
 * presence, which governs whether Epoxy's diff sees a row as changed.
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
import com.alnebex.app.bean.kecbean.VideoLabelBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CourseLabelItemListView_ extends CourseLabelItemListView implements GeneratedModel<CourseLabelItemListView.Holder>, CourseLabelItemListViewBuilder {
  /**
   * Set through onBind and run from handlePostBind after each bind; null means no listener is
   * called.
   */
  private OnModelBoundListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> boundListener;

  private OnModelUnboundListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> unboundListener;

  private OnModelVisibilityStateChangedListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> visibilityChangedListener;


  @Override
  public void addTo(EpoxyController controller) {
    // The model is added first, and addWithDebugValidation then records its state as the baseline
    // for the two bind-time checks below.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, CourseLabelItemListView.Holder dataBindingHolder, final int position) {
    // Checks, before the view is bound, that the model's state still matches what addTo recorded;
    // a mismatch is reported with this message and the position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CourseLabelItemListView.Holder object, int position) {
    if (boundListener != null) {
      // The listener runs before the post-bind check, so a listener that changes this model while
      // it is bound is reported.
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CourseLabelItemListView_ onBind(
      OnModelBoundListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> listener) {
    // onMutation precedes every field write in this class, so Epoxy can flag a setter called after
    // the model was added to a controller.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public void unbind(CourseLabelItemListView.Holder object) {
    // The base unbind runs before the listener, so the listener sees the holder after it has been
    // unbound.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public CourseLabelItemListView_ onUnbind(
      OnModelUnboundListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CourseLabelItemListView.Holder object) {
    // The listener runs before the base class handles the state, the opposite order from unbind.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public CourseLabelItemListView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> listener) {
    onMutation();
    this.visibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeightPx, int visibleWidthPx, CourseLabelItemListView.Holder object) {
    // The listener receives the visible percentages and pixel sizes before the base class handles
    // them.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeightPx, visibleWidthPx);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeightPx, visibleWidthPx, object);
  }

  @Override
  public CourseLabelItemListView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CourseLabelItemListView_, CourseLabelItemListView.Holder> listener) {
    onMutation();
    this.visibilityChangedListener = listener;
    return this;
  }

  @Override
  public CourseLabelItemListView_ bean(VideoLabelBean bean) {
    // bean is the only field compared by value in equals and hashCode, so setting a bean that is
    // not equal to the old one makes the model differ.
    onMutation();
    this.bean = bean;
    return this;
  }

  public VideoLabelBean bean() {
    return bean;
  }

  @Override
  public CourseLabelItemListView_ block(Function1<? super VideoLabelBean, Unit> block) {
    // Only whether block is null affects equals and hashCode; swapping one non-null function for
    // another leaves the model equal.
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super VideoLabelBean, Unit> block() {
    return block;
  }

  @Override
  public CourseLabelItemListView_ seekToClick(Function1<? super VideoLabelBean, Unit> seekToClick) {
    // seekToClick follows the same rule as block: only its presence counts in equals and hashCode.
    onMutation();
    this.seekToClick = seekToClick;
    return this;
  }

  public Function1<? super VideoLabelBean, Unit> seekToClick() {
    return seekToClick;
  }

  @Override
  protected int getDefaultLayout() {
    // Default row layout, used unless layout(int) sets another resource.
    return com.alnebex.app.R.layout.item_video_learn_label_list;
  }

  @Override
  public CourseLabelItemListView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CourseLabelItemListView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CourseLabelItemListView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CourseLabelItemListView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CourseLabelItemListView_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public CourseLabelItemListView_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CourseLabelItemListView_ layout(int res) {
    super.layout(res);
    return this;
  }

  @Override
  public CourseLabelItemListView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public CourseLabelItemListView_ show() {
    super.show();
    return this;
  }

  @Override
  public CourseLabelItemListView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CourseLabelItemListView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CourseLabelItemListView.Holder createNewHolder(ViewParent parent) {
    // A fresh holder is created for each call, and the parent view is not used.
    return new CourseLabelItemListView.Holder();
  }

  @Override
  public CourseLabelItemListView_ reset() {
    // Clears all seven fields this class adds, including seekToClick, before super.reset restores
    // the base model's state.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    this.bean = null;
    this.block = null;
    this.seekToClick = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CourseLabelItemListView_)) return false;
    if (!super.equals(o)) return false;
    CourseLabelItemListView_ that = (CourseLabelItemListView_) o;
    // Listeners and both callbacks are compared by presence only, since distinct function objects
    // holding the same logic would otherwise never match.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) return false;
    if ((block == null) != (that.block == null)) return false;
    if ((seekToClick == null) != (that.seekToClick == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Presence flags add 0 or 1 each, matching equals; with base hash h and only seekToClick set,
    // the result is 31 to the seventh power times h, plus 1, in wrapping int arithmetic.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (seekToClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only bean, followed by the base model's toString.
    return "CourseLabelItemListView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
