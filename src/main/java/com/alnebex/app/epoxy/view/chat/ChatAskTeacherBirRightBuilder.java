/*
 * Declares the chainable setters for the right-side variant of the ask-teacher chat row.
 * ChatAskTeacherBirRight_ implements it and narrows each return type to itself. Each call returns
 * the builder, so ids, layout, the four lifecycle listeners, both data beans, the callback and
 * span sizing can be chained in one expression.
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

public interface ChatAskTeacherBirRightBuilder {
  ChatAskTeacherBirRightBuilder id(long id);

  ChatAskTeacherBirRightBuilder id(long id, long id2);

  ChatAskTeacherBirRightBuilder id(CharSequence key);

  ChatAskTeacherBirRightBuilder id(CharSequence key, long id2);

  /**
   * Several keys or numbers are merged into a single model id by these overloads.
   */
  ChatAskTeacherBirRightBuilder id(CharSequence key, CharSequence... otherKeys);

  ChatAskTeacherBirRightBuilder id(Number... ids);

  ChatAskTeacherBirRightBuilder layout(int layoutRes);

  ChatAskTeacherBirRightBuilder onBind(OnModelBoundListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> listener);

  ChatAskTeacherBirRightBuilder onUnbind(OnModelUnboundListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> listener);

  ChatAskTeacherBirRightBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> listener);

  ChatAskTeacherBirRightBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ChatAskTeacherBirRight_, ChatAskTeacherBirRight.Holder> listener);

  ChatAskTeacherBirRightBuilder bean(UserChatLists bean);

  ChatAskTeacherBirRightBuilder chatBean(ChatWDHistoryBean chatBean);

  /**
   * Takes a UserChatLists and an Integer and returns Unit, matching a Kotlin function type.
   */
  ChatAskTeacherBirRightBuilder block(
      Function2<? super UserChatLists, ? super Integer, Unit> block);

  ChatAskTeacherBirRightBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
