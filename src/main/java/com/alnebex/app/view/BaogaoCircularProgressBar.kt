/*
 * Draws a full-ring progress indicator made of a track circle, a progress arc running clockwise
 * from 12 o'clock and a disc in the middle. Each setter clamps the progress or recolours one of
 * the shared paints, then calls invalidate. onDraw rebuilds the geometry each time from the
 * smaller side of the view.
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

class BaogaoCircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 30f
        color = ContextCompat.getColor(context, android.R.color.darker_gray)
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 30f
        color = ContextCompat.getColor(context, R.color.color_5D5D5D)
        strokeCap = Paint.Cap.ROUND
    }

    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, android.R.color.white)
    }

    private val rect = RectF()
    private var progress: Float = 0f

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

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Using the smaller side keeps the ring circular. The ring is anchored at the top-left, so
        // a wider or taller view leaves empty space to the right or below.
        val width = width.coerceAtMost(height)
        val strokeWidth = backgroundPaint.strokeWidth
        // Insetting by half of the 30 px stroke keeps the whole stroke inside the square.
        val padding = strokeWidth / 2

        rect.set(padding, padding, width - padding, width - padding)

        canvas.drawArc(rect, 0f, 360f, false, backgroundPaint)

        val progressAngle = (progress / 100) * 360
        // Starting at -90 puts the beginning at 12 o'clock, and progress 25 gives 90 degrees,
        // ending at 3 o'clock.
        canvas.drawArc(rect, -90f, progressAngle, false, progressPaint)

        // The disc's radius is a quarter of the side, half of the ring's outer radius.
        canvas.drawCircle(width / 2f, width / 2f, width / 4f, centerPaint)
    }
}
