/*
 * Each function lets a ModelCollector, such as an Epoxy controller while building models, declare
 * one item model with a builder block. It creates a new instance of the generated model class,
 * runs the caller's lambda on it with that model as the builder receiver, and then adds the model
 * to the collector. Because each generated model is passed as the receiver of its builder lambda,
 * each one must implement the matching builder interface. Calls share no state, and every call
 * adds exactly one new model.
 */
package com.alnebex.app.epoxy.view.mine

import com.airbnb.epoxy.ModelCollector

// Epoxy generated file containing DSL extensions
@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.balanceItemView(modelInitializer: BalanceItemViewBuilder.() ->
    Unit): Unit {
  // A new model is made on every call, so attributes set in one block never leak into another
  // item.
  val model = BalanceItemView_()
  // Attributes such as ids or beans are set here, before the add below, so the collector only
  // receives a model that is already configured.
  model.modelInitializer()
  // add is the ModelCollector method, so the model joins whatever list that collector is building,
  // in call order.
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.bianXianItemView(modelInitializer: BianXianItemViewBuilder.() ->
    Unit): Unit {
  // Same create, configure and add steps as above, with the generated class for this item.
  val model = BianXianItemView_()
  model.modelInitializer()
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.bianYZItemView(modelInitializer: BianYZItemViewBuilder.() ->
    Unit): Unit {
  val model = BianYZItemView_()
  model.modelInitializer()
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.describeItemView(modelInitializer: DescribeItemViewBuilder.() ->
    Unit): Unit {
  val model = DescribeItemView_()
  model.modelInitializer()
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.newCouponItemView(modelInitializer: NewCouponItemViewBuilder.() ->
    Unit): Unit {
  val model = NewCouponItemView_()
  model.modelInitializer()
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.shareMoneyItemView(modelInitializer: ShareMoneyItemViewBuilder.()
    -> Unit): Unit {
  // For example, shareMoneyItemView { bean(item) } would set the model's bean attribute and then
  // add it, if the generated builder exposes that setter.
  val model = ShareMoneyItemView_()
  model.modelInitializer()
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.shareUserItemView(modelInitializer: ShareUserItemViewBuilder.()
    -> Unit): Unit {
  val model = ShareUserItemView_()
  model.modelInitializer()
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.userCouponItemView(modelInitializer: UserCouponItemViewBuilder.()
    -> Unit): Unit {
  val model = UserCouponItemView_()
  model.modelInitializer()
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.userDownAppItemView(modelInitializer: UserDownAppItemViewBuilder.()
    -> Unit): Unit {
  val model = UserDownAppItemView_()
  model.modelInitializer()
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.userFeedItemView(modelInitializer: UserFeedItemViewBuilder.() ->
    Unit): Unit {
  val model = UserFeedItemView_()
  model.modelInitializer()
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.userHYTitleItemView(modelInitializer:
    UserHYTitleItemViewBuilder.() -> Unit): Unit {
  val model = UserHYTitleItemView_()
  model.modelInitializer()
  add(model)
}

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "unused")
public inline fun ModelCollector.userIconItemView(modelInitializer: UserIconItemViewBuilder.() ->
    Unit): Unit {
  val model = UserIconItemView_()
  model.modelInitializer()
  // If the block throws, this line is never reached and the model is not added.
  add(model)
}
