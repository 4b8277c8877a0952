package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet

/**
 * 显示日期的文字
 */
class TimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyTextView(context, attrs, defStyleAttr)
