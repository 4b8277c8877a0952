package com.alnebex.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * 环形占比：每段按占比画一段圆弧，颜色取自颜色资源。
 */
class RingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val colors = mutableListOf<Int>()
    private val ratios = mutableListOf<Float>()
    private var fullRing = true
    private var progress = 1f
    private val ringWidth = 12 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
    }
    private val rect = RectF()

    /**
     * colorArr 为颜色资源 id，与 ratioArr 按下标配对；animFull 为 true 时各段按总和铺满整圈，否则按百分比画；
     * anim 为 true 时从 0 开始转出。
     */
    fun setShow(colorArr: MutableList<Int>, ratioArr: MutableList<Float>, animFull: Boolean, anim: Boolean) {
        colors.clear()
        colorArr.forEach { colors.add(ContextCompat.getColor(context, it)) }
        ratios.clear()
        ratios.addAll(ratioArr)
        fullRing = animFull
        if (anim) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 800
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            progress = 1f
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        if (size <= 0f) return
        val half = ringWidth / 2
        rect.set((width - size) / 2 + half, (height - size) / 2 + half, (width + size) / 2 - half, (height + size) / 2 - half)
        val total = if (fullRing) ratios.sum() else 100f
        if (total <= 0f) return
        var start = -90f
        // 只画有颜色的段
        for (i in 0 until minOf(colors.size, ratios.size)) {
            val sweep = ratios[i] / total * 360f * progress
            paint.color = colors[i]
            canvas.drawArc(rect, start, sweep, false, paint)
            start += sweep
        }
    }
}
