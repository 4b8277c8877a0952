/*
 * Wraps ChatReceiveTextItemNewView as an Epoxy model for a ChatItem, with a block callback and
 * four optional lifecycle listeners set through chained setters. After addTo, Epoxy keeps the
 * hashCode from add time. The hooks before and after bind compare against that value, and
 * onMutation guards each setter, so the model must be fully configured before it is added. equals
 * and hashCode count bean by value but the callbacks only by presence, which controls when a diff
 * rebinds the row. reset returns every field to null for reuse.
 */
package com.alnebex.app.epoxy.view.chat;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.ai.ChatItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class ChatReceiveTextItemNewView_ extends ChatReceiveTextItemNewView implements GeneratedModel<ChatReceiveTextItemNewView.Holder>, ChatReceiveTextItemNewViewBuilder {
  /**
   * Called after each bind when set. equals sees only whether it is present.
   */
  private OnModelBoundListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state just after adding; later setter calls or bind-time changes are checked
    // against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder_epoxyGeneratedModel,
      final ChatReceiveTextItemNewView.Holder holder, final int position) {
    // Throws if the model changed between addTo and this bind, for example when bean was replaced
    // on a model already added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChatReceiveTextItemNewView.Holder holder, int position) {
    // Runs before the post-bind validation, so a listener that mutates this model is caught on the
    // next line.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatReceiveTextItemNewView_ onBind(
      OnModelBoundListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> listener) {
    // Epoxy may reject this call if the model is already added, which is why onMutation comes
    // before the field is written.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatReceiveTextItemNewView.Holder holder) {
    // Base unbinding happens first and the listener is told afterwards; the visibility hooks below
    // use the opposite order.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ChatReceiveTextItemNewView_ onUnbind(
      OnModelUnboundListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ChatReceiveTextItemNewView.Holder holder) {
    // The listener is informed before the superclass reacts to the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ChatReceiveTextItemNewView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ChatReceiveTextItemNewView.Holder holder) {
    // All four visibility values are passed through unchanged, and then the superclass handles
    // them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ChatReceiveTextItemNewView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatReceiveTextItemNewView_, ChatReceiveTextItemNewView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ bean(ChatItem bean) {
    // A ChatItem that is not equal to the previous one changes hashCode, so the diff rebinds the
    // row, while an equal ChatItem does not.
    onMutation();
    this.bean = bean;
    return this;
  }

  public ChatItem bean() {
    return this.bean;
  }

  @Override
  public ChatReceiveTextItemNewView_ block(
      Function3<? super Integer, ? super ChatItem, ? super String, Unit> block) {
    // Only the null-ness of block is compared, so replacing one non-null lambda with another is
    // invisible to the diff.
    onMutation();
    this.block = block;
    return this;
  }

  public Function3<? super Integer, ? super ChatItem, ? super String, Unit> block(
      ) {
    return this.block;
  }

  @Override
  public ChatReceiveTextItemNewView_ id(long id) {
    // Each id overload forwards to EpoxyModel and returns this type, so the remaining chain can
    // still reach bean and block.
    super.id(id);
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ layout(int layoutRes) {
    // Replaces the default layout for this instance only.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatReceiveTextItemNewView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatReceiveTextItemNewView.Holder createNewHolder(ViewParent parent) {
    // A new Holder is made for every created view; the parent is ignored.
    return new ChatReceiveTextItemNewView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout() has set another resource.
    return com.alnebex.app.R.layout.layout_item_receive_text;
  }

  @Override
  public ChatReceiveTextItemNewView_ reset() {
    // Clears the callbacks, bean and block before super.reset, so a recycled instance starts
    // empty.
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
    // Same instance short-circuits to true; otherwise the class, the base state, each callback's
    // null-ness and the bean are checked in turn.
    if (o == this) return true;
    if (!(o instanceof ChatReceiveTextItemNewView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ChatReceiveTextItemNewView_ that = (ChatReceiveTextItemNewView_) o;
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
    // Two null beans are equal, and a null bean never equals a set one.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // Compares only presence, for example any two models with block set pass this step.
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each callback adds 1 when set and 0 when not, matching equals. For example, a base hash of 3
    // with the bound listener set gives 31*3+1 = 94 after the first step.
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
    // Prints only bean, followed by the superclass text; callbacks are not shown.
    return "ChatReceiveTextItemNewView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }
}
