package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet

/**
 * 显示动图背景的图片
 */
class WaveImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyImageView(context, attrs, defStyleAttr)
