package com.alnebex.app.ui.riadcalendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 二十四节气圆盘：一圈 24 格，每格 15 度，冬至（0）在正下方，顺时针排列；
 * setColors 传入的那一格高亮，和北斗指针的角度一致。
 */
class SolarTermView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var checkIndex = 0
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F2EFE7") }
    private val checkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#C41D21") }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val rect = RectF()

    /**
     * index：节气在圆盘上的位置，0 为冬至。
     */
    fun setColors(index: Int) {
        checkIndex = index
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        rect.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        for (i in 0 until 24) {
            val start = 90f + i * 15f - 7.5f
            canvas.drawArc(rect, start, 15f, true, if (i == checkIndex) checkPaint else normalPaint)
            canvas.drawArc(rect, start, 15f, true, linePaint)
        }
    }
}
