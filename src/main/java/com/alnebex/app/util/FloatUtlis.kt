/*
 * Converts text to a Float, giving 0f for any text that does not parse.
 */
package com.alnebex.app.util

class FloatUtlis {
    fun parseStringToFloat( str:String):Float {
        try {
            return str.toFloatOrNull() ?: 0f
        } catch (e: NumberFormatException) {
            // 捕获格式转换异常
            return 0f
        }
    }
}
