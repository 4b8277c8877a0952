/*
 * Gives Epoxy's ModelCollector one builder-style helper per ebook detail row model, so each row is
 * declared with a configuration block.
 */
package com.alnebex.app.epoxy.view.ebook

/**
 * apply runs the block on the new model and returns that same model, so its settings are in place
 * before add.
 */
fun com.airbnb.epoxy.ModelCollector.eBookDetailsPicItemView(modelInitializer: com.alnebex.app.epoxy.view.ebook.EBookDetailsPicItemViewBuilder.() -> Unit) {
  add(com.alnebex.app.epoxy.view.ebook.EBookDetailsPicItemView_().apply(modelInitializer))
}

fun com.airbnb.epoxy.ModelCollector.eBookDetailsTopView(modelInitializer: com.alnebex.app.epoxy.view.ebook.EBookDetailsTopViewBuilder.() -> Unit) {
  add(com.alnebex.app.epoxy.view.ebook.EBookDetailsTopView_().apply(modelInitializer))
}

fun com.airbnb.epoxy.ModelCollector.eBookDetailsTxtView(modelInitializer: com.alnebex.app.epoxy.view.ebook.EBookDetailsTxtViewBuilder.() -> Unit) {
  add(com.alnebex.app.epoxy.view.ebook.EBookDetailsTxtView_().apply(modelInitializer))
}
