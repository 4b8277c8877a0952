/*
 * Holds the data for one right-side chat row (a UserChatLists bean, a ChatWDHistoryBean and a
 * two-argument callback) and ties it into the Epoxy model lifecycle of the ChatAskTeacherTextRight
 * base class. The controller calls addTo, which also registers the model for debug checks. Binding
 * then runs handlePreBind, the base bind and handlePostBind, and both hooks check that the model's
 * state has not changed since it was added. The four optional listeners fire on bind, unbind and
 * visibility events. equals and hashCode drive Epoxy's diffing, so they decide when a row is
 * rebound.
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
 * Model for one row using the item_epoxy_ask_teacher_text_right layout. Every setter marks the model as
 * mutated and returns this, so calls can be chained while the controller builds its models.
 */
public class ChatAskTeacherTextRight_ extends ChatAskTeacherTextRight
    implements GeneratedModel<ChatAskTeacherTextRight.Holder>, ChatAskTeacherTextRightBuilder {
  /**
   * Set through onBind and invoked after each bind with this model, the holder and the adapter
   * position; while it is null, nothing extra runs.
   */
  private OnModelBoundListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Set through onUnbind; it runs only after the base class unbind has finished with the holder.
   */
  private OnModelUnboundListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Set through onVisibilityStateChanged(listener); it is invoked ahead of the base class handler
   * for each state change.
   */
  private OnModelVisibilityStateChangedListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ChatAskTeacherTextRight_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The base call hands the model to the controller; addWithDebugValidation then lets the
    // library compare the state at bind time against the state recorded here.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ChatAskTeacherTextRight.Holder object, final int position) {
    // The library compares the current hashCode with the one recorded at add time and reports an
    // error naming the position if they differ. Because listeners and block count only as present
    // or absent, swapping one non-null callback for another is not detected.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChatAskTeacherTextRight.Holder object, int position) {
    // The listener runs before the second check, so any field it changes on this model during bind
    // is reported as a mutation.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatAskTeacherTextRight_ onBind(
      OnModelBoundListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> listener) {
    // onMutation comes before the assignment so the library can flag a setter called on a model
    // that has already been added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatAskTeacherTextRight.Holder object) {
    // The base unbind runs first, so the listener sees the holder only after the base class has
    // finished with it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ChatAskTeacherTextRight_ onUnbind(
      OnModelUnboundListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int newState, ChatAskTeacherTextRight.Holder object) {
    // The user listener is notified before the base class reacts to the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, newState);
    }
    super.onVisibilityStateChanged(newState, object);
  }

  @Override
  public ChatAskTeacherTextRight_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalViewHeight, int totalViewWidth, ChatAskTeacherTextRight.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
  }

  @Override
  public ChatAskTeacherTextRight_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatAskTeacherTextRight_, ChatAskTeacherTextRight.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Accepts null, which reset also restores. Equality uses bean.equals, so a new but equal bean
   * leaves the model unchanged for diffing.
   */
  @Override
  public ChatAskTeacherTextRight_ bean(UserChatLists bean) {
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * This is a plain read with no onMutation, so calling it during bind does not trigger the change
   * check.
   */
  public UserChatLists bean() {
    return bean;
  }

  @Override
  public ChatAskTeacherTextRight_ chatBean(ChatWDHistoryBean chatBean) {
    onMutation();
    this.chatBean = chatBean;
    return this;
  }

  public ChatWDHistoryBean chatBean() {
    return chatBean;
  }

  /**
   * block takes part in equals and hashCode only by null-ness. Replacing one non-null callback
   * with another keeps the model equal, so the row is not rebound for that change alone.
   */
  @Override
  public ChatAskTeacherTextRight_ block(
      Function2<? super UserChatLists, ? super Integer, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function2<? super UserChatLists, ? super Integer, Unit> block() {
    return block;
  }

  /**
   * Each id overload delegates to the base class and returns this type, so a chain can continue
   * with bean, chatBean or block.
   */
  @Override
  public ChatAskTeacherTextRight_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ChatAskTeacherTextRight_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatAskTeacherTextRight_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ChatAskTeacherTextRight_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatAskTeacherTextRight_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public ChatAskTeacherTextRight_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChatAskTeacherTextRight_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatAskTeacherTextRight_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public ChatAskTeacherTextRight_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatAskTeacherTextRight_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatAskTeacherTextRight_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatAskTeacherTextRight.Holder createNewHolder(ViewParent parent) {
    // A fresh holder is created on every call; parent is not used.
    return new ChatAskTeacherTextRight.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This resource applies only when layout(int) has not set another one.
    return com.alnebex.app.R.layout.item_epoxy_ask_teacher_text_right;
  }

  @Override
  public ChatAskTeacherTextRight_ reset() {
    // Listeners and data are cleared before the base reset, so a reused model carries nothing over
    // from its last use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.chatBean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChatAskTeacherTextRight_)) return false;
    if (!super.equals(o)) return false;
    ChatAskTeacherTextRight_ that = (ChatAskTeacherTextRight_) o;
    // Listeners are compared only by whether they are set. Two models that both have an onBind
    // listener count as equal even if the listeners differ.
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
    // Each listener and block adds 0 or 1, matching equals. For example, with super.hashCode() = h
    // and only block set, the result is h·31^7 + 1 in wrapping int arithmetic.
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
    // Only bean and chatBean appear, followed by the base string; listeners and block are left
    // out.
    return "ChatAskTeacherTextRight_{" +
        "bean=" + bean +
        ", chatBean=" + chatBean +
        "}" + super.toString();
  }
}
