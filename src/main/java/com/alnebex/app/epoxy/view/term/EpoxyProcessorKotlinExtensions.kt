package com.alnebex.app.epoxy.view.term

import com.airbnb.epoxy.ModelCollector

// Extension methods for models generated based-off classes with @EpoxyModelClass
// for when using Epoxy with Kotlin
// Do not edit directly - this file will be overwritten

fun ModelCollector.newTermMenuView(modelInitializer: NewTermMenuViewBuilder.() -> Unit) {
  add(NewTermMenuView_().apply { modelInitializer() })
}

fun ModelCollector.newTermMoreView(modelInitializer: NewTermMoreViewBuilder.() -> Unit) {
  add(NewTermMoreView_().apply { modelInitializer() })
}

fun ModelCollector.newTermTopView(modelInitializer: NewTermTopViewBuilder.() -> Unit) {
  add(NewTermTopView_().apply { modelInitializer() })
}

fun ModelCollector.plateNoMoreView(modelInitializer: PlateNoMoreViewBuilder.() -> Unit) {
  add(PlateNoMoreView_().apply { modelInitializer() })
}

fun ModelCollector.tagMoreView(modelInitializer: TagMoreViewBuilder.() -> Unit) {
  add(TagMoreView_().apply { modelInitializer() })
}

fun ModelCollector.termMenuView(modelInitializer: TermMenuViewBuilder.() -> Unit) {
  add(TermMenuView_().apply { modelInitializer() })
}

fun ModelCollector.termMoreView(modelInitializer: TermMoreViewBuilder.() -> Unit) {
  add(TermMoreView_().apply { modelInitializer() })
}

fun ModelCollector.termTopView(modelInitializer: TermTopViewBuilder.() -> Unit) {
  add(TermTopView_().apply { modelInitializer() })
}

fun ModelCollector.xGTermView(modelInitializer: XGTermViewBuilder.() -> Unit) {
  add(XGTermView_().apply { modelInitializer() })
}
