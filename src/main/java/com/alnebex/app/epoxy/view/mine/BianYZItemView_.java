/*
 * Wraps BianYZItemView as a list model whose ShareResellerItemBean and block are set through
 * chained setters. It can also hold four optional listeners, which it calls on bind, unbind and
 * visibility events. addTo registers the model with the controller and with Epoxy's debug checks.
 * handlePreBind and handlePostBind then check that the model was not changed after it was added.
 * Each setter calls onMutation before storing its value. equals and hashCode decide when two
 * instances count as the same content, comparing the bean by value and the listeners and block
 * only by presence.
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
import com.alnebex.app.entity.ShareResellerItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reuses BianYZItemView's bean and block fields and its Holder type, and adds listener storage and
 * the BianYZItemViewBuilder methods.
 */
public class BianYZItemView_ extends BianYZItemView implements GeneratedModel<BianYZItemView.Holder>, BianYZItemViewBuilder {
  /**
   * Each listener is null until set and again after reset, and is called only when non-null.
   */
  private OnModelBoundListener<BianYZItemView_, BianYZItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<BianYZItemView_, BianYZItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<BianYZItemView_, BianYZItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<BianYZItemView_, BianYZItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model for debug validation, which the later
    // validateStateHasNotChangedSinceAdded calls depend on.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final BianYZItemView.Holder viewHolder, final int position) {
    // Fails with this message if a setter ran between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final BianYZItemView.Holder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the second check, so a listener that changes this model's
      // fields makes that check fail.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public BianYZItemView_ onBind(
      OnModelBoundListener<BianYZItemView_, BianYZItemView.Holder> listener) {
    // onMutation runs before the assignment so Epoxy can reject a change to a model already added
    // to a controller; every setter below keeps this order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(BianYZItemView.Holder holder) {
    // Superclass cleanup runs first, and only then does the unbound listener see the holder.
    super.unbind(holder);

    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public BianYZItemView_ onUnbind(
      OnModelUnboundListener<BianYZItemView_, BianYZItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final BianYZItemView.Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Here the order is the reverse of unbind: the listener hears the new state before the
      // superclass handles it.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public BianYZItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BianYZItemView_, BianYZItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalViewHeight, int totalViewWidth, final BianYZItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, holder);
  }

  @Override
  public BianYZItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<BianYZItemView_, BianYZItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public BianYZItemView_ bean(ShareResellerItemBean bean) {
    onMutation();
    // Stored straight into the inherited field; since equals and hashCode use the bean's own
    // equals and hashCode, a different bean makes the model count as changed.
    super.bean = bean;
    return this;
  }

  /**
   * Read-only counterpart of bean(ShareResellerItemBean); it calls no onMutation because nothing
   * changes.
   */
  public ShareResellerItemBean bean() {
    return super.bean;
  }

  @Override
  public BianYZItemView_ block(
      Function1<? super ShareResellerItemBean, Unit> block) {
    onMutation();
    // Only whether block is null counts in equals and hashCode, so swapping one non-null function
    // for another does not mark the model as changed.
    super.block = block;
    return this;
  }

  public Function1<? super ShareResellerItemBean, Unit> block() {
    return super.block;
  }

  @Override
  public BianYZItemView_ id(long id) {
    // The id, layout, spanSizeOverride, show and hide overrides just delegate and narrow the
    // return type to BianYZItemView_, so a call chain keeps access to bean and block.
    super.id(id);
    return this;
  }

  @Override
  public BianYZItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public BianYZItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BianYZItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BianYZItemView_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public BianYZItemView_ id(CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public BianYZItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public BianYZItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public BianYZItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public BianYZItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public BianYZItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected BianYZItemView.Holder createNewHolder(ViewParent parent) {
    // Returns a fresh, empty Holder each time; the parent is not used.
    return new BianYZItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used only when layout(int) was not called.
    return R.layout.item_bian_zi;
  }

  @Override
  public BianYZItemView_ reset() {
    // Clears every field this class sets before the superclass resets its own state.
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
    if (this == o) {
      return true;
    }
    if (!(o instanceof BianYZItemView_)) {
      return false;
    }
    // Superclass equality is checked first, and only then the fields set here.
    if (!super.equals(o)) {
      return false;
    }

    BianYZItemView_ that = (BianYZItemView_) o;
    // Listeners are compared only by presence, so two models with different non-null listeners can
    // still be equal.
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
    // A null-safe bean comparison: two nulls are equal, but one null against a bean is not.
    if (this.bean != null ? !this.bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((this.block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals so that equal models hash alike. For example, with no listeners, a null bean
    // and a non-null block, the first five steps each multiply by 31 and add 0, and the last
    // multiplies by 31 and adds 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Of this class's fields only bean is printed, followed by the superclass text.
    return "BianYZItemView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }
}
