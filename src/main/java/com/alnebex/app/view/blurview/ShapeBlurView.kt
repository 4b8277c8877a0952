/*
 * Fills its whole bounds with near-opaque white on every draw, so the views behind it show only
 * faintly; it holds no state of its own.
 */
package com.alnebex.app.view.blurview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * 盖在内容上面的磨砂遮罩：未解锁的内容被它挡住看不清。
 */
class ShapeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        // 遮罩本身吃掉点击，下面的内容点不到
        isClickable = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Alpha 235 of 255 is about 92% cover; drawColor paints the full canvas and ignores
        // padding.
        canvas.drawColor(Color.argb(235, 255, 255, 255))
    }
}
