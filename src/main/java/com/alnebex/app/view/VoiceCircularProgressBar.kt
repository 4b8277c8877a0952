/*
 * Draws a round progress ring with a white disc and a filled square in its middle. setProgress
 * clamps the value to 0–100 and requests a redraw. onDraw then sweeps a rounded arc clockwise from
 * twelve o'clock in proportion to progress. All geometry derives from the shorter side of the view
 * and is anchored at its top-left corner.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.alnebex.app.R

class VoiceCircularProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 20f
        color = ContextCompat.getColor(context, android.R.color.darker_gray)
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 20f
        color =
            ContextCompat.getColor(context, R.color.color_5D5D5D)
        strokeCap = Paint.Cap.ROUND //圆形顶端,默认是直角
    }
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, android.R.color.white)
    }
    private val squarePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.color_5D5D5D)
    }

    private var progress = 0f // 进度值，范围为 0 到 100
    /**
     * Reused on every draw so onDraw allocates no rectangle.
     */
    private val rect = RectF()

    fun setProgress(value: Float) {
        // Out-of-range input is clamped rather than rejected, e.g. 150 becomes 100.
        progress = value.coerceIn(0f, 100f) // 确保进度值在允许的范围内
        invalidate() // 重绘视图
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Takes the shorter side so the circle fits; in a non-square view the extra space lies to
        // the right or below, since the rect starts at 0.
        val size = Math.min(width, height) // 保持视图为正方形
        // Insetting by half the stroke keeps the 20-pixel stroke from being cut off at the view
        // edges.
        val padding = backgroundPaint.strokeWidth / 2
        rect.set(padding, padding, size - padding, size - padding)

        // 绘制背景圆圈
        canvas.drawArc(rect, 0f, 360f, false, backgroundPaint)

        // 绘制进度圆圈
        val angle = (progress / 100) * 360
        // Start -90 is twelve o'clock and positive sweeps run clockwise, so progress 25 gives a
        // 90-degree arc ending at three o'clock.
        canvas.drawArc(rect, -90f, angle, false, progressPaint)

        // 绘制中心圆圈
        val centerCircleRadius = size / 4f
        // With size 200 the ring rect spans 10..190, the disc has radius 50, and the square runs
        // from 75 to 125 on both axes.
        val centerX = size / 2f
        val centerY = size / 2f
        canvas.drawCircle(centerX, centerY, centerCircleRadius, centerPaint)


        // 中心方形的边长等于圆圈的半径
        val squareSideLength = centerCircleRadius

        // 计算方形的坐标
        val left = centerX - squareSideLength / 2
        val top = centerY - squareSideLength / 2
        val right = centerX + squareSideLength / 2
        val bottom = centerY + squareSideLength / 2

        // 绘制方形
        canvas.drawRect(left, top, right, bottom, squarePaint)
    }
}
