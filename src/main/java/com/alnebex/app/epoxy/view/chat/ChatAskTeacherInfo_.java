/*
 * Builds one Epoxy row model that holds a UserChatLists bean, a ChatWDHistoryBean and a
 * two-argument callback, and shows them with the epoxy_chat_ask_teacher_info layout. Each setter
 * calls onMutation before writing its field and returns this, so calls can be chained while
 * building a controller's models. The four stored listeners are called from the bind, unbind and
 * visibility hooks, each only when it is non-null. equals and hashCode decide when Epoxy rebinds a
 * row: they compare the beans by value but treat the listeners and the callback only as set or
 * unset.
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
 * Generated file !!
 */
public class ChatAskTeacherInfo_ extends ChatAskTeacherInfo
		implements GeneratedModel<ChatAskTeacherInfo.Holder>, ChatAskTeacherInfoBuilder {
	/**
	 * The four listener fields start null, are set only through the matching builder methods, and
	 * are cleared again by reset.
	 */
	private OnModelBoundListener<ChatAskTeacherInfo_, Holder> onModelBoundListener_epoxyGeneratedModel;

	private OnModelUnboundListener<ChatAskTeacherInfo_, Holder> onModelUnboundListener_epoxyGeneratedModel;

	private OnModelVisibilityStateChangedListener<ChatAskTeacherInfo_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

	private OnModelVisibilityChangedListener<ChatAskTeacherInfo_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		// This runs after super.addTo, so the validation record is taken from the model as it is
		// once added; handlePreBind and handlePostBind check later state against that record.
		addWithDebugValidation(controller);
	}

	@Override
	public void handlePreBind(final EpoxyViewHolder epoxyHolder, final Holder viewHolder, final int position) {
		// If any field changes between addTo and binding, this check reports it with the message
		// given here.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public void handlePostBind(final Holder object, int position) {
		// The bound listener runs after the base bind work, and the model is checked again
		// afterwards, so a listener that changes the model is also reported.
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public ChatAskTeacherInfo_ onBind(
			OnModelBoundListener<ChatAskTeacherInfo_, Holder> onModelBoundListener_epoxyGeneratedModel) {
		// onMutation runs before the field is written, so Epoxy can catch a change to a model that
		// is already added to a controller.
		onMutation();
		this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
		return this;
	}

	@Override
	public void unbind(Holder object) {
		// The base unbind runs first, and the unbound listener sees the holder only after that.
		super.unbind(object);
		if (onModelUnboundListener_epoxyGeneratedModel != null) {
			onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
		}
	}

	@Override
	public ChatAskTeacherInfo_ onUnbind(
			OnModelUnboundListener<ChatAskTeacherInfo_, Holder> onModelUnboundListener_epoxyGeneratedModel) {
		onMutation();
		this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
		return this;
	}

	@Override
	public void onVisibilityStateChanged(int visibilityState, Holder object) {
		// Here the listener runs before the base handler, the reverse of the order in unbind.
		if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, object);
	}

	@Override
	public ChatAskTeacherInfo_ onVisibilityStateChanged(
			OnModelVisibilityStateChangedListener<ChatAskTeacherInfo_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
		onMutation();
		this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
		return this;
	}

	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
			int visibleWidth, Holder object) {
		// The percent and pixel values are passed to the listener unchanged and in the same order
		// as the base call below.
		if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
	}

	@Override
	public ChatAskTeacherInfo_ onVisibilityChanged(
			OnModelVisibilityChangedListener<ChatAskTeacherInfo_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
		onMutation();
		this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ bean(UserChatLists bean) {
		// Changing bean changes both equals and hashCode, so a new value makes Epoxy treat the row
		// as changed.
		onMutation();
		this.bean = bean;
		return this;
	}

	public UserChatLists bean() {
		return this.bean;
	}

	@Override
	public ChatAskTeacherInfo_ chatBean(ChatWDHistoryBean chatBean) {
		onMutation();
		this.chatBean = chatBean;
		return this;
	}

	public ChatWDHistoryBean chatBean() {
		return this.chatBean;
	}

	@Override
	public ChatAskTeacherInfo_ block(Function2<? super UserChatLists, ? super Integer, Unit> block) {
		// Replacing block with another non-null callback leaves equals and hashCode unchanged, so
		// that change alone does not make the row rebind.
		onMutation();
		this.block = block;
		return this;
	}

	public Function2<? super UserChatLists, ? super Integer, Unit> block() {
		return this.block;
	}

	@Override
	public ChatAskTeacherInfo_ id(long id) {
		// Each id overload passes its arguments to the base model and only narrows the return
		// type, so chained calls keep this builder type.
		super.id(id);
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ id(Number... ids) {
		super.id(ids);
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ id(long id1, long id2) {
		super.id(id1, id2);
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ id(CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ id(CharSequence key1, CharSequence... keys) {
		super.id(key1, keys);
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ id(CharSequence key, long id) {
		super.id(key, id);
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ layout(int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ spanSizeOverride(
			EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
		super.spanSizeOverride(spanSizeOverride);
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ show() {
		super.show();
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ show(boolean show) {
		super.show(show);
		return this;
	}

	@Override
	public ChatAskTeacherInfo_ hide() {
		super.hide();
		return this;
	}

	@Override
	protected Holder createNewHolder(ViewParent parent) {
		return new Holder();
	}

	@Override
	protected int getDefaultLayout() {
		// Epoxy uses this layout when no layout was set through layout(int).
		return R.layout.epoxy_chat_ask_teacher_info;
	}

	@Override
	public ChatAskTeacherInfo_ reset() {
		// The generated fields are cleared before super.reset, so the model returns to the state
		// of a new instance apart from what the base class keeps.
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
		if (o == this) {
			return true;
		}
		if (!(o instanceof ChatAskTeacherInfo_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		ChatAskTeacherInfo_ that = (ChatAskTeacherInfo_) o;
		// Each listener is compared only by whether it is set, so two models with different
		// non-null listeners still count as equal.
		if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
			return false;
		}
		if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
			return false;
		}
		// The beans are compared with their own equals, and two null beans count as equal.
		if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
			return false;
		}
		if (chatBean != null ? !chatBean.equals(that.chatBean) : that.chatBean != null) {
			return false;
		}
		// block follows the listener rule: its presence is compared, not its value.
		if ((this.block == null) != (that.block == null)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Each listener adds 1 when set and 0 when unset, matching the set-or-unset test in equals
		// so that equal models get equal hashes.
		result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (bean != null ? bean.hashCode() : 0);
		result = 31 * result + (chatBean != null ? chatBean.hashCode() : 0);
		result = 31 * result + (block != null ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		// The listeners and block are left out of this string, so only the two beans and the base
		// model's fields appear.
		return "ChatAskTeacherInfo_{"
				+ "bean=" + bean
				+ ", chatBean=" + chatBean
				+ "}"
				+ super.toString();
	}
}
