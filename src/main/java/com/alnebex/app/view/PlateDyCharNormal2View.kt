/*
 * Lays the points out in equal columns across the width, one per item, and joins each point to the
 * one before.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.alnebex.app.entity.FortuneDyItemBean

/**
 * 大运曲线：每步运势一个点，依次连线，点的高低见 PlateDyCharNormalView.fortuneValue。
 */
class PlateDyCharNormal2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#7049f3")
        strokeWidth = 1.5f * density
    }
    private var list: List<FortuneDyItemBean> = emptyList()

    fun setCharData(list: List<FortuneDyItemBean>) {
        // This is a copy, so later changes to the caller's list show only after the next call.
        this.list = ArrayList(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (list.isEmpty()) return
        val radius = 4 * density
        val step = width / list.size.toFloat()
        var lastX = 0f
        var lastY = 0f
        list.forEachIndexed { i, bean ->
            val x = step * i + step / 2
            // Value 100 maps to the top inset and 0 to the bottom: height 200, radius 8 and value
            // 75 give y 54.
            val y = radius + (height - 2 * radius) * (1 - PlateDyCharNormalView.fortuneValue(bean) / 100f)
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, linePaint)
            canvas.drawCircle(x, y, radius, linePaint)
            lastX = x
            lastY = y
        }
    }
}
