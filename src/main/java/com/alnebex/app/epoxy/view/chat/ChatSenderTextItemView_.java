/*
 * Epoxy model for a sent chat text row backed by a Chat bean, typed to
 * ChatSenderTextItemView.Holder. The setters declared in ChatSenderTextItemViewBuilder store the
 * bean, a callback taking a Chat and four optional listeners, and each one calls onMutation first.
 * The model is checked for changes since addTo both before and after each bind. equals and
 * hashCode judge the bean by value and everything else only by presence, and that drives Epoxy's
 * decision to rebind the row.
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
import kotlin.jvm.functions.Function1;

public class ChatSenderTextItemView_ extends ChatSenderTextItemView implements GeneratedModel<ChatSenderTextItemView.Holder>, ChatSenderTextItemViewBuilder {
  /**
   * Called from handlePostBind once the base bind has finished; stays null unless onBind sets it.
   */
  private OnModelBoundListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ChatSenderTextItemView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The order matters: the base addTo registers the model, and only then does
    // addWithDebugValidation capture the state that the bind checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object dataBindingModel) {
    if (dataBindingModel == this) {
      return true;
    }
    if (!(dataBindingModel instanceof ChatSenderTextItemView_)) {
      return false;
    }
    if (!super.equals(dataBindingModel)) {
      return false;
    }
    ChatSenderTextItemView_ that = (ChatSenderTextItemView_) dataBindingModel;
    // Only null versus non-null counts here, so two models holding different listener objects
    // still compare equal.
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
    // Chat equality decides whether the row content changed; two null beans count as equal.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // A new callback instance on every rebuild leaves equality unchanged, as long as both models
    // have one or both have none.
    return (block == null) == (that.block == null);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ChatSenderTextItemView.Holder object, int position) {
    // Compares the current state with the state captured in addTo and fails, giving the position,
    // if a setter ran in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ChatSenderTextItemView.Holder holder, int position) {
    // The bound listener may run with the holder filled in. The check after it then fails if that
    // listener modified this model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatSenderTextItemView_ onBind(
      OnModelBoundListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> listener) {
    // Calling onMutation first lets the base class reject setting a listener on a model that is
    // already added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatSenderTextItemView.Holder holder) {
    // The unbound listener hears about the unbind only after the base unbind has completed.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ChatSenderTextItemView_ onUnbind(
      OnModelUnboundListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ChatSenderTextItemView.Holder holder) {
    // The listener gets the new state first and then the base implementation handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ChatSenderTextItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ChatSenderTextItemView.Holder holder) {
    // The listener receives the same four measurements as the base method, with this model and
    // holder put in front.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ChatSenderTextItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatSenderTextItemView_, ChatSenderTextItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatSenderTextItemView_ bean(Chat bean) {
    // Setting a bean that is not equal to the old one changes both equals and hashCode.
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * Returns the field directly; null before bean is called or after reset.
   */
  public Chat bean() {
    return bean;
  }

  @Override
  public ChatSenderTextItemView_ block(Function1<? super Chat, Unit> block) {
    // Stored for the base view code to use; only whether it is null affects equals and hashCode.
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super Chat, Unit> block() {
    return block;
  }

  @Override
  public ChatSenderTextItemView_ id(long id) {
    // The id overloads add nothing beyond returning this as ChatSenderTextItemView_, so chained
    // calls keep the subclass methods.
    super.id(id);
    return this;
  }

  @Override
  public ChatSenderTextItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatSenderTextItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChatSenderTextItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatSenderTextItemView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ChatSenderTextItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChatSenderTextItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatSenderTextItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ChatSenderTextItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatSenderTextItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatSenderTextItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatSenderTextItemView.Holder createNewHolder(ViewParent parent) {
    return new ChatSenderTextItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return com.alnebex.app.R.layout.layout_item_sender_text;
  }

  @Override
  public ChatSenderTextItemView_ reset() {
    // The listeners, bean and block are cleared before the base reset, so a reused model carries
    // over none of its old state.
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
    return "ChatSenderTextItemView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }

  @Override
  public int hashCode() {
    // Uses the same fields and rules as equals, so models that compare equal also hash equal. Each
    // of the six steps multiplies by 31 and then adds 0, 1 or the bean's hash.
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
