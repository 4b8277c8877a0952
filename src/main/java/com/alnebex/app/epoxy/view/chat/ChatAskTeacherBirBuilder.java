/*
 * Declares the chainable setters for a chat list model whose listener types are ChatAskTeacherBir_
 * and its Holder. Every method returns the builder itself, so ids, layout, bind and visibility
 * listeners, the UserChatLists and ChatWDHistoryBean data, a callback and span sizing can all be
 * set in one expression.
 */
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

public interface ChatAskTeacherBirBuilder {
  ChatAskTeacherBirBuilder id(long id);

  ChatAskTeacherBirBuilder id(long id, long id2);

  ChatAskTeacherBirBuilder id(CharSequence key);

  ChatAskTeacherBirBuilder id(CharSequence key, long id2);

  /**
   * These overloads combine several parts into one model id, such as a string key plus other keys
   * or a number.
   */
  ChatAskTeacherBirBuilder id(CharSequence key, CharSequence... otherKeys);

  ChatAskTeacherBirBuilder id(Number... ids);

  ChatAskTeacherBirBuilder layout(int layoutRes);

  ChatAskTeacherBirBuilder onBind(OnModelBoundListener<ChatAskTeacherBir_, ChatAskTeacherBir.Holder> listener);

  ChatAskTeacherBirBuilder onUnbind(OnModelUnboundListener<ChatAskTeacherBir_, ChatAskTeacherBir.Holder> listener);

  ChatAskTeacherBirBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ChatAskTeacherBir_, ChatAskTeacherBir.Holder> listener);

  ChatAskTeacherBirBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ChatAskTeacherBir_, ChatAskTeacherBir.Holder> listener);

  ChatAskTeacherBirBuilder bean(UserChatLists bean);

  ChatAskTeacherBirBuilder chatBean(ChatWDHistoryBean chatBean);

  /**
   * The callback takes a UserChatLists and an Integer and returns Unit, so a Kotlin lambda can be
   * passed directly.
   */
  ChatAskTeacherBirBuilder block(
      Function2<? super UserChatLists, ? super Integer, Unit> block);

  ChatAskTeacherBirBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
