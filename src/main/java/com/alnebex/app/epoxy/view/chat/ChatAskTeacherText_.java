/*
 * Backs one chat row laid out by item_ask_teacher_txt, carrying a UserChatLists bean, a
 * ChatWDHistoryBean and a callback taking a UserChatLists and an Integer. Setters call onMutation
 * and return this. Adding through addTo enables the library's check, made before and after each
 * bind, that the state has not changed since the add. Optional bound, unbound and visibility
 * listeners are stored here and invoked around the base class hooks. reset clears every field, and
 * equals and hashCode decide when Epoxy treats two models as the same row content.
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
 * Differs from the right-hand variant only in its default layout; the fields, the listener order
 * and the equality rules are the same.
 */
public class ChatAskTeacherText_ extends ChatAskTeacherText
    implements GeneratedModel<ChatAskTeacherText.Holder>, ChatAskTeacherTextBuilder {
  /**
   * Called from handlePostBind with the model, the holder and the position; it is null until
   * onBind is used and again after reset.
   */
  private OnModelBoundListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ChatAskTeacherText_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow super.addTo, because the debug validation relies on the model already being
    // attached to the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ChatAskTeacherText.Holder object, final int position) {
    // If any setter ran between addTo and this bind, the hashCode differs from its add-time value
    // and the library reports the error with this position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChatAskTeacherText.Holder object, int position) {
    // Running the listener before the check means a listener that mutates this model during bind
    // is caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatAskTeacherText_ onBind(
      OnModelBoundListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> listener) {
    // Marks the change first, so setting a listener on a model that is already added is reported
    // like any other field change.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatAskTeacherText.Holder object) {
    // The unbound listener runs only after the base class unbind has run.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ChatAskTeacherText_ onUnbind(
      OnModelUnboundListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int newState, ChatAskTeacherText.Holder object) {
    // The listener is called before the base class handler, on every visibility state change.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, newState);
    }
    super.onVisibilityStateChanged(newState, object);
  }

  @Override
  public ChatAskTeacherText_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalViewHeight, int totalViewWidth, ChatAskTeacherText.Holder object) {
    // The raw visible percentages and total sizes are passed on unchanged, first to the listener
    // and then to the base class.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
  }

  @Override
  public ChatAskTeacherText_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatAskTeacherText_, ChatAskTeacherText.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatAskTeacherText_ bean(UserChatLists bean) {
    // Equality compares bean with equals, so a different instance holding equal data does not
    // cause a rebind.
    onMutation();
    this.bean = bean;
    return this;
  }

  public UserChatLists bean() {
    return bean;
  }

  @Override
  public ChatAskTeacherText_ chatBean(ChatWDHistoryBean chatBean) {
    onMutation();
    this.chatBean = chatBean;
    return this;
  }

  public ChatWDHistoryBean chatBean() {
    return chatBean;
  }

  @Override
  public ChatAskTeacherText_ block(
      Function2<? super UserChatLists, ? super Integer, Unit> block) {
    // Only the presence of block counts in equals and hashCode, so exchanging one lambda for
    // another never marks the row changed by itself.
    onMutation();
    this.block = block;
    return this;
  }

  public Function2<? super UserChatLists, ? super Integer, Unit> block() {
    return block;
  }

  /**
   * The id overloads forward to the base class and return this type so chained setters keep
   * working.
   */
  @Override
  public ChatAskTeacherText_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ChatAskTeacherText_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatAskTeacherText_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ChatAskTeacherText_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatAskTeacherText_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public ChatAskTeacherText_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChatAskTeacherText_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatAskTeacherText_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public ChatAskTeacherText_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatAskTeacherText_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatAskTeacherText_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatAskTeacherText.Holder createNewHolder(ViewParent parent) {
    // The parent view is ignored, and a new holder is made on each call.
    return new ChatAskTeacherText.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout(int) supplied a different resource.
    return R.layout.item_ask_teacher_txt;
  }

  @Override
  public ChatAskTeacherText_ reset() {
    // Listeners are dropped along with the data fields before super.reset, leaving a recycled
    // model empty.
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
    if (!(o instanceof ChatAskTeacherText_)) return false;
    if (!super.equals(o)) return false;
    ChatAskTeacherText_ that = (ChatAskTeacherText_) o;
    // Listener fields count only by presence, mirroring hashCode, so two models with different
    // non-null listeners still compare equal.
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
    // Each presence flag adds 0 or 1. For example, if only onBind is set and bean, chatBean and
    // block are null, the result is h·31^7 + 31^6, with h = super.hashCode() and int wraparound.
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
    // The output shows bean and chatBean and then appends the base class text; listeners and block
    // are not printed.
    return "ChatAskTeacherText_{" +
        "bean=" + bean +
        ", chatBean=" + chatBean +
        "}" + super.toString();
  }
}
