/*
 * Exposes the str property of one SeriesCenterMenuView as a mutable property reference bound to
 * the given view.
 */
package com.alnebex.app.epoxy.view.qa

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class BindStrPropertyRef(view: SeriesCenterMenuView) : MutablePropertyReference0Impl(
    view,
    SeriesCenterMenuView::class.java,
    "str",
    "getStr()Ljava/lang/String;",
    0
) {
    override fun get(): Any? {
        return (receiver as SeriesCenterMenuView).str
    }

    /**
     * A null or non-String value makes this cast throw.
     */
    override fun set(value: Any?) {
        (receiver as SeriesCenterMenuView).str = value as String
    }
}
