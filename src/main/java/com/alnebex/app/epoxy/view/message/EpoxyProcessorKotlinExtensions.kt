/*
 * These are Kotlin DSL helpers for building Epoxy models inside a ModelCollector such as a
 * controller's buildModels. Each function creates the matching underscore model subclass and runs
 * the caller's lambda on it through that model's builder interface. It then adds the model to the
 * collector. Models appear in the order these functions are called. No id is assigned here, so the
 * caller's lambda must supply whatever the model needs, including an id.
 */
package com.alnebex.app.epoxy.view.message

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.conversationMasterSayView(modelInitializer: ConversationMasterSayViewBuilder.() -> Unit) = add(ConversationMasterSayView_().apply(modelInitializer))

fun ModelCollector.conversationItemView(modelInitializer: ConversationItemViewBuilder.() -> Unit) = add(ConversationItemView_().apply(modelInitializer))

fun ModelCollector.specialOfferItemView(modelInitializer: SpecialOfferItemViewBuilder.() -> Unit) = add(SpecialOfferItemView_().apply(modelInitializer))

/**
 * Set list in this lambda, because ConversationTopicView binds nothing without it; block is
 * optional and runs before the ask button's own action.
 */
fun ModelCollector.conversationTopicView(modelInitializer: ConversationTopicViewBuilder.() -> Unit) = add(ConversationTopicView_().apply(modelInitializer))

fun ModelCollector.conversationTopView(modelInitializer: ConversationTopViewBuilder.() -> Unit) = add(ConversationTopView_().apply(modelInitializer))

fun ModelCollector.sysNotificationItemView(modelInitializer: SysNotificationItemViewBuilder.() -> Unit) = add(SysNotificationItemView_().apply(modelInitializer))

fun ModelCollector.newConversationItemView(modelInitializer: NewConversationItemViewBuilder.() -> Unit) = add(NewConversationItemView_().apply(modelInitializer))

fun ModelCollector.adminRemarkItemView(modelInitializer: AdminRemarkItemViewBuilder.() -> Unit) = add(AdminRemarkItemView_().apply(modelInitializer))

fun ModelCollector.quickReplyItemView(modelInitializer: QuickReplyItemViewBuilder.() -> Unit) = add(QuickReplyItemView_().apply(modelInitializer))

fun ModelCollector.returnBalanceItemView(modelInitializer: ReturnBalanceItemViewBuilder.() -> Unit) = add(ReturnBalanceItemView_().apply(modelInitializer))

/**
 * Set str in this lambda; if it is left unset, the row keeps whatever text its recycled holder
 * last showed.
 */
fun ModelCollector.messageMasterMenuView(modelInitializer: MessageMasterMenuViewBuilder.() -> Unit) = add(MessageMasterMenuView_().apply(modelInitializer))

fun ModelCollector.updateMasterItemView(modelInitializer: UpdateMasterItemViewBuilder.() -> Unit) = add(UpdateMasterItemView_().apply(modelInitializer))

fun ModelCollector.toDoItemView(modelInitializer: ToDoItemViewBuilder.() -> Unit) = add(ToDoItemView_().apply(modelInitializer))

fun ModelCollector.recommendMasterTitle(modelInitializer: RecommendMasterTitleBuilder.() -> Unit) = add(RecommendMasterTitle_().apply(modelInitializer))
