/*
 * Exposes the block callback of one QuestionCourseView as a mutable property reference, reading
 * and writing it through the view given to the constructor.
 */
package com.alnebex.app.epoxy.view.qa

import com.alnebex.app.entity.CourseItemBean
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class BindBlockPropertyRef(view: QuestionCourseView) : MutablePropertyReference0Impl(
    view,
    QuestionCourseView::class.java,
    "block",
    "getBlock()Lkotlin/jvm/functions/Function1;",
    0
) {
    override fun get(): Any? {
        return (receiver as QuestionCourseView).block
    }

    /**
     * Only the function type is checked at runtime, so a lambda with the wrong parameter type
     * fails only when called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as QuestionCourseView).block = value as (CourseItemBean) -> Unit
    }
}
