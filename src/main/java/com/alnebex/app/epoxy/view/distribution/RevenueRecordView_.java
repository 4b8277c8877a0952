/*
 * Adapts RevenueRecordView to an Epoxy model that holds a Commission, a callback taking that
 * Commission and four optional lifecycle listeners. It also checks that none of these change once
 * the model has been given to a controller. Each setter calls onMutation() before it writes, and
 * addTo records the model for debug validation. handlePreBind and handlePostBind then compare the
 * current state with that record. equals and hashCode serve both that check and list diffing, so
 * together they decide what counts as a change.
 */
package com.alnebex.app.epoxy.view.distribution;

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
import com.alnebex.app.bean.Commission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RevenueRecordView_ extends RevenueRecordView implements GeneratedModel<RevenueRecordView.Holder>, RevenueRecordViewBuilder {
  /**
   * Set by onBind and called from handlePostBind; when it is null, binding runs without a
   * notification.
   */
  private OnModelBoundListener<RevenueRecordView_, RevenueRecordView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<RevenueRecordView_, RevenueRecordView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<RevenueRecordView_, RevenueRecordView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<RevenueRecordView_, RevenueRecordView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records this model's state against the controller so the later
    // validateStateHasNotChangedSinceAdded calls can detect edits; it comes after super.addTo,
    // which performs the actual add.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_epoxyGeneratedModel,
      final RevenueRecordView.Holder object, final int position) {
    // With Epoxy's debug validation on, fails when any setter ran between addTo and this bind at
    // the given position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RevenueRecordView.Holder object, final int position) {
    // The listener runs before the check below, so a listener that edits this model, for example
    // by calling bean(...), trips the "changed during the bind call" validation.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(RevenueRecordView_.this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RevenueRecordView_ onBind(
      OnModelBoundListener<RevenueRecordView_, RevenueRecordView.Holder> listener) {
    // Called before the field write so the base model's debug checks see a change to a model that
    // has already been added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(RevenueRecordView.Holder object) {
    // The base unbind runs first, so the listener is called after the base class has finished its
    // own unbind work on the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(RevenueRecordView_.this, object);
    }
  }

  @Override
  public RevenueRecordView_ onUnbind(
      OnModelUnboundListener<RevenueRecordView_, RevenueRecordView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RevenueRecordView.Holder object) {
    // The listener hears of the new state before the base class handles it; visibilityState is
    // passed through unchanged.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(RevenueRecordView_.this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public RevenueRecordView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RevenueRecordView_, RevenueRecordView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RevenueRecordView.Holder object) {
    // The listener gets the same percentages and pixel sizes the base class receives next, in the
    // same order.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(RevenueRecordView_.this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public RevenueRecordView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RevenueRecordView_, RevenueRecordView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RevenueRecordView_ bean(Commission bean) {
    // A new bean changes equals and hashCode through Commission's own equals and hashCode, so
    // diffing treats it as a real model change.
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * A plain read with no onMutation call, so it may be used after the model has been added.
   */
  public Commission bean() {
    return bean;
  }

  @Override
  public RevenueRecordView_ block(Function1<? super Commission, Unit> block) {
    // Only block's nullness enters equals and hashCode, so replacing one non-null function with
    // another leaves two models equal for diffing.
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super Commission, Unit> block() {
    return block;
  }

  @Override
  public RevenueRecordView_ id(long id) {
    // Each id overload delegates to the base model and only narrows the return type to
    // RevenueRecordView_ for chaining.
    super.id(id);
    return this;
  }

  @Override
  public RevenueRecordView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RevenueRecordView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RevenueRecordView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RevenueRecordView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RevenueRecordView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public RevenueRecordView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RevenueRecordView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public RevenueRecordView_ show() {
    super.show();
    return this;
  }

  @Override
  public RevenueRecordView_ show(boolean show) {
    // show(false) hides the model just as hide() does.
    super.show(show);
    return this;
  }

  @Override
  public RevenueRecordView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected RevenueRecordView.Holder createNewHolder(ViewParent parent) {
    // parent is not used; every call builds a new, empty Holder.
    return new RevenueRecordView.Holder();
  }

  @Override
  public RevenueRecordView_ reset() {
    // Listeners, bean and block are cleared first, then super.reset() restores the base fields, so
    // the model returns to an unconfigured state.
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
    // Listeners and block compare only as set or null, while bean uses Commission.equals; two
    // models with equal beans but different non-null blocks are therefore equal.
    if (o == this) return true;
    if (!(o instanceof RevenueRecordView_)) return false;
    if (!super.equals(o)) return false;
    RevenueRecordView_ that = (RevenueRecordView_) o;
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
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals field by field: each listener and block adds 1 when set and 0 when null, and
    // bean adds its own hash. With h = super.hashCode(), all listeners null, bean null and block
    // set, the result is h*31^6 + 1 = h*887503681 + 1, in int arithmetic that wraps.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only bean; listeners and block are left out, and the base model's text follows the
    // closing brace.
    return "RevenueRecordView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) was never called on this instance.
    return R.layout.m_epoxy_model_revenue_record;
  }
}
