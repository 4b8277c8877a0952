/*
 * Coupon row model that adds listener hooks, chained setters and value equality to
 * NewCouponItemView for use in an Epoxy controller. Every property and listener setter calls
 * onMutation before writing, and addTo together with handlePreBind and handlePostBind checks that
 * the model's state did not change after it was added. Bind and visibility events reach the stored
 * listener, if any, before anything else runs, while unbind runs the parent first. equals and
 * hashCode compare bean and sbMid by value but the listeners and block only by whether they are
 * set.
 */
package com.alnebex.app.epoxy.view.mine;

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
import com.alnebex.app.entity.CouponItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NewCouponItemView_ extends NewCouponItemView implements GeneratedModel<NewCouponItemView.Holder>, NewCouponItemViewBuilder {
  /**
   * Listener fields stay null until their setter is called, and every call site checks for null
   * first.
   */
  private OnModelBoundListener<NewCouponItemView_, NewCouponItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NewCouponItemView_, NewCouponItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<NewCouponItemView_, NewCouponItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<NewCouponItemView_, NewCouponItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent's addTo so the state checked by later validation is taken once the
    // model is in the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, final NewCouponItemView.Holder holder,
      final int position) {
    // Fails with this message if any setter changed the model between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(NewCouponItemView.Holder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // Runs after the bound listener, so a listener that changes the model during binding is caught
    // too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NewCouponItemView_ onBind(
      OnModelBoundListener<NewCouponItemView_, NewCouponItemView.Holder> listener) {
    // onMutation comes before the write, so setting a listener on a model already added is
    // reported like any other property change.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewCouponItemView.Holder holder) {
    // The parent unbinds first and the listener is told afterwards, the reverse of the visibility
    // hooks below.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public NewCouponItemView_ onUnbind(
      OnModelUnboundListener<NewCouponItemView_, NewCouponItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      NewCouponItemView.Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    // The listener sees the new state before the parent's own handling runs.
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public NewCouponItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NewCouponItemView_, NewCouponItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleBefore, float percentVisibleAfter,
      int visibleHeightBefore, int visibleHeightAfter, NewCouponItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleBefore, percentVisibleAfter, visibleHeightBefore, visibleHeightAfter);
    }
    super.onVisibilityChanged(percentVisibleBefore, percentVisibleAfter, visibleHeightBefore, visibleHeightAfter, holder);
  }

  @Override
  public NewCouponItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NewCouponItemView_, NewCouponItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public NewCouponItemView_ bean(CouponItemBean bean) {
    onMutation();
    // bean and block are fields written directly, while sbMid is reached only through the parent's
    // setter and getter.
    this.bean = bean;
    return this;
  }

  public CouponItemBean bean() {
    return this.bean;
  }

  @Override
  public NewCouponItemView_ sbMid(String sbMid) {
    onMutation();
    super.setSbMid(sbMid);
    return this;
  }

  public String sbMid() {
    return super.getSbMid();
  }

  @Override
  public NewCouponItemView_ block(Function1<? super CouponItemBean, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super CouponItemBean, Unit> block() {
    return this.block;
  }

  @Override
  public NewCouponItemView_ id(long id) {
    // The id, layout, span-size and show overloads only narrow the return type to this class, so a
    // chain keeps its access to the coupon setters.
    super.id(id);
    return this;
  }

  @Override
  public NewCouponItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewCouponItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewCouponItemView_ id(CharSequence key1) {
    super.id(key1);
    return this;
  }

  @Override
  public NewCouponItemView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public NewCouponItemView_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public NewCouponItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewCouponItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public NewCouponItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public NewCouponItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewCouponItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewCouponItemView.Holder createNewHolder(ViewParent parent) {
    // A fresh empty holder is made for each created view, and the parent argument is not used.
    return new NewCouponItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used when layout() was never called on this model.
    return R.layout.epoxy_new_coupon_item_view;
  }

  @Override
  public NewCouponItemView_ reset() {
    // Clears every listener and property before the parent reset, so a reused model starts empty.
    // sbMid is non-null in the parent, so its setter takes back the empty default.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    bean = null;
    super.setSbMid("");
    block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NewCouponItemView_)) return false;
    // Parent state is compared first, and only then the fields of this class.
    if (!super.equals(o)) return false;
    NewCouponItemView_ that = (NewCouponItemView_) o;
    // Listeners are compared only by whether they are set, since two lambdas with the same
    // behaviour are still different objects.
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
    // Null-safe value check: two null beans are equal, and a null bean never equals a non-null
    // one.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (getSbMid() != null ? !getSbMid().equals(that.getSbMid()) : that.getSbMid() != null) {
      return false;
    }
    // block follows the same presence-only rule as the listeners, so replacing one callback with
    // another is not seen as a change.
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field so equal models hash alike. For example, two models that
    // differ only in which non-null block they hold both add 1 at that step and end with the same
    // hash.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (getSbMid() != null ? getSbMid().hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only bean and sbMid are printed, followed by the parent's text, and the listeners and block
    // are left out.
    return "NewCouponItemView_{"
        + "bean=" + bean
        + ", sbMid=" + getSbMid()
        + "}"
        + super.toString();
  }
}
