/*
 * Extends ChatAskTeacherSex into a full Epoxy model that stores the bean, chatBean, block and four
 * optional lifecycle listeners, exposes them through chainable setters and getters, and forwards
 * bind, unbind and visibility events to those listeners. Every data and listener setter first
 * calls onMutation, so a model already added to a controller cannot be changed. The setters return
 * this so a controller can chain them. equals and hashCode compare the beans by value but the
 * listeners and block only by whether they are set, and this drives Epoxy's diffing and the debug
 * checks that compare the hash at add time with the hash at bind time.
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
import com.alnebex.app.bean.chat.ChatWDHistoryBean;
import com.alnebex.app.bean.chat.UserChatLists;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Generated file. Do not modify!
 */
public class ChatAskTeacherSex_ extends ChatAskTeacherSex
    implements GeneratedModel<ChatAskTeacherSex.Holder>, ChatAskTeacherSexBuilder {
  /**
   * Each listener stays null until its setter runs, and the event methods below skip a null
   * listener instead of calling it.
   */
  private OnModelBoundListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent's add runs first, then debug validation is registered so that later hash checks
    // have a baseline to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, ChatAskTeacherSex.Holder dataBindingHolder,
      final int position) {
    // This fails when hashCode differs from the value recorded at add time, which means a setter
    // ran between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChatAskTeacherSex.Holder object, int position) {
    // The bound listener runs after the view is bound, and the check that follows catches bind
    // code or a listener that mutated this model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatAskTeacherSex_ onBind(
      OnModelBoundListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> listener) {
    // onMutation rejects the change once the model has been added to a controller, so listeners
    // must be attached while the model is being built.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatAskTeacherSex.Holder holder) {
    // The parent unbind runs before the unbound listener, so the listener sees the holder after
    // the model's own cleanup.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ChatAskTeacherSex_ onUnbind(
      OnModelUnboundListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ChatAskTeacherSex.Holder object) {
    // Here the listener is called before the parent handler, which is the reverse of the unbind
    // order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ChatAskTeacherSex_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ChatAskTeacherSex.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ChatAskTeacherSex_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatAskTeacherSex_, ChatAskTeacherSex.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatAskTeacherSex_ bean(UserChatLists bean) {
    // Each data setter follows the same order: guard against mutation, assign the field, return
    // this.
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * A plain getter with no mutation check, so it may be called after the model has been added.
   */
  public UserChatLists bean() {
    return this.bean;
  }

  @Override
  public ChatAskTeacherSex_ chatBean(ChatWDHistoryBean chatBean) {
    onMutation();
    this.chatBean = chatBean;
    return this;
  }

  public ChatWDHistoryBean chatBean() {
    return this.chatBean;
  }

  @Override
  public ChatAskTeacherSex_ block(Function2<? super UserChatLists, ? super Integer, Unit> block) {
    // The callback is stored as given, and equality only tracks whether it is null, so swapping
    // one non-null lambda for another does not make Epoxy rebind.
    onMutation();
    this.block = block;
    return this;
  }

  public Function2<? super UserChatLists, ? super Integer, Unit> block() {
    return this.block;
  }

  @Override
  public ChatAskTeacherSex_ id(long id) {
    // The id overloads delegate to EpoxyModel and only narrow the return type to this class for
    // chaining.
    super.id(id);
    return this;
  }

  @Override
  public ChatAskTeacherSex_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatAskTeacherSex_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChatAskTeacherSex_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatAskTeacherSex_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public ChatAskTeacherSex_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public ChatAskTeacherSex_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatAskTeacherSex_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ChatAskTeacherSex_ show() {
    // show and hide control whether Epoxy lays the item out, and these overrides again just return
    // this subclass.
    super.show();
    return this;
  }

  @Override
  public ChatAskTeacherSex_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatAskTeacherSex_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatAskTeacherSex.Holder createNewHolder(ViewParent parent) {
    // Creates a fresh, empty holder for each new view, and Epoxy then calls the holder's bindView
    // with the inflated item view.
    return new ChatAskTeacherSex.Holder();
  }

  @Override
  public ChatAskTeacherSex_ reset() {
    // Clears every field this class owns before the parent reset, so a reused instance starts with
    // no listeners, beans or callback.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.chatBean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;

    if (!(o instanceof ChatAskTeacherSex_)) {
      return false;
    }

    // Parent equality compares the base model state, such as id and layout, before this class's
    // fields are checked.
    if (!super.equals(o)) {
      return false;
    }
    ChatAskTeacherSex_ that = (ChatAskTeacherSex_) o;

    // Listeners are compared only by presence, so two models with different non-null listeners
    // count as equal and replacing a listener alone does not trigger a rebind.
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
    // The beans use their own equals, and two nulls count as equal.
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
    // Mirrors equals field for field: presence flags add 1 or 0 and beans add their hashCode,
    // mixed with a multiplier of 31. For example, with a parent hash of 1 and only the bound
    // listener set, the first two steps give 1*31+1 = 32 and then 32*31 = 992.
    int result = super.hashCode();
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
    // Only the two beans are printed, followed by the parent's description; listeners and the
    // callback are left out.
    return "ChatAskTeacherSex_{" +
        "bean=" + bean +
        ", chatBean=" + chatBean +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used when layout(...) was never called on the model.
    return R.layout.item_ask_teacher_sex;
  }
}
