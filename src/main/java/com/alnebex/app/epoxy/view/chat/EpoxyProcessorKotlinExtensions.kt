/*
 * Gives each chat model type a call on Epoxy's ModelCollector. The call creates a fresh model,
 * runs the caller's lambda on it through the matching builder type so the lambda can set its
 * attributes, and only then passes the finished model to add. All sixteen functions follow this
 * same create, configure, add order. None keeps state between calls, so each call adds one new
 * model. Because they are inline, the lambda body is placed at the call site and no function
 * object is made.
 */
package com.alnebex.app.epoxy.view.chat

import com.airbnb.epoxy.ModelCollector

/**
 * Inside the lambda the new model is the receiver, typed as its builder, so only the builder's
 * setters can be reached.
 */
inline fun ModelCollector.chatAskTeacherBir(modelInitializer: ChatAskTeacherBirBuilder.() -> Unit) {
    // apply returns the model itself after the lambda has run, so add gets the configured
    // instance. If the lambda throws, add is never reached and nothing is collected.
    add(ChatAskTeacherBir_().apply { modelInitializer() })
}

inline fun ModelCollector.chatAskTeacherBirRight(modelInitializer: ChatAskTeacherBirRightBuilder.() -> Unit) {
    add(ChatAskTeacherBirRight_().apply { modelInitializer() })
}

inline fun ModelCollector.chatAskTeacherInfo(modelInitializer: ChatAskTeacherInfoBuilder.() -> Unit) {
    add(ChatAskTeacherInfo_().apply { modelInitializer() })
}

inline fun ModelCollector.chatAskTeacherNum(modelInitializer: ChatAskTeacherNumBuilder.() -> Unit) {
    add(ChatAskTeacherNum_().apply { modelInitializer() })
}

inline fun ModelCollector.chatAskTeacherPay(modelInitializer: ChatAskTeacherPayBuilder.() -> Unit) {
    add(ChatAskTeacherPay_().apply { modelInitializer() })
}

inline fun ModelCollector.chatAskTeacherPhoto(modelInitializer: ChatAskTeacherPhotoBuilder.() -> Unit) {
    add(ChatAskTeacherPhoto_().apply { modelInitializer() })
}

/**
 * This follows the same order as its non-Right form; only the model class differs.
 */
inline fun ModelCollector.chatAskTeacherPhotoRight(modelInitializer: ChatAskTeacherPhotoRightBuilder.() -> Unit) {
    add(ChatAskTeacherPhotoRight_().apply { modelInitializer() })
}

inline fun ModelCollector.chatAskTeacherSex(modelInitializer: ChatAskTeacherSexBuilder.() -> Unit) {
    add(ChatAskTeacherSex_().apply { modelInitializer() })
}

inline fun ModelCollector.chatAskTeacherText(modelInitializer: ChatAskTeacherTextBuilder.() -> Unit) {
    add(ChatAskTeacherText_().apply { modelInitializer() })
}

inline fun ModelCollector.chatAskTeacherTextRight(modelInitializer: ChatAskTeacherTextRightBuilder.() -> Unit) {
    add(ChatAskTeacherTextRight_().apply { modelInitializer() })
}

/**
 * Each call makes a new instance, so calling it twice adds two separate models.
 */
inline fun ModelCollector.chatLogItemView(modelInitializer: ChatLogItemViewBuilder.() -> Unit) {
    add(ChatLogItemView_().apply { modelInitializer() })
}

inline fun ModelCollector.chatReceiveAnswerItemView(modelInitializer: ChatReceiveAnswerItemViewBuilder.() -> Unit) {
    add(ChatReceiveAnswerItemView_().apply { modelInitializer() })
}

inline fun ModelCollector.chatReceiveTextItemNewView(modelInitializer: ChatReceiveTextItemNewViewBuilder.() -> Unit) {
    add(ChatReceiveTextItemNewView_().apply { modelInitializer() })
}

inline fun ModelCollector.chatReceiveTextItemView(modelInitializer: ChatReceiveTextItemViewBuilder.() -> Unit) {
    add(ChatReceiveTextItemView_().apply { modelInitializer() })
}

inline fun ModelCollector.chatSenderTextItemNewView(modelInitializer: ChatSenderTextItemNewViewBuilder.() -> Unit) {
    add(ChatSenderTextItemNewView_().apply { modelInitializer() })
}

/**
 * As above, the model is fully set before the collector sees it.
 */
inline fun ModelCollector.chatSenderTextItemView(modelInitializer: ChatSenderTextItemViewBuilder.() -> Unit) {
    add(ChatSenderTextItemView_().apply { modelInitializer() })
}
