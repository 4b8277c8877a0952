/*
 * Converts numeric values into display forms: one-decimal rounding, and a short form for numbers
 * over ten thousand.
 */
package com.alnebex.app.util

class DigitalConversionUtils {

    fun formatToOneDecimalPlace(value: Any?): Float? {
        val f = when (value) {
            is Float -> value
            is Double -> value.toFloat()
            else -> value.toString().toFloatOrNull() ?: 0f
        }
        // Rounds to one decimal, e.g. 3.14159 → 31.4159 → 31.0 → 3.1; rint rounds halves to even,
        // so 0.25 gives 0.2.
        return f?.let { Math.rint((it * 10f).toDouble()).toFloat() / 10f }
    }

    //10,444变成1.0万
    fun strToFormat(str: String): String {
        try {
            var str: String = str
            // Only values strictly above 10000 are shortened: "15000" becomes "1.5万", while
            // "10000" is returned unchanged.
            if (str.toIntOrNull() != null && str.toInt() > 10000) {
                val newValue: Float = (str.toInt() / 10000.0).toFloat()
                val formattedValue = String.format("%.1f", newValue)
                str = formattedValue + "万"
                return str
            }
        } catch (e: NumberFormatException) {
            return str
        }
        return str
    }
}
