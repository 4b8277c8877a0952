/*
 * Holds a flat array of segment endpoints and draws them with a 1.5 dp antialiased pen each time
 * the view draws.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PlateLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val mPaint = Paint().apply {
        // 设置画笔宽度
        strokeWidth = 1.5f * resources.displayMetrics.density
        // 设置画笔颜色
        color = Color.parseColor("#999CDC9C")
        // 设置抗锯齿效果
        isAntiAlias = true
    }

    /** x0, y0, x1, y1 for each line */
    private var arrayPoints = floatArrayOf()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // drawLines reads four floats per segment and skips any remainder.
        canvas?.drawLines(arrayPoints, mPaint)
    }

    fun startDrawLines(array: FloatArray) {
        // Keeps the caller's array itself; invalidate schedules the redraw.
        arrayPoints = array
        invalidate()
    }
}
