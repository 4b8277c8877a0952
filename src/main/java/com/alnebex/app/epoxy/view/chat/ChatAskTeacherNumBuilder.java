package com.alnebex.app.epoxy.view.chat;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.alnebex.app.bean.chat.ChatWDHistoryBean;
import com.alnebex.app.bean.chat.UserChatLists;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Generated file !!
 */
public interface ChatAskTeacherNumBuilder {
	/**
	* @param layoutRes
	* The layout resource ID of the layout for this model.
	*/
	ChatAskTeacherNumBuilder layout(int layoutRes);

	/**
	* @param id
	* The model's id. Setting this overrides the default model id based on position
	*/
	ChatAskTeacherNumBuilder id(long id);

	/**
	* @param key
	* The model's id. Setting this overrides the default model id based on position
	*/
	ChatAskTeacherNumBuilder id(CharSequence key);

	/**
	* @param key1
	* Key used to generate a unique id for this model. See {@link #id(CharSequence)}
	*/
	ChatAskTeacherNumBuilder id(long key1, long key2);

	/**
	* @param others
	* Key used to generate a unique id for this model. See {@link #id(CharSequence)}
	*/
	ChatAskTeacherNumBuilder id(CharSequence key1, CharSequence... others);

	/**
	* @param keys
	* Key used to generate a unique id for this model. See {@link #id(CharSequence)}
	*/
	ChatAskTeacherNumBuilder id(Number... keys);

	/**
	 * Derives one id from both the key and the number, so equal numbers under different keys give
	 * different ids.
	 */
	ChatAskTeacherNumBuilder id(CharSequence key, long id);

	/**
	 * Setters return the builder, so calls can be chained before the model is added.
	 */
	ChatAskTeacherNumBuilder bean(UserChatLists bean);

	ChatAskTeacherNumBuilder chatBean(ChatWDHistoryBean chatBean);

	/**
	 * The callback takes a UserChatLists and an Integer and returns Unit, so Java callers must
	 * return Unit.INSTANCE.
	 */
	ChatAskTeacherNumBuilder block(
			Function2<? super UserChatLists, ? super Integer, Unit> block);

	/**
	 * Listener types are bound to ChatAskTeacherNum_ and its Holder, so listeners written for
	 * other models do not fit.
	 */
	ChatAskTeacherNumBuilder onBind(
			OnModelBoundListener<ChatAskTeacherNum_, ChatAskTeacherNum.Holder> listener);

	ChatAskTeacherNumBuilder onUnbind(
			OnModelUnboundListener<ChatAskTeacherNum_, ChatAskTeacherNum.Holder> listener);

	ChatAskTeacherNumBuilder onVisibilityStateChanged(
			OnModelVisibilityStateChangedListener<ChatAskTeacherNum_, ChatAskTeacherNum.Holder> listener);

	ChatAskTeacherNumBuilder onVisibilityChanged(
			OnModelVisibilityChangedListener<ChatAskTeacherNum_, ChatAskTeacherNum.Holder> listener);

	ChatAskTeacherNumBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
