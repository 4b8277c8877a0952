/*
 * Adds Kotlin DSL functions to ModelCollector so a model-building block can add each generated
 * model with a lowercase call. Each call creates a new instance, runs the initializer lambda on
 * it, and adds the result to the collector.
 */
package com.alnebex.app.epoxy.view.yiwenyida

import com.airbnb.epoxy.ModelCollector

// -----start----- Generated EpoxyModelBuilderExtensions
fun ModelCollector.dYSLeftDataView(modelInitializer: DYSLeftDataViewBuilder.() -> Unit) = add(DYSLeftDataView_().apply(modelInitializer))
/**
 * The lambda runs before add, so attributes such as bean are set before the model reaches the
 * collector.
 */
fun ModelCollector.dYSRightDataView(modelInitializer: DYSRightDataViewBuilder.() -> Unit) = add(DYSRightDataView_().apply(modelInitializer))
fun ModelCollector.myDYSLeftDataView(modelInitializer: MyDYSLeftDataViewBuilder.() -> Unit) = add(MyDYSLeftDataView_().apply(modelInitializer))
fun ModelCollector.yiwenYidaItemView(modelInitializer: YiwenYidaItemViewBuilder.() -> Unit) = add(YiwenYidaItemView_().apply(modelInitializer))
fun ModelCollector.yiwenYidaZidingyiItemView(modelInitializer: YiwenYidaZidingyiItemViewBuilder.() -> Unit) = add(YiwenYidaZidingyiItemView_().apply(modelInitializer))
// -----end----- Generated EpoxyModelBuilderExtensions
