/*
 * Each function adds Epoxy's DSL form to ModelCollector: it creates the underscore model, runs the
 * caller's lambda to set that model's attributes, then adds the configured model to the collector.
 */
package com.alnebex.app.epoxy.view.distribution

import com.airbnb.epoxy.ModelCollector

//声明 InvitationRecordView的拓展函数
inline fun ModelCollector.invitationRecordView(modelInitializer: InvitationRecordViewBuilder.() -> Unit) {
    add(InvitationRecordView_().apply(modelInitializer))
}

//声明 RevenueRecordView的拓展函数
inline fun ModelCollector.revenueRecordView(modelInitializer: RevenueRecordViewBuilder.() -> Unit) {
    add(RevenueRecordView_().apply(modelInitializer))
}

//声明 UserRankingView的拓展函数
inline fun ModelCollector.userRankingView(modelInitializer: UserRankingViewBuilder.() -> Unit) {
    add(UserRankingView_().apply(modelInitializer))
}
