package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet

/**
 * 正方形的图片：高度等于宽度。
 */
class SquareZhengImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyImageView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
