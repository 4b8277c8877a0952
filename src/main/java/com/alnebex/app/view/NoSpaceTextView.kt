/*
 * Turns off font padding at construction, so the text box fits the font's ascent and descent.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet

/**
 * 去掉字体上下留白的 TextView。
 */
class NoSpaceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyTextView(context, attrs, defStyleAttr) {
    init {
        includeFontPadding = false
    }
}
