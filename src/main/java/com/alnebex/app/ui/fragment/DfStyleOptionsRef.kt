/*
 * Reads and writes the fragment's dfStyleOptions picker, so every holder of this object shares
 * that one field.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.view.OptionsPickerView

internal class DfStyleOptionsRef(
    private val fragment: HomeFragment
) {
    fun get(): OptionsPickerView<String>? = fragment.dfStyleOptions

    fun set(value: OptionsPickerView<String>?) {
        fragment.dfStyleOptions = value
    }
}
