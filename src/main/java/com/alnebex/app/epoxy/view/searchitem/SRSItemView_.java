/*
 * Epoxy model for one row that holds a Hot bean, a callback taking a Hot, and a nullable Integer
 * index kept in the superclass, all filled in through the chained setters of SRSItemViewBuilder.
 * Every setter calls onMutation before writing. addTo and the pre- and post-bind hooks let Epoxy
 * compare the model's hashCode over time, so changing a model after it joins a controller fails.
 * Bind, unbind and visibility events are passed on to four optional listeners held here. equals
 * and hashCode decide whether Epoxy's diff sees two models as the same content, so a new field
 * must be added to both.
 */
package com.alnebex.app.epoxy.view.searchitem;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.search.Hot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SRSItemView_ extends SRSItemView
    implements GeneratedModel<SRSItemView.Holder>, SRSItemViewBuilder {
  /**
   * Set by onBind and run from handlePostBind after each bind; equals and hashCode only look at
   * whether it is set, not at which listener it is.
   */
  private OnModelBoundListener<SRSItemView_, SRSItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SRSItemView_, SRSItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SRSItemView_, SRSItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SRSItemView_, SRSItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // super.addTo puts the model in the controller, and this call then lets Epoxy record the
    // model's hashCode so later validation can detect setters called after adding.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, SRSItemView.Holder dataBindingHolder,
      final int position) {
    // Throws if the hashCode differs from the one recorded when the model was added, which means a
    // setter ran between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SRSItemView.Holder holder, final int position) {
    // The listener runs first so that any change it makes to the model is caught by the validation
    // that follows.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SRSItemView_ onBind(OnModelBoundListener<SRSItemView_, SRSItemView.Holder> listener) {
    // onMutation runs before the write, so assigning a listener to a model already added to a
    // controller is rejected rather than applied.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SRSItemView.Holder holder) {
    // The base unbind runs before the listener is notified, the reverse of the order in the
    // visibility hooks below.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public SRSItemView_ onUnbind(
      OnModelUnboundListener<SRSItemView_, SRSItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SRSItemView.Holder holder) {
    // The listener hears the new state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public SRSItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SRSItemView_, SRSItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SRSItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public SRSItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SRSItemView_, SRSItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SRSItemView_ bean(Hot bean) {
    onMutation();
    // bean enters equals and hashCode through Hot.equals and Hot.hashCode, so setting an equal Hot
    // counts as no change.
    this.bean = bean;
    return this;
  }

  public Hot bean() {
    return bean;
  }

  @Override
  public SRSItemView_ block(Function1<? super Hot, Unit> block) {
    onMutation();
    // block affects equals and hashCode only by being null or not, so swapping one non-null lambda
    // for another is invisible to Epoxy's diff and does not by itself rebind the row.
    this.block = block;
    return this;
  }

  public Function1<? super Hot, Unit> block() {
    return block;
  }

  @Override
  public SRSItemView_ index(Integer index) {
    onMutation();
    // index is stored by the superclass and reached through its setter; null is allowed and is
    // what reset writes.
    super.setIndex(index);
    return this;
  }

  public Integer index() {
    return super.getIndex();
  }

  @Override
  public SRSItemView_ id(long id) {
    // Each id overload defers to EpoxyModel and only narrows the return type, so the chain stays
    // typed as SRSItemView_.
    super.id(id);
    return this;
  }

  @Override
  public SRSItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SRSItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SRSItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SRSItemView_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public SRSItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SRSItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SRSItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SRSItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public SRSItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SRSItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SRSItemView.Holder createNewHolder(ViewParent parent) {
    // A new holder is made for each created view; the parent argument is not used.
    return new SRSItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy uses this layout when no non-zero value was given through layout(int).
    return com.alnebex.app.R.layout.layout_item_srs;
  }

  @Override
  public SRSItemView_ reset() {
    // Clears the listeners, bean, block and index before super.reset() handles the base model
    // state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.block = null;
    super.setIndex(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SRSItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SRSItemView_ that = (SRSItemView_) o;
    // Listeners are compared by presence only, so two models with different non-null bound
    // listeners are still equal here.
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
    // Null-safe: two null beans match, and a null bean never matches a non-null one.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    // Integer.equals compares values, so two separately boxed indexes of 3 match, while 3 and null
    // do not.
    if (getIndex() != null ? !getIndex().equals(that.getIndex()) : that.getIndex() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set and 0 if not; with a base hash of 0 and only this listener set,
    // the four listener steps give 1, 31, 961 and 29791.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (getIndex() != null ? getIndex().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only bean and index are printed; listeners and block are left out, and the base model's
    // string is appended after the closing brace.
    return "SRSItemView_{" +
        "bean=" + bean +
        ", index=" + getIndex() +
        "}" + super.toString();
  }
}
