package com.alnebex.app.epoxy.view.qa

import com.airbnb.epoxy.ModelCollector

/**
 * A version of [DssTopView_] built using a lambda receiver.
 */
inline fun ModelCollector.dssTopView(modelInitializer: DssTopViewBuilder.() -> Unit) {
  // The model is configured inside apply before add receives it, so the collector only ever gets
  // it after every setter in the lambda has run. If the lambda throws, add is never reached and
  // nothing is collected.
  add(DssTopView_().apply { modelInitializer() })
}

/**
 * A version of [DssTopicItemView_] built using a lambda receiver.
 */
inline fun ModelCollector.dssTopicItemView(modelInitializer: DssTopicItemViewBuilder.() -> Unit) {
  // The receiver is typed as the builder interface, so the lambda can reach only the builder's
  // setters, not the rest of the model class.
  add(DssTopicItemView_().apply { modelInitializer() })
}

/**
 * A version of [NewMasterSayCenterView_] built using a lambda receiver.
 */
inline fun ModelCollector.newMasterSayCenterView(modelInitializer: NewMasterSayCenterViewBuilder.() -> Unit) {
  // Each call builds a fresh model, so calling this twice with the same settings adds two separate
  // models rather than replacing the first.
  add(NewMasterSayCenterView_().apply { modelInitializer() })
}

/**
 * A version of [NewMasterSayTopView_] built using a lambda receiver.
 */
inline fun ModelCollector.newMasterSayTopView(modelInitializer: NewMasterSayTopViewBuilder.() -> Unit) {
  // Because the function is inline, the lambda body is copied into the caller and no function
  // object is allocated. A bare return inside the lambda leaves the enclosing function, which also
  // skips add, so no model is collected.
  add(NewMasterSayTopView_().apply { modelInitializer() })
}

/**
 * A version of [QAButtonItemView_] built using a lambda receiver.
 */
inline fun ModelCollector.qAButtonItemView(modelInitializer: QAButtonItemViewBuilder.() -> Unit) {
  // The same order holds in every function here: create the model, run the initializer, then add.
  // Changing the order would let the collector see a model whose setters have not run yet.
  add(QAButtonItemView_().apply { modelInitializer() })
}

/**
 * A version of [QAItemView_] built using a lambda receiver.
 */
inline fun ModelCollector.qAItemView(modelInitializer: QAItemViewBuilder.() -> Unit) {
  add(QAItemView_().apply { modelInitializer() })
}

/**
 * A version of [QAMsgItemView_] built using a lambda receiver.
 */
inline fun ModelCollector.qAMsgItemView(modelInitializer: QAMsgItemViewBuilder.() -> Unit) {
  add(QAMsgItemView_().apply { modelInitializer() })
}

/**
 * A version of [QATipItemView_] built using a lambda receiver.
 */
inline fun ModelCollector.qATipItemView(modelInitializer: QATipItemViewBuilder.() -> Unit) {
  add(QATipItemView_().apply { modelInitializer() })
}

/**
 * A version of [QATopView_] built using a lambda receiver.
 */
inline fun ModelCollector.qATopView(modelInitializer: QATopViewBuilder.() -> Unit) {
  add(QATopView_().apply { modelInitializer() })
}

/**
 * A version of [QATypeView_] built using a lambda receiver.
 */
inline fun ModelCollector.qATypeView(modelInitializer: QATypeViewBuilder.() -> Unit) {
  add(QATypeView_().apply { modelInitializer() })
}

/**
 * A version of [QaBankCenterView_] built using a lambda receiver.
 */
inline fun ModelCollector.qaBankCenterView(modelInitializer: QaBankCenterViewBuilder.() -> Unit) {
  add(QaBankCenterView_().apply { modelInitializer() })
}

/**
 * A version of [QaBankItemView_] built using a lambda receiver.
 */
inline fun ModelCollector.qaBankItemView(modelInitializer: QaBankItemViewBuilder.() -> Unit) {
  add(QaBankItemView_().apply { modelInitializer() })
}

/**
 * A version of [QaBankTopView_] built using a lambda receiver.
 */
inline fun ModelCollector.qaBankTopView(modelInitializer: QaBankTopViewBuilder.() -> Unit) {
  add(QaBankTopView_().apply { modelInitializer() })
}

/**
 * A version of [QaVReportView_] built using a lambda receiver.
 */
inline fun ModelCollector.qaVReportView(modelInitializer: QaVReportViewBuilder.() -> Unit) {
  add(QaVReportView_().apply { modelInitializer() })
}

/**
 * A version of [QuestionCenterMenuView_] built using a lambda receiver.
 */
inline fun ModelCollector.questionCenterMenuView(modelInitializer: QuestionCenterMenuViewBuilder.() -> Unit) {
  add(QuestionCenterMenuView_().apply { modelInitializer() })
}

/**
 * A version of [QuestionCenterView_] built using a lambda receiver.
 */
inline fun ModelCollector.questionCenterView(modelInitializer: QuestionCenterViewBuilder.() -> Unit) {
  add(QuestionCenterView_().apply { modelInitializer() })
}

/**
 * A version of [QuestionCommentView_] built using a lambda receiver.
 */
inline fun ModelCollector.questionCommentView(modelInitializer: QuestionCommentViewBuilder.() -> Unit) {
  add(QuestionCommentView_().apply { modelInitializer() })
}

/**
 * A version of [QuestionCourseMenuView_] built using a lambda receiver.
 */
inline fun ModelCollector.questionCourseMenuView(modelInitializer: QuestionCourseMenuViewBuilder.() -> Unit) {
  add(QuestionCourseMenuView_().apply { modelInitializer() })
}

/**
 * A version of [QuestionCourseView_] built using a lambda receiver.
 */
inline fun ModelCollector.questionCourseView(modelInitializer: QuestionCourseViewBuilder.() -> Unit) {
  add(QuestionCourseView_().apply { modelInitializer() })
}

/**
 * A version of [QuestionNoShareView_] built using a lambda receiver.
 */
inline fun ModelCollector.questionNoShareView(modelInitializer: QuestionNoShareViewBuilder.() -> Unit) {
  add(QuestionNoShareView_().apply { modelInitializer() })
}

/**
 * A version of [QuestionTopView_] built using a lambda receiver.
 */
inline fun ModelCollector.questionTopView(modelInitializer: QuestionTopViewBuilder.() -> Unit) {
  add(QuestionTopView_().apply { modelInitializer() })
}

/**
 * A version of [SeriesCenterMenuView_] built using a lambda receiver.
 */
inline fun ModelCollector.seriesCenterMenuView(modelInitializer: SeriesCenterMenuViewBuilder.() -> Unit) {
  add(SeriesCenterMenuView_().apply { modelInitializer() })
}

/**
 * A version of [TopicMenuView_] built using a lambda receiver.
 */
inline fun ModelCollector.topicMenuView(modelInitializer: TopicMenuViewBuilder.() -> Unit) {
  add(TopicMenuView_().apply { modelInitializer() })
}
