/*
 * Each function adds one kind of list item while an Epoxy model list is built in a ModelCollector
 * block. It creates a new instance of the matching generated underscore model class. It runs the
 * caller's builder lambda on that instance, then adds the configured model to the collector. Items
 * show up in the order the calls are made inside the block.
 */
package com.alnebex.app.epoxy.view

/**
 * Because apply runs the initializer before add, the collector only receives the model after every
 * attribute set in the lambda is in place.
 */
public fun com.airbnb.epoxy.ModelCollector.commonBlackTitleView(modelInitializer: com.alnebex.app.epoxy.view.CommonBlackTitleViewBuilder.() -> Unit) {
    add(com.alnebex.app.epoxy.view.CommonBlackTitleView_().apply(modelInitializer))
}

public fun com.airbnb.epoxy.ModelCollector.emptyDataView(modelInitializer: com.alnebex.app.epoxy.view.EmptyDataViewBuilder.() -> Unit) {
    add(com.alnebex.app.epoxy.view.EmptyDataView_().apply(modelInitializer))
}

public fun com.airbnb.epoxy.ModelCollector.emptyDataViewCanChangeHeight(modelInitializer: com.alnebex.app.epoxy.view.EmptyDataViewCanChangeHeightBuilder.() -> Unit) {
    add(com.alnebex.app.epoxy.view.EmptyDataViewCanChangeHeight_().apply(modelInitializer))
}

public fun com.airbnb.epoxy.ModelCollector.emptyDataViewCoupon(modelInitializer: com.alnebex.app.epoxy.view.EmptyDataViewCouponBuilder.() -> Unit) {
    add(com.alnebex.app.epoxy.view.EmptyDataViewCoupon_().apply(modelInitializer))
}

/**
 * This builder function drops the Model suffix that its model class and builder type carry, unlike
 * the other functions here.
 */
public fun com.airbnb.epoxy.ModelCollector.epoxyNewCouponItem(modelInitializer: com.alnebex.app.epoxy.view.EpoxyNewCouponItemModelBuilder.() -> Unit) {
    add(com.alnebex.app.epoxy.view.EpoxyNewCouponItemModel_().apply(modelInitializer))
}

public fun com.airbnb.epoxy.ModelCollector.imageCommonView(modelInitializer: com.alnebex.app.epoxy.view.ImageCommonViewBuilder.() -> Unit) {
    add(com.alnebex.app.epoxy.view.ImageCommonView_().apply(modelInitializer))
}

public fun com.airbnb.epoxy.ModelCollector.noMoreView(modelInitializer: com.alnebex.app.epoxy.view.NoMoreViewBuilder.() -> Unit) {
    add(com.alnebex.app.epoxy.view.NoMoreView_().apply(modelInitializer))
}

public fun com.airbnb.epoxy.ModelCollector.noMoreViewCoupon(modelInitializer: com.alnebex.app.epoxy.view.NoMoreViewCouponBuilder.() -> Unit) {
    add(com.alnebex.app.epoxy.view.NoMoreViewCoupon_().apply(modelInitializer))
}

public fun com.airbnb.epoxy.ModelCollector.scanMoreDataView(modelInitializer: com.alnebex.app.epoxy.view.ScanMoreDataViewBuilder.() -> Unit) {
    add(com.alnebex.app.epoxy.view.ScanMoreDataView_().apply(modelInitializer))
}

public fun com.airbnb.epoxy.ModelCollector.yongShenTitleItemView(modelInitializer: com.alnebex.app.epoxy.view.YongShenTitleItemViewBuilder.() -> Unit) {
    add(com.alnebex.app.epoxy.view.YongShenTitleItemView_().apply(modelInitializer))
}
