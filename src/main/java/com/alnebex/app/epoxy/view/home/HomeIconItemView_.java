/*
 * Extends HomeIconItemView into a chainable list model for a home icon entry, using the
 * item_epoxy_icons layout by default. Setters for the four listeners, bean and block call
 * onMutation, store the value and return this. Bind hooks check the state against what was
 * recorded in addTo, with the bound listener run between the pre-bind and post-bind checks. unbind
 * and the visibility hooks forward to any listener that is set. equals and hashCode compare bean
 * by value but the callbacks only by whether they are set, and reset nulls this class's fields
 * before the superclass resets.
 */
package com.alnebex.app.epoxy.view.home;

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
import com.alnebex.app.entity.Menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! 
 */
public class HomeIconItemView_ extends HomeIconItemView
    implements GeneratedModel<HomeIconItemView.Holder>, HomeIconItemViewBuilder {
  /**
   * Each listener field stays null until its setter is called; null makes the matching hook skip
   * the listener.
   */
  private OnModelBoundListener<HomeIconItemView_, HomeIconItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HomeIconItemView_, HomeIconItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<HomeIconItemView_, HomeIconItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<HomeIconItemView_, HomeIconItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * addWithDebugValidation links the model to the controller's debug checks used by
   * validateStateHasNotChangedSinceAdded in the bind hooks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final HomeIconItemView.Holder object,
      final int position) {
    // Before binding, reports with this message if a setter changed the model after it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final HomeIconItemView.Holder object, int position) {
    // Running the listener before the final check means a listener that mutates this model during
    // bind is reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HomeIconItemView_ onBind(
      OnModelBoundListener<HomeIconItemView_, HomeIconItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(HomeIconItemView.Holder holder) {
    // The superclass unbinds before the listener is told.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public HomeIconItemView_ onUnbind(
      OnModelUnboundListener<HomeIconItemView_, HomeIconItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      HomeIconItemView.Holder holder) {
    // The listener runs first and the superclass second, the opposite order to unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public HomeIconItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HomeIconItemView_, HomeIconItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HomeIconItemView.Holder holder) {
    // The listener receives the same numbers with the model and holder first, and then the
    // superclass handles them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public HomeIconItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HomeIconItemView_, HomeIconItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Stores the inherited bean after onMutation; null is accepted and then equals only matches
   * another null bean.
   */
  @Override
  public HomeIconItemView_ bean(Menu bean) {
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * Called without arguments, bean reads the value back; called with an argument, it writes it.
   */
  public Menu bean() {
    return bean;
  }

  /**
   * Only stores the callback; nothing in this class calls it.
   */
  @Override
  public HomeIconItemView_ block(Function1<? super Menu, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super Menu, Unit> block() {
    return block;
  }

  /**
   * The id, layout, span, show and hide overrides only call the superclass and return this typed
   * as HomeIconItemView_, so chains can continue with bean and block.
   */
  @Override
  public HomeIconItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeIconItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeIconItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HomeIconItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HomeIconItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HomeIconItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HomeIconItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HomeIconItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public HomeIconItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeIconItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeIconItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder(ViewParent parent) {
    return new Holder();
  }

  /**
   * Nulls the listeners, bean and block, then lets the superclass reset, returning this for
   * further chaining.
   */
  @Override
  public HomeIconItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.block = null;
    super.reset();
    return this;
  }

  /**
   * Listeners and block count only by null-ness, so swapping one non-null block for another leaves
   * two models equal. bean uses Menu's own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HomeIconItemView_)) return false;
    if (!super.equals(o)) return false;
    HomeIconItemView_ that = (HomeIconItemView_) o;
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

  /**
   * Mirrors equals: each listener and block adds 1 or 0 and bean adds its hash, each step folded
   * in as 31 * result with int overflow wrapping. With super hash h, no listeners, a null bean and
   * a block set, the result is 31^6 * h + 1.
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
    return result;
  }

  @Override
  public String toString() {
    // Only bean is printed, followed by the superclass's string.
    return "HomeIconItemView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }

  /**
   * The layout used when layout was never called on this model.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_epoxy_icons;
  }
}
