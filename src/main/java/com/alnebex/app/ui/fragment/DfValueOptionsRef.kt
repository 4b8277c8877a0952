/*
 * Gives get and set access to the fragment's dfValueOptions picker, the same field that
 * DfValueOptionsClickListener builds and caches.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.view.OptionsPickerView

internal class DfValueOptionsRef(
    private val fragment: HomeFragment
) {
    fun get(): OptionsPickerView<String>? = fragment.dfValueOptions

    fun set(value: OptionsPickerView<String>?) {
        fragment.dfValueOptions = value
    }
}
