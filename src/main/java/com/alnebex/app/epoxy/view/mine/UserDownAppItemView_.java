/*
 * Epoxy list-item model that carries a DownAppBean, a callback taking that bean, an int chooseId,
 * and four optional lifecycle listeners. Setters return this model for chaining and call
 * onMutation, and after addTo the validation in handlePreBind and handlePostBind reports any
 * change made since adding. Listeners fire around the inherited unbind and visibility handlers.
 * equals and hashCode control when Epoxy sees two models as different, and reset returns every
 * field to null or 0.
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
import com.alnebex.app.bean.user.DownAppBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! 
 */
public class UserDownAppItemView_ extends UserDownAppItemView
    implements GeneratedModel<UserDownAppItemView.Holder>, UserDownAppItemViewBuilder {
  /**
   * Each listener is null until its setter is called, and reset clears it. Only its null-ness
   * enters equals and hashCode, so swapping one non-null listener for another leaves the model
   * equal.
   */
  private OnModelBoundListener<UserDownAppItemView_, UserDownAppItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<UserDownAppItemView_, UserDownAppItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<UserDownAppItemView_, UserDownAppItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<UserDownAppItemView_, UserDownAppItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // After the base add, addWithDebugValidation records the state that the two validation calls
    // in the bind steps compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      UserDownAppItemView.Holder dataBindingHolder, final int position) {
    // Before binding, reports with this message if any setter changed the model after it was
    // added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final UserDownAppItemView.Holder object, int position) {
    // The listener runs ahead of the check below, so a change it makes to the model is also
    // reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public UserDownAppItemView_ onBind(
      OnModelBoundListener<UserDownAppItemView_, UserDownAppItemView.Holder> listener) {
    // Calling onMutation before each write lets Epoxy reject edits to a model already added to a
    // controller. The id, layout, spanSizeOverride, show and hide overloads delegate to the base
    // class instead.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(UserDownAppItemView.Holder dataBindingHolder) {
    // Base unbind first, then the unbind listener.
    super.unbind(dataBindingHolder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public UserDownAppItemView_ onUnbind(
      OnModelUnboundListener<UserDownAppItemView_, UserDownAppItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      UserDownAppItemView.Holder dataBindingHolder) {
    // The listener is notified before the base handler runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public UserDownAppItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserDownAppItemView_, UserDownAppItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, UserDownAppItemView.Holder dataBindingHolder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public UserDownAppItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<UserDownAppItemView_, UserDownAppItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public UserDownAppItemView_ bean(DownAppBean bean) {
    onMutation();
    // bean is compared by its equals and hashed by its hashCode, so bean contents affect whether
    // the model differs.
    this.bean = bean;
    return this;
  }

  public DownAppBean bean() {
    return bean;
  }

  @Override
  public UserDownAppItemView_ block(
      Function1<? super DownAppBean, Unit> block) {
    onMutation();
    // Only whether block is null is compared and hashed, so a new lambda on each build does not by
    // itself change the model.
    this.block = block;
    return this;
  }

  public Function1<? super DownAppBean, Unit> block() {
    return block;
  }

  @Override
  public UserDownAppItemView_ chooseId(int chooseId) {
    onMutation();
    // chooseId is stored in the base class behind setChooseId and getChooseId. As an int it has no
    // null state, and reset puts it back to 0.
    super.setChooseId(chooseId);
    return this;
  }

  public int chooseId() {
    return super.getChooseId();
  }

  @Override
  public UserDownAppItemView_ id(long id) {
    // Each id overload forwards to the base method and returns this class, so chaining can
    // continue with bean, block or chooseId.
    super.id(id);
    return this;
  }

  @Override
  public UserDownAppItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public UserDownAppItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public UserDownAppItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UserDownAppItemView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public UserDownAppItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public UserDownAppItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public UserDownAppItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public UserDownAppItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public UserDownAppItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public UserDownAppItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected UserDownAppItemView.Holder createNewHolder(ViewParent parent) {
    // The parent is ignored; every call makes a fresh Holder.
    return new UserDownAppItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used as the layout whenever layout(int) has not been set.
    return R.layout.epoxy_user_down_app_item_view;
  }

  @Override
  public UserDownAppItemView_ reset() {
    // Clears listeners, bean and block, and zeroes chooseId, before the base reset, so a reused
    // model starts empty.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    bean = null;
    block = null;
    super.setChooseId(0);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UserDownAppItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    UserDownAppItemView_ that = (UserDownAppItemView_) o;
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
    // Plain int comparison: 2 and 2 match, while 2 and 0 differ.
    if (getChooseId() != that.getChooseId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    // chooseId is added raw as the last term. With result r before this line and chooseId 3, the
    // hash becomes 31 * r + 3, and int arithmetic wraps on overflow.
    result = 31 * result + getChooseId();
    return result;
  }

  @Override
  public String toString() {
    // Listeners and block are omitted, and the base toString follows the closing brace.
    return "UserDownAppItemView_{"
        + "bean=" + bean
        + ", chooseId=" + getChooseId()
        + "}"
        + super.toString();
  }
}
