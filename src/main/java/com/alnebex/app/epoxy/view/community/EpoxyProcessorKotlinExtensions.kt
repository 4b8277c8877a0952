/*
 * Lets a ModelCollector build a CommunityItemView model, configure it through the lambda, then add
 * it.
 */
package com.alnebex.app.epoxy.view.community

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.communityItemView(modelInitializer: CommunityItemViewBuilder.() -> Unit) {
    add(CommunityItemView_().apply { modelInitializer() })
}
