/*
 * Gives each Epoxy model in this package a builder-style shortcut for use inside any
 * ModelCollector, such as masterTopView { ... } in a build block. Each function creates a fresh
 * instance of the underscore-suffixed model class and runs the caller's block on it. The block
 * sees the model through its Builder interface, so it can call setters directly. Only then is the
 * model added to the collector. All functions share this create, configure, add order, so
 * everything set in the block is in place before the collector receives the model.
 */
package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.ModelCollector

/**
 * Because the function is inline, the lambda is expanded at the call site, so building many models
 * in a loop creates no function objects. Calling modelInitializer on BannerItemView_ only compiles
 * because that class implements BannerItemViewBuilder.
 */
public inline fun ModelCollector.bannerItemView(modelInitializer: BannerItemViewBuilder.() -> Unit): Unit {
  val view = BannerItemView_()
  // Configuration has to come before add; swapping the two lines would hand the collector a model
  // whose id and properties are still unset.
  view.modelInitializer()
  // Nothing is returned, so after this line the model is reachable only through the collector.
  this.add(view)
}

public inline fun ModelCollector.caseItemView(modelInitializer: CaseItemViewBuilder.() -> Unit):
    Unit {
  // Each call builds a new instance. Two calls with the same block therefore add two separate
  // models, and only the ids set inside each block tell them apart.
  val view = CaseItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.eBookItemView(modelInitializer: EBookItemViewBuilder.() -> Unit):
    Unit {
  val view = EBookItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.eVideoItemView(modelInitializer: EVideoItemViewBuilder.() -> Unit):
    Unit {
  val view = EVideoItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.emptyEvaluateView(modelInitializer:
    EmptyEvaluateViewBuilder.() -> Unit): Unit {
  val view = EmptyEvaluateView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.liveRoomQaItemView(modelInitializer: LiveRoomQaItemViewBuilder.()
    -> Unit): Unit {
  val view = LiveRoomQaItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterBookView(modelInitializer: MasterBookViewBuilder.() -> Unit):
    Unit {
  val view = MasterBookView_()
  view.modelInitializer()
  this.add(view)
}

/**
 * The model here is the Epoxy-generated subclass of the abstract MasterDssMlView in this package.
 * The builder methods available in the block come from that subclass.
 */
public inline fun ModelCollector.masterDssMlView(modelInitializer: MasterDssMlViewBuilder.() ->
    Unit): Unit {
  val view = MasterDssMlView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterEvaluateItemView(modelInitializer:
    MasterEvaluateItemViewBuilder.() -> Unit): Unit {
  val view = MasterEvaluateItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterEvaluateView(modelInitializer: MasterEvaluateViewBuilder.()
    -> Unit): Unit {
  val view = MasterEvaluateView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterIntroduceView(modelInitializer:
    MasterIntroduceViewBuilder.() -> Unit): Unit {
  val view = MasterIntroduceView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterItemView(modelInitializer: MasterItemViewBuilder.() -> Unit):
    Unit {
  val view = MasterItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterMenuView(modelInitializer: MasterMenuViewBuilder.() -> Unit):
    Unit {
  val view = MasterMenuView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterProductView(modelInitializer:
    MasterProductViewBuilder.() -> Unit): Unit {
  val view = MasterProductView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterRecommendTitleView(modelInitializer:
    MasterRecommendTitleViewBuilder.() -> Unit): Unit {
  val view = MasterRecommendTitleView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterRecommendView(modelInitializer:
    MasterRecommendViewBuilder.() -> Unit): Unit {
  val view = MasterRecommendView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterSayCharItemView(modelInitializer:
    MasterSayCharItemViewBuilder.() -> Unit): Unit {
  val view = MasterSayCharItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterSayHistoryItemView(modelInitializer:
    MasterSayHistoryItemViewBuilder.() -> Unit): Unit {
  val view = MasterSayHistoryItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterSayItemView(modelInitializer:
    MasterSayItemViewBuilder.() -> Unit): Unit {
  val view = MasterSayItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterSayMenuView(modelInitializer:
    MasterSayMenuViewBuilder.() -> Unit): Unit {
  val view = MasterSayMenuView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterSayQaItemView(modelInitializer:
    MasterSayQaItemViewBuilder.() -> Unit): Unit {
  val view = MasterSayQaItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterSayTopView(modelInitializer: MasterSayTopViewBuilder.() ->
    Unit): Unit {
  val view = MasterSayTopView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.masterTopView(modelInitializer: MasterTopViewBuilder.() -> Unit):
    Unit {
  val view = MasterTopView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.questionItemView(modelInitializer: QuestionItemViewBuilder.() ->
    Unit): Unit {
  val view = QuestionItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.swipeMyQuestionItemView(modelInitializer:
    SwipeMyQuestionItemViewBuilder.() -> Unit): Unit {
  // The same create, configure, add sequence applies to both swipe question variants; each gets
  // its own model class and builder.
  val view = SwipeMyQuestionItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.swipeQuestionItemView(modelInitializer:
    SwipeQuestionItemViewBuilder.() -> Unit): Unit {
  val view = SwipeQuestionItemView_()
  view.modelInitializer()
  this.add(view)
}

public inline fun ModelCollector.topicItemView(modelInitializer: TopicItemViewBuilder.() -> Unit):
    Unit {
  val view = TopicItemView_()
  view.modelInitializer()
  // An empty block still adds a model with its default values, because add runs whatever the block
  // sets or leaves out.
  this.add(view)
}
