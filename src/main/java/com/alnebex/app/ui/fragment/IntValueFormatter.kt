/*
 * Formats chart values by truncating toward zero, so 2.9 shows as 2.
 */
package com.alnebex.app.ui.fragment

import com.github.mikephil.charting.formatter.ValueFormatter

class IntValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
