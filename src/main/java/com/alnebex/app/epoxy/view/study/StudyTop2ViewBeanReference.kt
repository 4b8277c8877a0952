/*
 * Mutable property reference bound to one receiver that exposes StudyTop2View.bean; get reads the
 * field, and set casts the value to HeadNav2 and writes it.
 */
package com.alnebex.app.epoxy.view.study

import com.alnebex.app.bean.study.HeadNav2
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class StudyTop2ViewBeanReference(value: Any?) : MutablePropertyReference0Impl(value, StudyTop2View::class.java, "bean", "getBean()Lcom/alnebex/app/bean/study/HeadNav2;", 0) {
    override fun get(): Any? {
                return (receiver as StudyTop2View).bean
    }

    override fun set(value: Any?) {
        (receiver as StudyTop2View).bean = value as HeadNav2
    }
}
