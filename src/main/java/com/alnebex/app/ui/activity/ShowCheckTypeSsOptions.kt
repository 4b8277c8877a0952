/*
 * Wraps QaDetailActivity's ssOptions as a Kotlin mutable property reference, reading and writing
 * it on the bound activity.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.view.OptionsPickerView
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ShowCheckTypeSsOptions(receiver: QaDetailActivity) : MutablePropertyReference0Impl(receiver, QaDetailActivity::class.java, "ssOptions", "getSsOptions()Lcom/bigkoo/pickerview/view/OptionsPickerView;", 0) {
    override fun get(): Any? {
        return (receiver as QaDetailActivity).ssOptions
    }

    /**
     * Any value that is not an OptionsPickerView throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as QaDetailActivity).ssOptions = value as OptionsPickerView<String>
    }
}
