/*
 * Mutable property reference bound to a HomeGreenHandsFragment that reads and writes its
 * yearOptions picker; set casts the value to OptionsPickerView<String>?, so a value of another
 * type throws ClassCastException.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.view.OptionsPickerView
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class YearProperty(fragment: HomeGreenHandsFragment) : MutablePropertyReference0Impl(fragment, HomeGreenHandsFragment::class.java, "yearOptions",
    "getYearOptions()Lcom/bigkoo/pickerview/view/OptionsPickerView;", 0) {
    override fun get(): Any? {
        return (receiver as HomeGreenHandsFragment).yearOptions
    }

    override fun set(value: Any?) {
        (receiver as HomeGreenHandsFragment).yearOptions = value as OptionsPickerView<String>?
    }
}
