/*
 * Gives Epoxy's ModelCollector one builder-style helper for each of the five home screen row
 * models: each creates a new model, runs the caller's block on it and adds the result.
 */
package com.alnebex.app.epoxy.view.home

/**
 * Each call adds exactly one model, so calling it in a loop over days yields one row per day.
 */
fun com.airbnb.epoxy.ModelCollector.dayItemView(modelInitializer: com.alnebex.app.epoxy.view.home.DayItemViewBuilder.() -> Unit) {
  add(com.alnebex.app.epoxy.view.home.DayItemView_().apply(modelInitializer))
}

fun com.airbnb.epoxy.ModelCollector.homeIconItemView(modelInitializer: com.alnebex.app.epoxy.view.home.HomeIconItemViewBuilder.() -> Unit) {
  add(com.alnebex.app.epoxy.view.home.HomeIconItemView_().apply(modelInitializer))
}

fun com.airbnb.epoxy.ModelCollector.rankItemView(modelInitializer: com.alnebex.app.epoxy.view.home.RankItemViewBuilder.() -> Unit) {
  add(com.alnebex.app.epoxy.view.home.RankItemView_().apply(modelInitializer))
}

fun com.airbnb.epoxy.ModelCollector.rankTopView(modelInitializer: com.alnebex.app.epoxy.view.home.RankTopViewBuilder.() -> Unit) {
  add(com.alnebex.app.epoxy.view.home.RankTopView_().apply(modelInitializer))
}

fun com.airbnb.epoxy.ModelCollector.weekItemView(modelInitializer: com.alnebex.app.epoxy.view.home.WeekItemViewBuilder.() -> Unit) {
  add(com.alnebex.app.epoxy.view.home.WeekItemView_().apply(modelInitializer))
}
