/*
 * Epoxy model that carries a TeacherEntity in bean and a callback in block, both fields inherited
 * from MasterRecommendView, plus four optional listeners for bind, unbind and visibility events.
 * Each setter calls onMutation before writing and returns this, so calls chain and Epoxy can
 * detect edits made after the model was added. A controller adds it through addTo, binds it
 * between handlePreBind and handlePostBind, and releases it through unbind. reset nulls every
 * field set here. equals and hashCode decide when Epoxy treats two models as having the same
 * content.
 */
package com.alnebex.app.epoxy.view.master;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.TeacherEntity;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MasterRecommendView_ extends com.alnebex.app.epoxy.view.master.MasterRecommendView implements GeneratedModel<MasterRecommendView.Holder>, MasterRecommendViewBuilder {
  /**
   * Optional listeners, where null means none. Each is set by its matching setter, invoked from
   * the matching lifecycle hook, and compared in equals only by whether it is null.
   */
  private OnModelBoundListener<MasterRecommendView_, MasterRecommendView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterRecommendView_, MasterRecommendView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterRecommendView_, MasterRecommendView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterRecommendView_, MasterRecommendView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo registers the model with the controller; addWithDebugValidation then records the
    // controller and the model's current state for the later change checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final MasterRecommendView.Holder object, final int position) {
    // Runs before binding: if the model's state differs from when it was added, Epoxy reports it
    // with this message and the row position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterRecommendView.Holder object, int position) {
    // The bound listener runs after binding, and the second check then catches any field that bind
    // or the listener changed.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MasterRecommendView_ onBind(
      OnModelBoundListener<MasterRecommendView_, MasterRecommendView.Holder> listener) {
    // onMutation comes before the write, so an edit made after the model was added to a controller
    // is reported rather than silently applied.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterRecommendView.Holder object) {
    // The superclass unbind runs first, so the listener sees the holder after the base cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterRecommendView_ onUnbind(
      OnModelUnboundListener<MasterRecommendView_, MasterRecommendView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final MasterRecommendView.Holder object) {
    // The listener runs before the superclass hook here and in onVisibilityChanged below.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterRecommendView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MasterRecommendView_, MasterRecommendView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterRecommendView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterRecommendView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MasterRecommendView_, MasterRecommendView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterRecommendView_ bean(TeacherEntity bean) {
    onMutation();
    this.bean = bean;
    return this;
  }

  public TeacherEntity bean() {
    return bean;
  }

  @Override
  public MasterRecommendView_ block(
      Function1<? super TeacherEntity, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super TeacherEntity, Unit> block() {
    return block;
  }

  /**
   * The id, layout, span and show/hide overrides only forward to EpoxyModel and narrow the return
   * type to this class, so chained calls keep the model type.
   */
  @Override
  public MasterRecommendView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterRecommendView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterRecommendView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterRecommendView_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterRecommendView_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public MasterRecommendView_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterRecommendView_ layout(@LayoutRes int layoutRes) {
    // Replaces the layout from getDefaultLayout for this model.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MasterRecommendView_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public MasterRecommendView_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterRecommendView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterRecommendView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MasterRecommendView.Holder createNewHolder(ViewParent parent) {
    // Returns a new, empty Holder on every call; the parent is not used.
    return new MasterRecommendView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used when layout() was never called.
    return com.alnebex.app.R.layout.item_master_recommend;
  }

  @Override
  public MasterRecommendView_ reset() {
    // Clears the listeners, bean and block before super.reset clears the base state, so a reused
    // model starts empty.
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
    if (this == o) return true;
    if (!(o instanceof MasterRecommendView_)) return false;
    if (!super.equals(o)) return false;
    MasterRecommendView_ that = (MasterRecommendView_) o;
    // Listeners and block are compared only by null-ness: two models with the same bean and two
    // different non-null block lambdas are equal, so swapping a callback alone is not seen as a
    // content change.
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
    // bean is the only field compared by value, through TeacherEntity.equals; two null beans
    // match.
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
    // Mirrors equals, so equal models hash alike: each listener and block adds 1 if set and 0 if
    // not. Example: with base hash h, all four listeners null, bean null and block set, the result
    // is h·31^6 + 1.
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
    // Prints only bean plus the base description; listeners and block are left out.
    return "MasterRecommendView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
