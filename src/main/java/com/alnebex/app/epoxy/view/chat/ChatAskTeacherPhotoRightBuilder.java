/*
 * Declares the chainable setters for the ChatAskTeacherPhotoRight model, each returning the
 * builder so calls can follow one another in a single expression. The properties and listener
 * kinds match those of the photo builder, but the listener types name ChatAskTeacherPhotoRight_
 * and its Holder, so callbacks receive that model and holder.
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
public interface ChatAskTeacherPhotoRightBuilder {

  /**
   * The id overloads set the item's identity within a controller; the multi-key and
   * key-plus-number forms combine their arguments into a single id.
   */
  public ChatAskTeacherPhotoRightBuilder id(CharSequence key);

  public ChatAskTeacherPhotoRightBuilder id(CharSequence key1,
      CharSequence... keys);

  public ChatAskTeacherPhotoRightBuilder id(CharSequence key, long id);

  public ChatAskTeacherPhotoRightBuilder id(Number... ids);

  public ChatAskTeacherPhotoRightBuilder id(long id);

  public ChatAskTeacherPhotoRightBuilder id(long id1, long id2);

  /**
   * Replaces the model's default layout resource.
   */
  public ChatAskTeacherPhotoRightBuilder layout(int layoutRes);

  /**
   * Each listener setter takes a callback that receives the ChatAskTeacherPhotoRight_ model and
   * its holder when the event fires.
   */
  public ChatAskTeacherPhotoRightBuilder onBind(
      OnModelBoundListener<ChatAskTeacherPhotoRight_, ChatAskTeacherPhotoRight.Holder> onModelBoundListener);

  public ChatAskTeacherPhotoRightBuilder onUnbind(
      OnModelUnboundListener<ChatAskTeacherPhotoRight_, ChatAskTeacherPhotoRight.Holder> onModelUnboundListener);

  public ChatAskTeacherPhotoRightBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatAskTeacherPhotoRight_, ChatAskTeacherPhotoRight.Holder> onModelVisibilityStateChangedListener);

  public ChatAskTeacherPhotoRightBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatAskTeacherPhotoRight_, ChatAskTeacherPhotoRight.Holder> onModelVisibilityChangedListener);

  /**
   * Lets the model report its own span size instead of the default one.
   */
  public ChatAskTeacherPhotoRightBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

  public ChatAskTeacherPhotoRightBuilder bean(UserChatLists bean);

  public ChatAskTeacherPhotoRightBuilder chatBean(ChatWDHistoryBean chatBean);

  /**
   * block takes a UserChatLists entry and an Integer and returns Unit, which matches a Kotlin
   * lambda with those two parameters.
   */
  public ChatAskTeacherPhotoRightBuilder block(
      Function2<? super UserChatLists, ? super Integer, Unit> block);
}
