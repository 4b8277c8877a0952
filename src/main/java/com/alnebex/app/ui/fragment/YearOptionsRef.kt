/*
 * A mutable property reference bound to one HomeFragment. Its get and set read and write that
 * fragment's yearOptions, and set casts the assigned value to OptionsPickerView<String>?.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.view.OptionsPickerView
import kotlin.jvm.internal.MutablePropertyReference0Impl

class YearOptionsRef(fragment: HomeFragment) :
    MutablePropertyReference0Impl(
        fragment,
        HomeFragment::class.java,
        "yearOptions",
        "getYearOptions()Lcom/bigkoo/pickerview/view/OptionsPickerView;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as HomeFragment).yearOptions
    }

    override fun set(value: Any?) {
        (receiver as HomeFragment).yearOptions = value as OptionsPickerView<String>?
    }
}
