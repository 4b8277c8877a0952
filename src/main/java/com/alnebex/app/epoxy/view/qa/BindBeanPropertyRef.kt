/*
 * Exposes the bean property of one QuestionCourseView as a mutable property reference, reading and
 * writing it through the view given to the constructor.
 */
package com.alnebex.app.epoxy.view.qa

import com.alnebex.app.entity.CourseItemBean
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class BindBeanPropertyRef(view: QuestionCourseView) : MutablePropertyReference0Impl(
    view,
    QuestionCourseView::class.java,
    "bean",
    "getBean()Lcom/alnebex/app/entity/CourseItemBean;",
    0
) {
    override fun get(): Any? {
        return (receiver as QuestionCourseView).bean
    }

    /**
     * A null or non-CourseItemBean value makes this cast throw.
     */
    override fun set(value: Any?) {
        (receiver as QuestionCourseView).bean = value as CourseItemBean
    }
}
