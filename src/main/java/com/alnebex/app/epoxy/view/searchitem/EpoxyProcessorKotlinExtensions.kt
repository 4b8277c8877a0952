/*
 * Provides a builder DSL for the search item models. Each function is called on a ModelCollector
 * and creates the matching underscore model. It applies the caller's lambda to set that model's
 * attributes, then adds the model to the collector.
 */
package com.alnebex.app.epoxy.view.searchitem

/**
 * Because the function is inline, the initializer lambda is inlined at the call site instead of
 * being allocated as a function object.
 */
inline fun com.airbnb.epoxy.ModelCollector.sBDtemView(modelInitializer: SBDtemViewBuilder.() -> kotlin.Unit) {
    add(SBDtemView_().apply(modelInitializer))
}

inline fun com.airbnb.epoxy.ModelCollector.sBGItemView(modelInitializer: SBGItemViewBuilder.() -> kotlin.Unit) {
    add(SBGItemView_().apply(modelInitializer))
}

inline fun com.airbnb.epoxy.ModelCollector.sDYItemView(modelInitializer: SDYItemViewBuilder.() -> kotlin.Unit) {
    add(SDYItemView_().apply(modelInitializer))
}

inline fun com.airbnb.epoxy.ModelCollector.sRSItemView(modelInitializer: SRSItemViewBuilder.() -> kotlin.Unit) {
    add(SRSItemView_().apply(modelInitializer))
}

inline fun com.airbnb.epoxy.ModelCollector.sSYItemView(modelInitializer: SSYItemViewBuilder.() -> kotlin.Unit) {
    add(SSYItemView_().apply(modelInitializer))
}

inline fun com.airbnb.epoxy.ModelCollector.sWDItemView(modelInitializer: SWDItemViewBuilder.() -> kotlin.Unit) {
    add(SWDItemView_().apply(modelInitializer))
}
