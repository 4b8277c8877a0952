/*
 * DSL helper that builds a SpaceView model, applies the initializer and adds the model to the
 * collector.
 */
package com.alnebex.app.epoxy

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.spaceView(modelInitializer: SpaceViewModelBuilder.() -> Unit) {
    add(SpaceViewModel_().apply(modelInitializer))
}
