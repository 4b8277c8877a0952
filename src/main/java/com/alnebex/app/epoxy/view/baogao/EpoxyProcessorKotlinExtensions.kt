package com.alnebex.app.epoxy.view.baogao

import com.airbnb.epoxy.ModelCollector

/**
 * This is an extension function for building a list of models in the context of a BaogaoPlateItemView
 */
fun ModelCollector.baogaoPlateItemView(modelInitializer: BaogaoPlateItemViewBuilder.() -> Unit) {
    // Adds one generated model, with its attributes set by modelInitializer.
    add(BaogaoPlateItemView_().apply { modelInitializer() })
}
