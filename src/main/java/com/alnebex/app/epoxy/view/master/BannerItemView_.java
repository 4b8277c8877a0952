/*
 * Epoxy model that shows the item_banner_list view for an ArrayList of BannerItemBean, with one
 * callback that takes a single banner. Each setter calls onMutation before it stores its value and
 * returns this, so a model already handed to a controller cannot quietly change. addTo stores the
 * model's hash, handlePreBind compares against it before binding, and handlePostBind compares
 * again after the bound listener has run. equals and hashCode use the banner list by value but the
 * callback and the four listeners only by whether they are set, which sets how Epoxy's diffing
 * decides to rebind.
 */
package com.alnebex.app.epoxy.view.master;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.entity.BannerItemBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adds listener hooks, mutation guards and equality to BannerItemView; bean and bannerBlock are
 * inherited fields.
 */
public class BannerItemView_ extends BannerItemView implements GeneratedModel<BannerItemView.Holder>, BannerItemViewBuilder {
  /**
   * Optional hooks that are null by default; the event methods below skip any that are null.
   */
  private OnModelBoundListener<BannerItemView_, BannerItemView.Holder> boundListener;

  private OnModelUnboundListener<BannerItemView_, BannerItemView.Holder> unboundListener;

  private OnModelVisibilityStateChangedListener<BannerItemView_, BannerItemView.Holder> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<BannerItemView_, BannerItemView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The controller first takes the model, and addWithDebugValidation then records its hash for
    // the bind-time checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final BannerItemView.Holder holder,
      final int position) {
    // Fails if any setter changed the model between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final BannerItemView.Holder holder, final int position) {
    // The check runs after the listener, so a change the listener makes is caught as well.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public BannerItemView_ onBind(
      OnModelBoundListener<BannerItemView_, BannerItemView.Holder> listener) {
    // Guard first and write second, so a rejected change leaves the field as it was.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public void unbind(BannerItemView.Holder holder) {
    // The parent finishes its unbind before the listener is told.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public BannerItemView_ onUnbind(
      OnModelUnboundListener<BannerItemView_, BannerItemView.Holder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, BannerItemView.Holder holder) {
    // The listener comes before the parent's handling here, the reverse of the order in unbind.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public BannerItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BannerItemView_, BannerItemView.Holder> listener) {
    onMutation();
    this.visibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, BannerItemView.Holder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public BannerItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<BannerItemView_, BannerItemView.Holder> listener) {
    onMutation();
    this.visibilityChangedListener = listener;
    return this;
  }

  @Override
  public BannerItemView_ bean(ArrayList<BannerItemBean> bean) {
    onMutation();
    this.bean = bean;
    return this;
  }

  public ArrayList<BannerItemBean> bean() {
    return bean;
  }

  @Override
  public BannerItemView_ bannerBlock(Function1<? super BannerItemBean, Unit> bannerBlock) {
    onMutation();
    this.bannerBlock = bannerBlock;
    return this;
  }

  public Function1<? super BannerItemBean, Unit> bannerBlock() {
    return bannerBlock;
  }

  @Override
  public BannerItemView_ id(long id) {
    // Same delegation as the other id overloads; only the return type changes, so chaining keeps
    // working.
    super.id(id);
    return this;
  }

  @Override
  public BannerItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public BannerItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BannerItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BannerItemView_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public BannerItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public BannerItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public BannerItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public BannerItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public BannerItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public BannerItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected BannerItemView.Holder createNewHolder(ViewParent parent) {
    // The parent is ignored, and each call returns a fresh Holder.
    return new BannerItemView.Holder();
  }

  @Override
  public BannerItemView_ reset() {
    // Clears this class's listeners, list and callback, then lets the parent reset the rest.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    this.bean = null;
    this.bannerBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof BannerItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BannerItemView_ that = (BannerItemView_) o;
    // Listener checks look only at null or non-null, so replacing one lambda with another changes
    // nothing here.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    // The banner list uses equals, so a list with equal items in the same order counts as
    // unchanged; null matches only null.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((bannerBlock == null) != (that.bannerBlock == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each set hook adds 1, the list adds its own hash, and each step multiplies
    // by 31. With parent hash h and nothing set, the result is h multiplied by 31 six times.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (bannerBlock != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the banner list only; the hooks are left out.
    return "BannerItemView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout() was not called with another resource.
    return com.alnebex.app.R.layout.item_banner_list;
  }
}
