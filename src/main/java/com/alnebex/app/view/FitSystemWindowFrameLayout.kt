package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 放答题 Fragment 的容器
 */
class FitSystemWindowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
