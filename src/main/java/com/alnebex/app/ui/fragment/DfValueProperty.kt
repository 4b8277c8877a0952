/*
 * Mutable property reference bound to a HomeGreenHandsFragment that reads and writes its
 * dfValueOptions picker; set casts the value to OptionsPickerView<String>?, so a value of another
 * type throws ClassCastException.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.view.OptionsPickerView
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class DfValueProperty(fragment: HomeGreenHandsFragment) : MutablePropertyReference0Impl(fragment, HomeGreenHandsFragment::class.java, "dfValueOptions",
    "getDfValueOptions()Lcom/bigkoo/pickerview/view/OptionsPickerView;", 0) {
    override fun get(): Any? {
        return (receiver as HomeGreenHandsFragment).dfValueOptions
    }

    override fun set(value: Any?) {
        (receiver as HomeGreenHandsFragment).dfValueOptions = value as OptionsPickerView<String>?
    }
}
