/*
 * Extends DayItemView into a chainable list model for the day cell, using the item_day layout by
 * default. Setters for the four listeners, day, setBlock and chooseId first call onMutation, then
 * store the value and return this, so the model is set up before it is added to a controller. On
 * bind, handlePreBind checks the state against what was recorded at addTo. handlePostBind runs the
 * bound listener, then checks again; unbind and both visibility hooks forward to any listener that
 * is set. equals and hashCode weigh day and chooseId by value but the callbacks only by whether
 * they are set, and reset clears this class's state.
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
import com.alnebex.app.ui.riadcalendar.JieQIBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! 
 */
public class DayItemView_ extends DayItemView
    implements GeneratedModel<DayItemView.Holder>, DayItemViewBuilder {
  /**
   * Each listener field stays null until its setter is called, and null makes the matching hook
   * skip the call.
   */
  private OnModelBoundListener<DayItemView_, DayItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<DayItemView_, DayItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<DayItemView_, DayItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<DayItemView_, DayItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * addWithDebugValidation ties the model to the controller's debug checks, which
   * validateStateHasNotChangedSinceAdded relies on in the bind hooks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DayItemView.Holder object,
      final int position) {
    // Runs before the view is bound and reports with this message if a setter changed the model
    // after it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DayItemView.Holder object, int position) {
    // The listener runs before the second check, so a listener that calls a setter on this model
    // during bind is caught there.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public DayItemView_ onBind(
      OnModelBoundListener<DayItemView_, DayItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DayItemView.Holder holder) {
    // The superclass unbinds first, so the listener sees the holder after the superclass's own
    // unbind work.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public DayItemView_ onUnbind(
      OnModelUnboundListener<DayItemView_, DayItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      DayItemView.Holder holder) {
    // Here the listener is told before the superclass, the reverse of the order in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public DayItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DayItemView_, DayItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DayItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The listener gets the same values, reordered as model, holder, percentages, then pixel
      // sizes, and the superclass is called afterward.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public DayItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DayItemView_, DayItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Writes the inherited field after onMutation; a null day is accepted, and equals then matches
   * it only with another null day.
   */
  @Override
  public DayItemView_ day(JieQIBean day) {
    onMutation();
    this.day = day;
    return this;
  }

  /**
   * Called without arguments, day reads the value back; called with an argument, it writes it.
   */
  public JieQIBean day() {
    return day;
  }

  /**
   * Only stores the callback; this class never invokes it.
   */
  @Override
  public DayItemView_ setBlock(Function1<? super JieQIBean, Unit> setBlock) {
    onMutation();
    this.setBlock = setBlock;
    return this;
  }

  public Function1<? super JieQIBean, Unit> setBlock() {
    return setBlock;
  }

  /**
   * chooseId goes through the superclass's setChooseId rather than a field here, and the
   * no-argument chooseId reads it back through getChooseId.
   */
  @Override
  public DayItemView_ chooseId(int chooseId) {
    onMutation();
    super.setChooseId(chooseId);
    return this;
  }

  public int chooseId() {
    return super.getChooseId();
  }

  /**
   * The id, layout, span, show and hide overrides add no work of their own: they call the
   * superclass and narrow the return type to DayItemView_, so a chain can keep calling this
   * model's setters.
   */
  @Override
  public DayItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DayItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DayItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DayItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DayItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public DayItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DayItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public DayItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public DayItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public DayItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DayItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder(ViewParent parent) {
    return new Holder();
  }

  /**
   * Nulls the listeners, day and setBlock and sets chooseId to 0 before super.reset, then returns
   * this so a reset model can be configured again in one chain.
   */
  @Override
  public DayItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.day = null;
    this.setBlock = null;
    super.setChooseId(0);
    super.reset();
    return this;
  }

  /**
   * Listeners and setBlock count only by whether they are null. So two models with the same day
   * and chooseId but different non-null setBlock callbacks are equal, while day is decided by
   * JieQIBean's own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DayItemView_)) return false;
    if (!super.equals(o)) return false;
    DayItemView_ that = (DayItemView_) o;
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
    if (day != null ? !day.equals(that.day) : that.day != null) {
      return false;
    }
    if ((setBlock == null) != (that.setBlock == null)) {
      return false;
    }
    if (getChooseId() != that.getChooseId()) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals: each listener and setBlock adds 1 or 0, day adds its hash and chooseId its
   * value, each step folded in as 31 * result and wrapping on overflow. With super hash h, no
   * listeners, null day and setBlock and chooseId 3, the result is 31^7 * h + 3.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (day != null ? day.hashCode() : 0);
    result = 31 * result + (setBlock != null ? 1 : 0);
    result = 31 * result + getChooseId();
    return result;
  }

  @Override
  public String toString() {
    // Shows only day and chooseId, then appends the superclass's string.
    return "DayItemView_{" +
        "day=" + day +
        ", chooseId=" + getChooseId() +
        "}" + super.toString();
  }

  /**
   * The layout used when layout was never called on this model.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_day;
  }
}
