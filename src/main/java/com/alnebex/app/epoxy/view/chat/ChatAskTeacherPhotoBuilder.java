/*
 * Declares the chainable setters for the ChatAskTeacherPhoto model, each returning the builder so
 * that several calls can be strung together in one expression. The listener types name
 * ChatAskTeacherPhoto_ and ChatAskTeacherPhoto.Holder, so callbacks receive that concrete model
 * and holder.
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

/**
 * A builder interface for the model's properties (allows chaining). The methods are similar
 * to the Object methods in EpoxyModel but return the builder type.
 */
public interface ChatAskTeacherPhotoBuilder {

  /**
   * The id overloads give the item its identity among a controller's models; forms that take
   * several keys or numbers combine them into one id.
   */
  public ChatAskTeacherPhotoBuilder id(CharSequence key);

  public ChatAskTeacherPhotoBuilder id(CharSequence key1, CharSequence... keys);

  public ChatAskTeacherPhotoBuilder id(CharSequence key, long id);

  public ChatAskTeacherPhotoBuilder id(Number... ids);

  public ChatAskTeacherPhotoBuilder id(long id);

  public ChatAskTeacherPhotoBuilder id(long id1, long id2);

  /**
   * Replaces the model's default layout resource.
   */
  public ChatAskTeacherPhotoBuilder layout(int layoutRes);

  /**
   * The four listener setters take callbacks for bind, unbind, visibility state and visibility
   * size changes, each given the model and its holder.
   */
  public ChatAskTeacherPhotoBuilder onBind(
      OnModelBoundListener<ChatAskTeacherPhoto_, ChatAskTeacherPhoto.Holder> onModelBoundListener);

  public ChatAskTeacherPhotoBuilder onUnbind(
      OnModelUnboundListener<ChatAskTeacherPhoto_, ChatAskTeacherPhoto.Holder> onModelUnboundListener
  );

  public ChatAskTeacherPhotoBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatAskTeacherPhoto_, ChatAskTeacherPhoto.Holder> onModelVisibilityStateChangedListener
  );

  public ChatAskTeacherPhotoBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatAskTeacherPhoto_, ChatAskTeacherPhoto.Holder> onModelVisibilityChangedListener
  );

  public ChatAskTeacherPhotoBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

  /**
   * block takes a UserChatLists entry and an Integer and returns Unit, so a Kotlin lambda can be
   * passed directly.
   */
  public ChatAskTeacherPhotoBuilder bean(UserChatLists bean);

  public ChatAskTeacherPhotoBuilder chatBean(ChatWDHistoryBean chatBean);

  public ChatAskTeacherPhotoBuilder block(
      Function2<? super UserChatLists, ? super Integer, Unit> block);
}
