/*
 * Epoxy list-item model for a coupon row that holds a CouponItemBean, an sbMid string, a callback
 * taking the bean, and four optional lifecycle listeners. Callers chain the setters, each
 * returning this model, and then add the model to an EpoxyController. From then on, each setter's
 * onMutation call and the checks in handlePreBind and handlePostBind let Epoxy detect changes made
 * after adding. equals and hashCode decide when Epoxy treats two models as different, and reset
 * empties every field.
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

/**
 * Generated file. Do not modify! 
 */
public class UserCouponItemView_ extends UserCouponItemView
    implements GeneratedModel<UserCouponItemView.Holder>, UserCouponItemViewBuilder {
  /**
   * Optional listeners set through onBind, onUnbind, onVisibilityStateChanged and
   * onVisibilityChanged. Each stays null until set, and reset clears all four. equals and hashCode
   * look only at whether each is null, so replacing one non-null listener with another does not
   * make the model differ.
   */
  private OnModelBoundListener<UserCouponItemView_, UserCouponItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<UserCouponItemView_, UserCouponItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<UserCouponItemView_, UserCouponItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<UserCouponItemView_, UserCouponItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base add runs first; addWithDebugValidation then records the controller and state that
    // the later validation calls compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, UserCouponItemView.Holder dataBindingHolder,
      final int position) {
    // Runs before the view is bound. If a setter changed the model after addTo, the state no
    // longer matches what was recorded, and the change is reported with this message and position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final UserCouponItemView.Holder object, int position) {
    // The bound listener fires before the second check, so a listener that changes this model is
    // caught by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public UserCouponItemView_ onBind(
      OnModelBoundListener<UserCouponItemView_, UserCouponItemView.Holder> listener) {
    // Setters call onMutation before writing so that Epoxy can reject a change to a model already
    // added to a controller. The id, layout, spanSizeOverride, show and hide overloads below
    // instead delegate straight to the base class.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(UserCouponItemView.Holder dataBindingHolder) {
    // The base unbind runs before the unbind listener, so the listener sees the holder after it.
    super.unbind(dataBindingHolder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public UserCouponItemView_ onUnbind(
      OnModelUnboundListener<UserCouponItemView_, UserCouponItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      UserCouponItemView.Holder dataBindingHolder) {
    // Here the listener runs before the base handler, the reverse of the order in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public UserCouponItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserCouponItemView_, UserCouponItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, UserCouponItemView.Holder dataBindingHolder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public UserCouponItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<UserCouponItemView_, UserCouponItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public UserCouponItemView_ bean(CouponItemBean bean) {
    onMutation();
    // The bean is compared with its own equals and hashed in hashCode, so a bean with different
    // contents makes the model count as changed.
    this.bean = bean;
    return this;
  }

  public CouponItemBean bean() {
    return bean;
  }

  @Override
  public UserCouponItemView_ sbMid(String sbMid) {
    onMutation();
    // sbMid is held by the base class and reached only through setSbMid and getSbMid, whereas bean
    // and block are written directly.
    super.setSbMid(sbMid);
    return this;
  }

  public String sbMid() {
    return super.getSbMid();
  }

  @Override
  public UserCouponItemView_ block(
      Function1<? super CouponItemBean, Unit> block) {
    onMutation();
    // Only whether block is null counts in equals and hashCode, so passing a fresh lambda on each
    // build does not by itself mark the model as changed.
    this.block = block;
    return this;
  }

  public Function1<? super CouponItemBean, Unit> block() {
    return block;
  }

  @Override
  public UserCouponItemView_ id(long id) {
    // This and the overloads below forward to the base method and narrow the return type to this
    // class, so chained calls keep access to bean, sbMid and block.
    super.id(id);
    return this;
  }

  @Override
  public UserCouponItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public UserCouponItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public UserCouponItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UserCouponItemView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public UserCouponItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public UserCouponItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public UserCouponItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public UserCouponItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public UserCouponItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public UserCouponItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected UserCouponItemView.Holder createNewHolder(ViewParent parent) {
    // The parent is not used; each call returns a new, empty Holder.
    return new UserCouponItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) was never called.
    return R.layout.epoxy_user_coupon_item_view;
  }

  @Override
  public UserCouponItemView_ reset() {
    // Every field goes back to null before the base reset, so a reused model carries over no bean,
    // sbMid, callback or listener.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    bean = null;
    super.setSbMid(null);
    block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UserCouponItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    UserCouponItemView_ that = (UserCouponItemView_) o;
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
    // bean and sbMid are compared by value and null-safely: two nulls match, but a null and a
    // non-null do not.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (getSbMid() != null ? !getSbMid().equals(that.getSbMid()) : that.getSbMid() != null) {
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
    // Each field folds in as 31 * result + term. Listeners and block add only 1 or 0, so from a
    // base hash of 1 with just the bound listener set, this step gives 31 * 1 + 1 = 32.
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
    // Listeners and block are left out, and the base toString is appended after the closing brace.
    return "UserCouponItemView_{"
        + "bean=" + bean
        + ", sbMid=" + getSbMid()
        + "}"
        + super.toString();
  }
}
