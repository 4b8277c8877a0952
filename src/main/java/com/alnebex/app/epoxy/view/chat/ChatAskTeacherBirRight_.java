/*
 * Wraps the ChatAskTeacherBirRight chat item in the Epoxy list-model machinery. Fluent setters
 * store the two data beans, the callback and four optional lifecycle listeners, and each calls
 * onMutation first so the base model can reject edits made after the model was added to a
 * controller. During binding, handlePreBind and handlePostBind check that the model's state has
 * not changed, and the stored listeners are called around the base class's unbind and visibility
 * callbacks. equals and hashCode decide whether the list treats two models as the same content:
 * beans are compared by value, but listeners and the callback count only by whether they are set.
 * reset clears all of it.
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

public class ChatAskTeacherBirRight_ extends ChatAskTeacherBirRight implements GeneratedModel<ChatAskTeacherBirRight.Holder>, ChatAskTeacherBirRightBuilder {
  /**
   * Optional listener that stays null until onBind sets it. Only its presence, not its identity,
   * counts in equals and hashCode.
   */
  private OnModelBoundListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * super runs first so the model is added to the controller. addWithDebugValidation then records
   * the state that the later validate calls compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * This returns {@link com.alnebex.app.R.layout#item_ask_teacher_bir_right} as a layout that will be used in buildView if no layout is set with {@link #layout(int)}.
   */
  @Override
  protected int getDefaultLayout() {
    // Used only when layout(int) has not set another resource.
    return R.layout.item_ask_teacher_bir_right;
  }

  /**
   * Runs before the view is bound. It fails with this message if the model's state differs from
   * what was recorded when it was added, which catches changes made in between.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder_, final ChatAskTeacherBirRight.Holder holder, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the second check, so a listener that changes the model during
   * the bind is also caught.
   */
  @Override
  public void handlePostBind(final ChatAskTeacherBirRight.Holder holder, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes before the assignment, so an illegal change is refused before any field is
   * altered. Every setter below follows the same pattern.
   */
  @Override
  public ChatAskTeacherBirRight_ onBind(
      OnModelBoundListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first, and the listener is told afterwards with the same holder.
   */
  @Override
  public void unbind(ChatAskTeacherBirRight.Holder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ChatAskTeacherBirRight_ onUnbind(
      OnModelUnboundListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Here the listener runs before the base handler, the reverse of the order in unbind.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, ChatAskTeacherBirRight.Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ChatAskTeacherBirRight_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ChatAskTeacherBirRight.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ChatAskTeacherBirRight_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * bean is compared by value in equals, so setting an unequal object makes the list treat this
   * row as changed.
   */
  @Override
  public ChatAskTeacherBirRight_ bean(UserChatLists bean) {
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * Plain getter with no onMutation call, so reading never counts as a change.
   */
  public UserChatLists bean() {
    return bean;
  }

  @Override
  public ChatAskTeacherBirRight_ chatBean(ChatWDHistoryBean chatBean) {
    onMutation();
    this.chatBean = chatBean;
    return this;
  }

  public ChatWDHistoryBean chatBean() {
    return chatBean;
  }

  /**
   * Only whether block is set affects equals and hashCode. Swapping one non-null callback for
   * another therefore does not make the model differ.
   */
  @Override
  public ChatAskTeacherBirRight_ block(
      Function2<? super UserChatLists, ? super Integer, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function2<? super UserChatLists, ? super Integer, Unit> block() {
    return block;
  }

  /**
   * Each id overload delegates to the base model and returns this typed as
   * ChatAskTeacherBirRight_, so a chain keeps access to the subclass setters.
   */
  @Override
  public ChatAskTeacherBirRight_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ChatAskTeacherBirRight_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatAskTeacherBirRight_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChatAskTeacherBirRight_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatAskTeacherBirRight_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ChatAskTeacherBirRight_ id(CharSequence key, long id2) {
    super.id(key, id2);
    return this;
  }

  @Override
  public ChatAskTeacherBirRight_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatAskTeacherBirRight_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ChatAskTeacherBirRight_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatAskTeacherBirRight_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatAskTeacherBirRight_ hide() {
    super.hide();
    return this;
  }

  /**
   * Every view that is created gets its own new, empty Holder.
   */
  @Override
  protected ChatAskTeacherBirRight.Holder createNewHolder(ViewParent parent) {
    return new ChatAskTeacherBirRight.Holder();
  }

  /**
   * Clears the subclass fields before super.reset, so no listener or data from the previous use is
   * left behind.
   */
  @Override
  public ChatAskTeacherBirRight_ reset() {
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

  /**
   * Two models are equal only if both are ChatAskTeacherBirRight_, the base fields match, and
   * every check below passes.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ChatAskTeacherBirRight_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ChatAskTeacherBirRight_ that = (ChatAskTeacherBirRight_) o;
    // Listeners count only by being set or not, so two models with different non-null listeners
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
    // The comparison is null-safe: two null beans are equal, a null and a non-null bean are not,
    // and otherwise bean.equals decides.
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

  /**
   * Mixes the same fields as equals, in the same order, with the factor 31, so equal models hash
   * alike; listeners and block add 1 if set and 0 if not. For example, with a base hash of 0 and
   * only the bound listener set, the steps give 1, 31, 961, 29791, 923521, 28629151 and 887503681.
   * Larger values wrap around in int arithmetic.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (chatBean != null ? chatBean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  /**
   * Shows only the two beans and leaves out the listeners and block. The base model's text follows
   * after the closing brace.
   */
  @Override
  public String toString() {
    return "ChatAskTeacherBirRight_{" +
        "bean=" + bean +
        ", chatBean=" + chatBean +
        "}" + super.toString();
  }
}
