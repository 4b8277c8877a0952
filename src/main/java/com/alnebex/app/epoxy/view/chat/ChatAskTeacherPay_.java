/*
 * Extends the ChatAskTeacherPay list item with chainable setters for its bean, chatBean and block
 * properties and four optional bind, unbind and visibility listeners, all kept as fields on the
 * model. Each setter calls onMutation before writing. The model must therefore be fully set up
 * before it is added to an EpoxyController. addTo records its state, and the pre-bind and
 * post-bind checks compare against that record to catch later edits. equals and hashCode decide
 * when Epoxy treats the item as changed: the beans are compared by value, but the listeners and
 * block only by whether they are set.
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
import com.alnebex.app.bean.chat.ChatWDHistoryBean;
import com.alnebex.app.bean.chat.UserChatLists;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Implements GeneratedModel so Epoxy sends its pre-bind and post-bind hooks here, and the builder
 * interface so chained calls keep returning this concrete type.
 */
public class ChatAskTeacherPay_ extends ChatAskTeacherPay implements GeneratedModel<ChatAskTeacherPay.Holder>, ChatAskTeacherPayBuilder {
  /**
   * Each listener is null until its matching method sets it, and a null listener means that event
   * is skipped; only its presence, not its identity, takes part in equals and hashCode.
   */
  private OnModelBoundListener<ChatAskTeacherPay_, ChatAskTeacherPay.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ChatAskTeacherPay_, ChatAskTeacherPay.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ChatAskTeacherPay_, ChatAskTeacherPay.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ChatAskTeacherPay_, ChatAskTeacherPay.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass adds the model first; the validation step then records this model's hash, so
    // a setter called after adding can be detected at bind time.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final ChatAskTeacherPay.Holder object,
      final int position) {
    // Fails when the current hash differs from the one recorded in addTo, for example when bean
    // was replaced after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChatAskTeacherPay.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the second check, so a listener that changes the model
      // during binding is caught as well.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatAskTeacherPay_ onBind(
      OnModelBoundListener<ChatAskTeacherPay_, ChatAskTeacherPay.Holder> listener) {
    // onMutation runs before the field is written, so a model that is already added is rejected
    // before any state changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatAskTeacherPay.Holder object) {
    // The listener is told only after the superclass has finished unbinding the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ChatAskTeacherPay_ onUnbind(
      OnModelUnboundListener<ChatAskTeacherPay_, ChatAskTeacherPay.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      ChatAskTeacherPay.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener hears the new state before the superclass handles it.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ChatAskTeacherPay_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatAskTeacherPay_, ChatAskTeacherPay.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ChatAskTeacherPay.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ChatAskTeacherPay_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatAskTeacherPay_, ChatAskTeacherPay.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatAskTeacherPay_ bean(UserChatLists bean) {
    // A new bean that is not equal by its own equals changes this model's equality and hash, which
    // is what makes Epoxy rebind the item.
    onMutation();
    this.bean = bean;
    return this;
  }

  public UserChatLists bean() {
    return bean;
  }

  @Override
  public ChatAskTeacherPay_ chatBean(ChatWDHistoryBean chatBean) {
    onMutation();
    this.chatBean = chatBean;
    return this;
  }

  public ChatWDHistoryBean chatBean() {
    return chatBean;
  }

  @Override
  public ChatAskTeacherPay_ block(Function2<? super UserChatLists, ? super Integer, Unit> block) {
    // block takes part in comparison only as null versus non-null, so swapping one non-null lambda
    // for another does not by itself make the model unequal to its previous copy.
    onMutation();
    this.block = block;
    return this;
  }

  public Function2<? super UserChatLists, ? super Integer, Unit> block() {
    return block;
  }

  @Override
  public ChatAskTeacherPay_ id(long id) {
    // Each id overload forwards to EpoxyModel and only narrows the return type, so chaining keeps
    // the concrete model.
    super.id(id);
    return this;
  }

  @Override
  public ChatAskTeacherPay_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatAskTeacherPay_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChatAskTeacherPay_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatAskTeacherPay_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ChatAskTeacherPay_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChatAskTeacherPay_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatAskTeacherPay_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ChatAskTeacherPay_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatAskTeacherPay_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatAskTeacherPay_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatAskTeacherPay.Holder createNewHolder(ViewParent parent) {
    // A fresh empty holder is returned; Epoxy fills it from the inflated view before any bind.
    return new ChatAskTeacherPay.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used whenever layout(int) has not set another resource.
    return com.alnebex.app.R.layout.item_ask_teacher_pay;
  }

  @Override
  public ChatAskTeacherPay_ reset() {
    // Every property and listener is cleared before the superclass resets its own state, returning
    // the model to its unset form.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    bean = null;
    chatBean = null;
    block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ChatAskTeacherPay_)) {
      return false;
    }
    // The superclass compares its own state first, so two items that differ there are never equal,
    // whatever their beans hold.
    if (!super.equals(o)) {
      return false;
    }
    ChatAskTeacherPay_ that = (ChatAskTeacherPay_) o;
    // Listeners are compared only by presence, so setting or clearing one counts as a change but
    // replacing it with another non-null listener does not.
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
    // Each bean uses its own equals, and null matches only null.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (chatBean != null ? !chatBean.equals(that.chatBean) : that.chatBean != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals so equal models get equal hashes: a set listener or block adds 1 and an unset
    // one adds 0. For example, from super hash h, a model with onBind set gives 31*h+1 after this
    // step instead of 31*h; int overflow simply wraps.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (chatBean != null ? chatBean.hashCode() : 0);
    result = 31 * result + (block == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Only bean and chatBean are printed; the listeners and block are left out.
    return "ChatAskTeacherPay_{" +
        "bean=" + bean +
        ", chatBean=" + chatBean +
        "}" + super.toString();
  }
}
