/*
 * Adapts UserRankingView to an Epoxy model that holds a Leaderboard, a callback taking that
 * Leaderboard and four optional lifecycle listeners, and it rejects edits made after the model
 * reaches a controller. Setters call onMutation() before writing, addTo records the model for
 * debug validation, and the pre- and post-bind hooks check that record at bind time. Listeners are
 * stored here and fired around the base class's own unbind and visibility handling. equals and
 * hashCode decide what counts as a change, both for that validation and for diffing.
 */
package com.alnebex.app.epoxy.view.distribution;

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
import com.alnebex.app.bean.Leaderboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UserRankingView_ extends UserRankingView implements GeneratedModel<UserRankingView.Holder>, UserRankingViewBuilder {
  /**
   * Set by onBind and called from handlePostBind; when it is null, no bind notification is sent.
   */
  private OnModelBoundListener<UserRankingView_, UserRankingView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<UserRankingView_, UserRankingView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<UserRankingView_, UserRankingView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<UserRankingView_, UserRankingView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state for the two bind-time checks; it must follow super.addTo, which does the
    // actual add.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_epoxyGeneratedModel,
      final UserRankingView.Holder object, final int position) {
    // With debug validation on, fails if a setter ran after addTo but before this bind at the
    // given position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final UserRankingView.Holder object, final int position) {
    // The listener runs before the check, so any edit it makes to this model fails the "changed
    // during the bind call" validation.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(UserRankingView_.this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public UserRankingView_ onBind(
      OnModelBoundListener<UserRankingView_, UserRankingView.Holder> listener) {
    // Called before the write so an edit to an already added model is caught by the base model's
    // debug checks.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(UserRankingView.Holder object) {
    // Base unbind work finishes before the listener is told the holder was unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(UserRankingView_.this, object);
    }
  }

  @Override
  public UserRankingView_ onUnbind(
      OnModelUnboundListener<UserRankingView_, UserRankingView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, UserRankingView.Holder object) {
    // The listener is notified ahead of the base class's handling of the same visibilityState.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(UserRankingView_.this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public UserRankingView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserRankingView_, UserRankingView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, UserRankingView.Holder object) {
    // The listener receives the same percentages and pixel sizes, in the same order, that the base
    // class gets next.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(UserRankingView_.this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public UserRankingView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<UserRankingView_, UserRankingView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public UserRankingView_ bean(Leaderboard bean) {
    // Because bean takes part in equals and hashCode through Leaderboard's own methods, replacing
    // it counts as a model change.
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * A plain read with no onMutation call, so it may be used at any time.
   */
  public Leaderboard bean() {
    return bean;
  }

  @Override
  public UserRankingView_ block(Function1<? super Leaderboard, Unit> block) {
    // Only block's nullness is compared, so a different non-null function leaves the model equal
    // for diffing.
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super Leaderboard, Unit> block() {
    return block;
  }

  @Override
  public UserRankingView_ id(long id) {
    // Each id overload delegates to the base model and only narrows the return type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public UserRankingView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public UserRankingView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public UserRankingView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UserRankingView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public UserRankingView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public UserRankingView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public UserRankingView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public UserRankingView_ show() {
    super.show();
    return this;
  }

  @Override
  public UserRankingView_ show(boolean show) {
    // show(false) hides the model just as hide() does.
    super.show(show);
    return this;
  }

  @Override
  public UserRankingView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected UserRankingView.Holder createNewHolder(ViewParent parent) {
    // parent is ignored; a new, empty Holder is built on every call.
    return new UserRankingView.Holder();
  }

  @Override
  public UserRankingView_ reset() {
    // Clears every field declared or set here before super.reset() restores the base state.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Listeners and block match on null-or-set only, while bean uses Leaderboard.equals, so two
    // models differing only in which non-null listener they hold are equal.
    if (o == this) return true;
    if (!(o instanceof UserRankingView_)) return false;
    if (!super.equals(o)) return false;
    UserRankingView_ that = (UserRankingView_) o;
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
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals: each listener and block adds 1 if set and 0 if null, and bean adds its hash.
    // With h = super.hashCode(), only the bound listener set and bean null, the result is h*31^6 +
    // 31^5 = h*887503681 + 28629151, wrapping in int.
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
    // Only bean is printed; the base model's text follows the closing brace.
    return "UserRankingView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used whenever layout(int) was not called on this instance.
    return R.layout.m_epoxy_model_user_ranking;
  }
}
