/*
 * Epoxy model built on KCItemView that holds one CourseChartItemBean and a callback taking that
 * bean, inflates item_class_item and makes a new KCItemView.Holder for each view. Setters call
 * onMutation, assign, and return this for chaining. equals and hashCode read the same fields,
 * which lets Epoxy diff models and spot changes made after addTo. Four optional listeners receive
 * bind, unbind and visibility events, and reset nulls them along with bean and block.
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
import com.alnebex.app.entity.CourseChartItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated EpoxyModel that implements the KCItemView using an EpoxyController.
 * <p>
 * Manually add this model and its interface to an {@link com.airbnb.epoxy.EpoxyController} to use
 * it.
 */
public class KCItemView_ extends KCItemView
    implements GeneratedModel<KCItemView.Holder>, KCItemViewBuilder {
  /**
   * Called from handlePostBind once binding is done; equals and hashCode look only at whether this
   * and the other listener fields are null.
   */
  private OnModelBoundListener<KCItemView_, KCItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<KCItemView_, KCItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<KCItemView_, KCItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<KCItemView_, KCItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public KCItemView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base addTo so the state Epoxy records is the one the model has once it sits
    // in the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_, final KCItemView.Holder holder,
      final int position) {
    // Any setter called between addTo and this bind changes the recorded state and fails this
    // check.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final KCItemView.Holder holder, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // Placed after the bound listener so changes that listener makes to this model during binding
    // are detected.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public KCItemView_ onBind(
      OnModelBoundListener<KCItemView_, KCItemView.Holder> onModelBoundListener_epoxyGeneratedModel) {
    // Called before the field changes, letting Epoxy block edits to a model already added to a
    // controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(KCItemView.Holder holder) {
    // The listener is told only after the base class has unbound the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public KCItemView_ onUnbind(
      OnModelUnboundListener<KCItemView_, KCItemView.Holder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, KCItemView.Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener runs before the base class sees the new state; onVisibilityChanged keeps the
      // same order.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public KCItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<KCItemView_, KCItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, KCItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public KCItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<KCItemView_, KCItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public KCItemView_ bean(CourseChartItemBean bean) {
    onMutation();
    // Stored by reference, so changes inside that bean object also change this model's equals and
    // hashCode.
    this.bean = bean;
    return this;
  }

  public CourseChartItemBean bean() {
    return this.bean;
  }

  @Override
  public KCItemView_ block(
      Function1<? super CourseChartItemBean, Unit> block) {
    onMutation();
    // Presence-only in equals and hashCode, so replacing a non-null block with another non-null
    // block does not count as a change.
    this.block = block;
    return this;
  }

  public Function1<? super CourseChartItemBean, Unit> block() {
    return this.block;
  }

  @Override
  public KCItemView_ id(long id) {
    // These overloads add nothing beyond the base call except a return type that keeps the chain
    // on KCItemView_.
    super.id(id);
    return this;
  }

  @Override
  public KCItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public KCItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public KCItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public KCItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public KCItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public KCItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public KCItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public KCItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public KCItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public KCItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected KCItemView.Holder createNewHolder(ViewParent parent) {
    // The parent view is ignored and an empty holder is returned.
    return new KCItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Default layout when the builder's layout was never set.
    return com.alnebex.app.R.layout.item_class_item;
  }

  @Override
  public KCItemView_ reset() {
    // Listeners and data are cleared before the base reset so a reused model starts empty.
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
    if (!(o instanceof KCItemView_)) return false;
    // The base model comparison runs before any field of this subclass.
    if (!super.equals(o)) return false;
    KCItemView_ that = (KCItemView_) o;
    // Only presence is compared, so different non-null listeners do not make two models unequal.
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
    // Uses the bean's own equals; two null beans match.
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
    int result = super.hashCode();
    // Matches equals field for field: presence-only fields add 1 or 0, and bean adds its hash or 0
    // when null.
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
    // Prints only bean; listeners and block are not included.
    return "KCItemView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
