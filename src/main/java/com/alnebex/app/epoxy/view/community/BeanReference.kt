/*
 * Binds a Kotlin property reference to one CommunityItemView instance, so get and set act on that
 * instance's bean.
 */
package com.alnebex.app.epoxy.view.community

import com.alnebex.app.entity.CommunityItemBean
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound property reference to CommunityItemView.bean
internal class BeanReference(receiver: CommunityItemView) : MutablePropertyReference0Impl(receiver, CommunityItemView::class.java, "bean", "getBean()Lcom/alnebex/app/entity/CommunityItemBean;", 0) {

    /**
     * Throws if bean is still unassigned, since it is lateinit.
     */
    override fun get(): Any? {
        return (receiver as CommunityItemView).bean
    }

    /**
     * A null value fails the cast here before bean changes.
     */
    override fun set(value: Any?) {
        (receiver as CommunityItemView).bean = value as CommunityItemBean
    }
}
