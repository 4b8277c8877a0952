/*
 * Epoxy model holding a Wallpaper: it adds to ImageCommonView four lifecycle listener fields and
 * chainable setters for them, for bean and for block. Each setter that changes model state calls
 * onMutation() before writing, and the bind path uses validateStateHasNotChangedSinceAdded to
 * check that nothing changed from addTo through the end of binding. equals and hashCode decide
 * whether Epoxy's diffing sees two instances as the same content; they compare bean by value but
 * the listeners and block only by whether they are set. reset clears every field this class adds
 * before delegating.
 */
package com.alnebex.app.epoxy.view;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.Wallpaper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImageCommonView_ extends ImageCommonView implements GeneratedModel<ImageCommonView.Holder>, ImageCommonViewBuilder {
  /**
   * Run from handlePostBind after the holder is bound; null means nothing is called.
   */
  private OnModelBoundListener<ImageCommonView_, Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Run from unbind after the superclass has finished unbinding.
   */
  private OnModelUnboundListener<ImageCommonView_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Visibility listeners run before the superclass handler, the reverse of the unbind order.
   */
  private OnModelVisibilityStateChangedListener<ImageCommonView_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ImageCommonView_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ImageCommonView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The superclass adds the model first; this call lets the later
    // validateStateHasNotChangedSinceAdded checks compare against the state at the time of adding.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, Holder object, final int position) {
    // Runs before binding, so a change made between addTo and bind is reported with this message
    // and the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs first so the check below also catches changes the listener itself made
      // to this model.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ImageCommonView_ onBind(
      OnModelBoundListener<ImageCommonView_, Holder> listener) {
    // Each setter calls onMutation() before writing so Epoxy can flag a change to a model already
    // added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ImageCommonView_ onUnbind(
      OnModelUnboundListener<ImageCommonView_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ImageCommonView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ImageCommonView_, Holder> listener) {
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
  public ImageCommonView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ImageCommonView_, Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ImageCommonView_ bean(Wallpaper bean) {
    onMutation();
    // bean feeds equals and hashCode, so a different Wallpaper makes Epoxy see changed content.
    this.bean = bean;
    return this;
  }

  public Wallpaper bean() {
    return bean;
  }

  @Override
  public ImageCommonView_ block(Function1<? super Wallpaper, Unit> block) {
    onMutation();
    // Only whether block is null enters equals and hashCode, so replacing one non-null callback
    // with another does not by itself make the model differ from its previous copy.
    this.block = block;
    return this;
  }

  public Function1<? super Wallpaper, Unit> block() {
    return this.block;
  }

  @Override
  public ImageCommonView_ id(long id) {
    // The id, layout, span and show/hide overrides only delegate and narrow the return type so
    // chaining keeps ImageCommonView_.
    super.id(id);
    return this;
  }

  @Override
  public ImageCommonView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ImageCommonView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ImageCommonView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ImageCommonView_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public ImageCommonView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ImageCommonView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ImageCommonView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ImageCommonView_ show() {
    super.show();
    return this;
  }

  @Override
  public ImageCommonView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ImageCommonView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) was never called.
    return com.alnebex.app.R.layout.item_empty_view;
  }

  @Override
  protected Holder createNewHolder(ViewParent parent) {
    // The parent is not used; the Holder starts empty.
    return new Holder();
  }

  @Override
  public ImageCommonView_ reset() {
    // Clears every field this class adds, then lets the superclass clear its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ImageCommonView_)) return false;
    // Base model state is compared first.
    if (!super.equals(o)) return false;
    ImageCommonView_ that = (ImageCommonView_) o;
    // Listeners count by presence only: two models that each have a bound listener are equal even
    // if the listeners differ.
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
    // Uses Wallpaper.equals; two null beans count as equal.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) return false;
    if ((block == null) != (that.block == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Mirrors equals, each listener adding 1 or 0. Example: with super.hashCode() = h, only the
    // bound listener set and bean and block null, the steps give 31h+1, then 31^2h+31, up to
    // 31^6h+31^5, wrapping on int overflow.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (bean != null ? bean.hashCode() : 0);
    _result = 31 * _result + (block == null ? 0 : 1);
    return _result;
  }

  @Override
  public String toString() {
    // Only bean is printed here; listeners and block are left out before the superclass text.
    return "ImageCommonView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }
}
