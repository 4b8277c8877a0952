/*
 * Lets Kotlin model-building blocks add a configured ChatRoomTxtItemView_ to a ModelCollector.
 */
package com.alnebex.app.epoxy.view.message.chatroom

import com.airbnb.epoxy.ModelCollector

public fun ModelCollector.chatRoomTxtItemView(modelInitializer: ChatRoomTxtItemViewBuilder.() -> Unit) {
  add(ChatRoomTxtItemView_().apply { modelInitializer() })
}
