/*
 * Epoxy model that shows the layout_scan_more view for one CourseDetailsBean and a list of
 * ComItemBean, with two callbacks that each take that course bean. Each setter calls onMutation
 * before it writes its field and returns this, so calls can be chained while a model already added
 * to a controller is still guarded against change. addTo stores the model's state, and
 * handlePreBind and handlePostBind check that this state still matches around binding. The four
 * listener fields are called during bind, unbind and visibility events. equals and hashCode
 * compare the beans by value but the listeners and callbacks only by whether they are set, and
 * Epoxy's diffing relies on both methods.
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
import com.alnebex.app.entity.ComItemBean;
import com.alnebex.app.entity.CourseDetailsBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adds listener storage, mutation guards and value equality to ScanMoreView; bean, beanList,
 * goAskBlock and scanMoreBlock are inherited fields that this class only writes and reads.
 */
public class ScanMoreView_ extends ScanMoreView implements GeneratedModel<ScanMoreView.Holder>, ScanMoreViewBuilder {
  /**
   * Each of the four listeners stays null until its matching on... setter runs, and a null
   * listener is skipped when its event fires.
   */
  private OnModelBoundListener<ScanMoreView_, ScanMoreView.Holder> boundListener;

  private OnModelUnboundListener<ScanMoreView_, ScanMoreView.Holder> unboundListener;

  private OnModelVisibilityStateChangedListener<ScanMoreView_, ScanMoreView.Holder> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<ScanMoreView_, ScanMoreView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo places the model in the controller, and addWithDebugValidation then lets Epoxy
    // remember the model's hash from this moment for the checks made at bind time.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final ScanMoreView.Holder holder,
      final int position) {
    // Throws through Epoxy if the hash differs from the one taken in addTo, for example because a
    // setter was called on the model after it went into the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ScanMoreView.Holder holder, final int position) {
    // The listener runs before the check, so a listener that changes the model also fails the
    // validation below.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ScanMoreView_ onBind(
      OnModelBoundListener<ScanMoreView_, ScanMoreView.Holder> listener) {
    // onMutation runs before the assignment, so a model that may no longer change is rejected
    // before its state is touched.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public void unbind(ScanMoreView.Holder holder) {
    // The listener is called only after the parent's unbind has finished with the holder.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public ScanMoreView_ onUnbind(
      OnModelUnboundListener<ScanMoreView_, ScanMoreView.Holder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ScanMoreView.Holder holder) {
    // Unlike unbind, this calls the listener first and the parent's handling second;
    // onVisibilityChanged below uses the same order.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ScanMoreView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ScanMoreView_, ScanMoreView.Holder> listener) {
    onMutation();
    this.visibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ScanMoreView.Holder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ScanMoreView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ScanMoreView_, ScanMoreView.Holder> listener) {
    onMutation();
    this.visibilityChangedListener = listener;
    return this;
  }

  @Override
  public ScanMoreView_ bean(CourseDetailsBean bean) {
    onMutation();
    this.bean = bean;
    return this;
  }

  public CourseDetailsBean bean() {
    return bean;
  }

  @Override
  public ScanMoreView_ beanList(List<ComItemBean> beanList) {
    onMutation();
    this.beanList = beanList;
    return this;
  }

  public List<ComItemBean> beanList() {
    return beanList;
  }

  @Override
  public ScanMoreView_ goAskBlock(Function1<? super CourseDetailsBean, Unit> goAskBlock) {
    onMutation();
    this.goAskBlock = goAskBlock;
    return this;
  }

  public Function1<? super CourseDetailsBean, Unit> goAskBlock() {
    return goAskBlock;
  }

  @Override
  public ScanMoreView_ scanMoreBlock(Function1<? super CourseDetailsBean, Unit> scanMoreBlock) {
    onMutation();
    this.scanMoreBlock = scanMoreBlock;
    return this;
  }

  public Function1<? super CourseDetailsBean, Unit> scanMoreBlock() {
    return scanMoreBlock;
  }

  @Override
  public ScanMoreView_ id(long id) {
    // Each id overload only hands off to Epoxy's id handling and narrows the return type, so
    // chained calls keep the ScanMoreView_ methods.
    super.id(id);
    return this;
  }

  @Override
  public ScanMoreView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ScanMoreView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ScanMoreView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ScanMoreView_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ScanMoreView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ScanMoreView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ScanMoreView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ScanMoreView_ show() {
    super.show();
    return this;
  }

  @Override
  public ScanMoreView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ScanMoreView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ScanMoreView.Holder createNewHolder(ViewParent parent) {
    // The parent argument is not used; every call returns a new, separate Holder.
    return new ScanMoreView.Holder();
  }

  @Override
  public ScanMoreView_ reset() {
    // Clears every listener and data field of this class before the parent resets its own state,
    // so a reused model keeps no old callbacks or beans.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    this.bean = null;
    this.beanList = null;
    this.goAskBlock = null;
    this.scanMoreBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ScanMoreView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ScanMoreView_ that = (ScanMoreView_) o;
    // Listeners and blocks are compared only by whether they are set. Two models holding different
    // non-null lambdas are therefore equal, and passing a new lambda on each build does not by
    // itself make Epoxy rebind the row.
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
    // bean and beanList are compared with equals, so an equal course, or a list with equal items
    // in the same order, counts as unchanged; null matches only null.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (beanList != null ? !beanList.equals(that.beanList) : that.beanList != null) {
      return false;
    }
    if ((goAskBlock == null) != (that.goAskBlock == null)) {
      return false;
    }
    if ((scanMoreBlock == null) != (that.scanMoreBlock == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals: each listener or block adds 1 if set and 0 if not, each bean adds its own
    // hash, and every step multiplies the running total by 31. For example, with parent hash h and
    // only boundListener set, the first step gives 31*h + 1.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (beanList != null ? beanList.hashCode() : 0);
    result = 31 * result + (goAskBlock != null ? 1 : 0);
    result = 31 * result + (scanMoreBlock != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the two data fields and leaves out the listeners and blocks.
    return "ScanMoreView_{" +
        "bean=" + bean +
        ", beanList=" + beanList +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout() has not been given another resource.
    return com.alnebex.app.R.layout.layout_scan_more;
  }
}
