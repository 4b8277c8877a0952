/*
 * Turns ChatReceiveAnswerItemView into an Epoxy model that holds a Chat bean, a three-argument
 * block callback and four optional lifecycle listeners. Its fluent setters return this subtype so
 * calls can be chained. Each setter calls onMutation before writing a field. addTo enables debug
 * validation, and the pre-bind and post-bind hooks then compare the current hashCode with the
 * state recorded when the model was added. Because of that, equals and hashCode decide both
 * Epoxy's diffing and its change detection. reset clears every field so the instance can be
 * reused.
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
import com.alnebex.app.bean.ai.Chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class ChatReceiveAnswerItemView_ extends ChatReceiveAnswerItemView implements GeneratedModel<ChatReceiveAnswerItemView.Holder>, ChatReceiveAnswerItemViewBuilder {
  /**
   * Runs after each bind; null means no callback. Only whether it is set, not which listener it
   * is, counts in equals and hashCode.
   */
  private OnModelBoundListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adds the model first and then records its current state, so any later change can be caught
    // by validateStateHasNotChangedSinceAdded.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder_epoxyGeneratedModel,
      final ChatReceiveAnswerItemView.Holder holder, final int position) {
    // Fails if a field counted by hashCode changed after addTo, for example a new bean set while
    // the model was already in the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChatReceiveAnswerItemView.Holder holder, int position) {
    // The bound listener runs before the post-bind check, so a listener that mutates the model is
    // reported by the check below it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatReceiveAnswerItemView_ onBind(
      OnModelBoundListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> listener) {
    // onMutation lets Epoxy reject the change when this model has already been added with
    // validation on, so listeners must be set before addTo.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatReceiveAnswerItemView.Holder holder) {
    // The superclass unbinds the holder first, and only then is the listener told.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ChatReceiveAnswerItemView_ onUnbind(
      OnModelUnboundListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ChatReceiveAnswerItemView.Holder holder) {
    // Here the listener is notified before the superclass handles the state, which is the reverse
    // of the order in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ChatReceiveAnswerItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ChatReceiveAnswerItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ChatReceiveAnswerItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatReceiveAnswerItemView_, ChatReceiveAnswerItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatReceiveAnswerItemView_ bean(Chat bean) {
    // bean feeds both equals and hashCode, so setting a Chat that is not equal to the old one
    // makes Epoxy's diff treat the row as changed.
    onMutation();
    this.bean = bean;
    return this;
  }

  public Chat bean() {
    return this.bean;
  }

  @Override
  public ChatReceiveAnswerItemView_ block(
      Function3<? super Integer, ? super Chat, ? super String, Unit> block) {
    // Only whether block is null affects equals. Swapping one non-null lambda for another is
    // therefore not seen as a change and does not by itself cause a rebind.
    onMutation();
    this.block = block;
    return this;
  }

  public Function3<? super Integer, ? super Chat, ? super String, Unit> block(
      ) {
    return this.block;
  }

  @Override
  public ChatReceiveAnswerItemView_ id(long id) {
    // Each id overload delegates to EpoxyModel and returns this subtype, so chained calls keep
    // access to the setters declared here.
    super.id(id);
    return this;
  }

  @Override
  public ChatReceiveAnswerItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatReceiveAnswerItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ChatReceiveAnswerItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatReceiveAnswerItemView_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ChatReceiveAnswerItemView_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  /**
   * Overrides the resource from getDefaultLayout for this instance only.
   */
  @Override
  public ChatReceiveAnswerItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatReceiveAnswerItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ChatReceiveAnswerItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatReceiveAnswerItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatReceiveAnswerItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatReceiveAnswerItemView.Holder createNewHolder(ViewParent parent) {
    // The parent is not used; each new view gets a fresh Holder.
    return new ChatReceiveAnswerItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout() has set a different resource.
    return com.alnebex.app.R.layout.layout_item_receive_answer;
  }

  @Override
  public ChatReceiveAnswerItemView_ reset() {
    // Nulls every field this class owns before super.reset, so a reused instance carries no
    // listener, bean or block from earlier use.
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
    // Two models are equal when they have the same class, equal base state, the same null-ness for
    // each listener and for block, and equal beans. For example, two models with equal Chats and
    // both blocks set are equal even when the lambdas differ.
    if (o == this) return true;
    if (!(o instanceof ChatReceiveAnswerItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ChatReceiveAnswerItemView_ that = (ChatReceiveAnswerItemView_) o;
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
    // Null-aware comparison: two null beans match, but a null bean never matches a set one.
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
    // Mirrors equals, since each callback adds 1 when set and 0 when not. For example, a base hash
    // of 2 with the bound listener set becomes 31*2+1 = 63 after the first step.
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
    // Only bean is printed; the listeners and block are left out, and the superclass string is
    // appended after the closing brace.
    return "ChatReceiveAnswerItemView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }
}
