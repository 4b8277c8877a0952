/*
 * Epoxy model for a sent chat text row whose content is a ChatItem. Its fluent setters store the
 * bean, a callback taking a ChatItem and four optional lifecycle listeners, and each setter calls
 * onMutation before it writes. After addTo puts the model in an EpoxyController, the model's state
 * is checked again before and after every bind, and any change since adding is reported with the
 * row position. equals and hashCode compare the bean by value but the callback and listeners only
 * by whether they are set, which decides when Epoxy's diffing treats the row as changed. reset
 * clears every field this class owns before running the base reset.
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
import com.alnebex.app.R;
import com.alnebex.app.bean.ai.ChatItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ChatSenderTextItemNewView_ extends ChatSenderTextItemNewView implements GeneratedModel<ChatSenderTextItemNewView.Holder>, ChatSenderTextItemNewViewBuilder {
  /**
   * Optional hook that handlePostBind calls after the base bind has run; null means no hook, and
   * the same holds for the other three listener fields.
   */
  private OnModelBoundListener<ChatSenderTextItemNewView_, ChatSenderTextItemNewView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ChatSenderTextItemNewView_, ChatSenderTextItemNewView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ChatSenderTextItemNewView_, ChatSenderTextItemNewView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ChatSenderTextItemNewView_, ChatSenderTextItemNewView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ChatSenderTextItemNewView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The base addTo must run first. addWithDebugValidation then records the model's state, which
    // gives the later validateStateHasNotChangedSinceAdded calls a baseline to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object dataBindingModel) {
    if (dataBindingModel == this) {
      return true;
    }
    if (!(dataBindingModel instanceof ChatSenderTextItemNewView_)) {
      return false;
    }
    if (!super.equals(dataBindingModel)) {
      return false;
    }
    ChatSenderTextItemNewView_ that = (ChatSenderTextItemNewView_) dataBindingModel;
    // Listeners are compared only by presence. A model rebuilt with a fresh listener instance
    // still equals the old one, so Epoxy does not rebind it for that reason alone.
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
    // The bean is the only field compared by value, and a null bean equals only another null bean.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // block is compared by presence like the listeners, so passing a new lambda on every build
    // does not count as a change.
    return (block == null) == (that.block == null);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ChatSenderTextItemNewView.Holder object, int position) {
    // Runs before the bind and fails with this message, giving the position, if a setter was
    // called after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ChatSenderTextItemNewView.Holder holder, int position) {
    // The listener runs before the check below, so a listener that calls a setter on this model is
    // caught by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatSenderTextItemNewView_ onBind(
      OnModelBoundListener<ChatSenderTextItemNewView_, ChatSenderTextItemNewView.Holder> listener) {
    // onMutation comes before the write so the base class can refuse the change once the model has
    // been added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatSenderTextItemNewView.Holder holder) {
    // Base unbind runs before the listener is told.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ChatSenderTextItemNewView_ onUnbind(
      OnModelUnboundListener<ChatSenderTextItemNewView_, ChatSenderTextItemNewView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ChatSenderTextItemNewView.Holder holder) {
    // The listener is told before the base class handles the new state, which is the reverse of
    // the order used in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ChatSenderTextItemNewView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatSenderTextItemNewView_, ChatSenderTextItemNewView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ChatSenderTextItemNewView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ChatSenderTextItemNewView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatSenderTextItemNewView_, ChatSenderTextItemNewView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ bean(ChatItem bean) {
    // bean drives equals, hashCode and toString, so replacing it with an unequal value marks the
    // row as changed.
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * Returns the stored field as it is, which is null until it is set and again after reset.
   */
  public ChatItem bean() {
    return bean;
  }

  @Override
  public ChatSenderTextItemNewView_ block(Function1<? super ChatItem, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super ChatItem, Unit> block() {
    return block;
  }

  @Override
  public ChatSenderTextItemNewView_ id(long id) {
    // Each id overload delegates to the base id and returns this as the subclass type, so a chain
    // can still reach bean and block afterwards.
    super.id(id);
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatSenderTextItemNewView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatSenderTextItemNewView.Holder createNewHolder(ViewParent parent) {
    return new ChatSenderTextItemNewView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.layout_item_sender_text;
  }

  @Override
  public ChatSenderTextItemNewView_ reset() {
    // Clears the listeners, bean and block here, then lets the base reset its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    bean = null;
    block = null;
    super.reset();
    return this;
  }

  @Override
  public String toString() {
    // Only the bean is printed. Listeners and block are left out, and the base fields follow after
    // the closing brace.
    return "ChatSenderTextItemNewView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener and block adds 1 if set and 0 if not, and the bean adds its
    // own hash. For example, if only block is set and bean is null, every step is result*31+0
    // until the last one, which adds 1. The result is then the base hash times 31^6 plus 1, in int
    // arithmetic that wraps on overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block == null ? 0 : 1);
    return result;
  }
}
