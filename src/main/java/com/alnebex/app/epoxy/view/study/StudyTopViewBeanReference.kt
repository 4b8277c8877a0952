/*
 * Mutable property reference bound to one receiver that exposes StudyTopView.bean; get reads the
 * field, and set casts the value to StudyHomeBean and writes it.
 */
package com.alnebex.app.epoxy.view.study

import com.alnebex.app.bean.study.StudyHomeBean
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class StudyTopViewBeanReference(value: Any?) : MutablePropertyReference0Impl(value, StudyTopView::class.java, "bean", "getBean()Lcom/alnebex/app/bean/study/StudyHomeBean;", 0) {
    override fun get(): Any? {
                return (receiver as StudyTopView).bean
    }

    override fun set(value: Any?) {
        (receiver as StudyTopView).bean = value as StudyHomeBean
    }
}
