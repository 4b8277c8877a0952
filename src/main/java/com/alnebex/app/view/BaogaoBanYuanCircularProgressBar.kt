/*
 * Draws a half-circle gauge made of a background arc, a progress arc that grows clockwise from the
 * left end, a disc at the arc's centre and scale labels from 0 to 100. Each setter clamps the
 * progress or changes one of the shared paints, then calls invalidate so onDraw repaints from the
 * stored state. When the width is unconstrained, onMeasure uses a default of 300, and unless the
 * height is exact it makes the height half the width. onDraw derives all geometry from the
 * measured width and shifts the canvas vertically to centre the half circle.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import kotlin.math.cos
import kotlin.math.sin

class BaogaoBanYuanCircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 40f
        color = Color.parseColor("#FFE7E9FE")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 40f
        color = Color.parseColor("#FF1890ff")
        strokeCap = Paint.Cap.ROUND
    }

    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, android.R.color.white)
    }

    // 文字画笔（用于绘制0到100）
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FFA3A0A0")
        textSize = 18f // 设置文字大小
        textAlign = Paint.Align.CENTER // 文字居中
    }

    private val rect = RectF()
    /**
     * Percentage, kept within 0 to 100 by setProgress.
     */
    private var progress: Float = 0f
    /**
     * Android measures angles clockwise from 3 o'clock, so starting at 180 and sweeping 180 covers
     * the upper half, from 9 o'clock over 12 to 3 o'clock.
     */
    private val startAngle = 180f
    private val sweepAngle = 180f

    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, 100f)
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setProgressColorRes(colorRes: Int) {
        progressPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    fun setBarBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setBackground_colorRes(colorRes: Int) {
        backgroundPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    fun setCenterColor(color: Int) {
        centerPaint.color = color
        invalidate()
    }

    fun setCenterColorRes(colorRes: Int) {
        centerPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    // 设置文字大小
    fun setTextSize(size: Float) {
        textPaint.textSize = size
        invalidate()
    }

    // 设置文字颜色
    fun setTextColor(color: Int) {
        textPaint.color = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val desiredSize = 300

        // Under AT_MOST the view takes the whole offered width rather than the 300 default.
        val width = if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            widthSize
        } else {
            desiredSize
        }

        // A height that is not exact becomes half the width, so a view 600 wide is 300 high, just
        // the upper half of the circle.
        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            else -> width / 2
        }

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = measuredWidth
        val height = measuredHeight
        val strokeWidth = backgroundPaint.strokeWidth
        // With a stroke of 40 the inset is 20 + 70 = 90, which leaves room outside the arc for the
        // labels.
        val padding = strokeWidth / 2 + (strokeWidth + 30)

        // The square is sized from the width, so the arc's centre is always at (width/2, width/2).
        rect.set(padding, padding, width - padding, width - padding)

        canvas.save()
        // Moves the drawing by half the height beyond width/2. A 600 by 400 view moves down 50,
        // while a 600 by 300 view stays put.
        canvas.translate(0f, (height - width / 2f) / 2f)

        canvas.drawArc(rect, startAngle, sweepAngle, false, backgroundPaint)

        // Progress 50 gives 90 degrees, ending the arc at 12 o'clock.
        val progressAngle = (progress / 100) * sweepAngle
        canvas.drawArc(rect, startAngle, progressAngle, false, progressPaint)

        val centerRadius = width / 6f
        canvas.drawCircle(width / 2f, width / 2f, centerRadius, centerPaint)

        // 绘制刻度文字
        drawScaleText(canvas, width)

        canvas.restore()
    }

    private fun drawScaleText(canvas: Canvas, width: Int) {
        val textCount = 6  // 显示0, 20, 40, 60, 80, 100
        // At width 600 the labels sit at radius 280, outside the arc's radius of 300 - 90 = 210.
        val radius = width / 2f - 20f  // 文字距离圆心的距离
        val centerX = width / 2f
        val centerY = width / 2f

        for (i in 0..5) {
            // 角度计算，确保均匀分布
            val angle = startAngle + (sweepAngle * i / (textCount - 1))
            val radians = Math.toRadians(angle.toDouble())  // 转换为弧度

            // 计算文字位置
            val x = centerX + radius * cos(radians).toFloat()
            val y = centerY + radius * sin(radians).toFloat()

            val scaleValue = (i * 20).toString()
            // Ascent is negative, so this sum is negative and subtracting half of it lowers the
            // baseline to centre the glyphs on y. The minOf below keeps the baseline at least a
            // descent above centerY, which holds the 0 and 100 labels above the arc's bottom line.
            val textHeight = textPaint.descent() + textPaint.ascent()

            // 绘制文字（垂直方向居中，但文字底部不低于圆心所在的底边）
            canvas.drawText(
                scaleValue,
                x,
                minOf(y - textHeight / 2, centerY - textPaint.descent()),
                textPaint
            )
        }
    }
}
