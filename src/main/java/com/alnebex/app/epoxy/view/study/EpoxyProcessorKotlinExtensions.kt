/*
 * Builder helpers let a ModelCollector declare each study row inline: each one creates the
 * generated model, applies the caller's initializer block to it, and then adds it to the
 * collector.
 */
package com.alnebex.app.epoxy.view.study

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.studyCourseView(modelInitializer: StudyCourseViewBuilder.() -> Unit) {
    add(StudyCourseView_().apply { modelInitializer() })
}

fun ModelCollector.studyTitleView(modelInitializer: StudyTitleViewBuilder.() -> Unit) {
    add(StudyTitleView_().apply { modelInitializer() })
}

fun ModelCollector.studyTop2View(modelInitializer: StudyTop2ViewBuilder.() -> Unit) {
    add(StudyTop2View_().apply { modelInitializer() })
}

fun ModelCollector.studyTopView(modelInitializer: StudyTopViewBuilder.() -> Unit) {
    add(StudyTopView_().apply { modelInitializer() })
}
