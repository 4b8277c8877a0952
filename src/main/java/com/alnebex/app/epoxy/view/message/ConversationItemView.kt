package com.alnebex.app.epoxy.view.message

import com.airbnb.epoxy.EpoxyModelClass
import com.alnebex.app.R

/**
 * 旧版消息列表的会话行，和 NewConversationItemView 一样
 */
@EpoxyModelClass(layout = R.layout.epoxy_new_conversation_item_view)
abstract class ConversationItemView : NewConversationItemView()
