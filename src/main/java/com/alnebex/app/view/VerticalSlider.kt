/*
 * Turns vertical drags into an angle from -180 to 180 and draws a thumb on a vertical track at
 * that angle. onSizeChanged records the height and the centre line. ACTION_DOWN and ACTION_MOVE
 * positions go to updateAngle, which stores the angle, notifies onAngleChanged and redraws. onDraw
 * reverses the same mapping to place the thumb. Both directions use a track that spans 80% of the
 * height and is centred on the view.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class VerticalSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val maxAngle = 180f
    private val minAngle = -180f
    private var centerY = 0f // 中心Y坐标
    private var lastY = 0f // 上一次触摸位置
    private val trackPaint: Paint // 轨道画笔
    private val thumbPaint: Paint // 滑块画笔
    private var viewHeight = 0 // 控件高度
    private val trackLengthPercentage = 0.8f // 轨道长度占控件高度的百分比
    /**
     * Receives the clamped angle, and only when a touch actually changes it.
     */
    var onAngleChanged: ((Float) -> Unit)? = null // 角度变化回调
    var currentAngle = 0f // 当前角度，初始为0°
        private set

    init {
        trackPaint = Paint().apply {
            color = Color.GRAY
            strokeWidth = 10f
            isAntiAlias = true
        }
        thumbPaint = Paint().apply {
            color = Color.BLUE // 滑块颜色
            strokeWidth = 20f // 滑块宽度
            isAntiAlias = true
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        centerY = h / 2f // 确保中心Y坐标为控件高度的1/2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 计算轨道长度，使轨道在中心点上下对等
        val trackLength = viewHeight * trackLengthPercentage
        val trackTop = centerY - trackLength / 2f
        val trackBottom = centerY + trackLength / 2f

        // 绘制轨道
        canvas.drawLine(width / 2f, trackTop, width / 2f, trackBottom, trackPaint)

        // 绘制滑块
        val thumbYMin = trackTop // 滑块最小Y坐标
        val thumbYMax = trackBottom // 滑块最大Y坐标
        // Inverse of updateAngle: with height 1000 (track 800, centre 500) and angle 90, thumbY =
        // 500 - 0.5*400 = 300, so positive angles sit above centre.
        var thumbY = centerY - (currentAngle / maxAngle) * (trackLength / 2f)
        thumbY = thumbY.coerceIn(thumbYMin, thumbYMax)
        canvas.drawCircle(width / 2f, thumbY, 30f, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                updateAngle(event.y)
                // Returning true on ACTION_DOWN claims the gesture, so the later ACTION_MOVE
                // events reach this view.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                updateAngle(event.y)
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    /**
     * Linear mapping where half the track above centre equals 180: with height 1000, a touch at
     * y=0 gives 500/400*180 = 225, clamped to 180.
     */
    private fun updateAngle(currentY: Float) {
        // 计算Y坐标相对于中心点的偏移量
        val deltaY = centerY - currentY

        // 计算角度变化
        val trackLength = viewHeight * trackLengthPercentage
        val newAngle = (deltaY / (trackLength / 2)) * maxAngle
        val clampedAngle = newAngle.coerceIn(minAngle, maxAngle)

        // 如果角度有变化，更新当前角度并触发回调
        if (clampedAngle != currentAngle) {
            currentAngle = clampedAngle
            onAngleChanged?.invoke(currentAngle) // 触发角度变化回调
            invalidate() // 重绘
        }
    }
}
