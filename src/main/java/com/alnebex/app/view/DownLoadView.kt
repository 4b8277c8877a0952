/*
 * Draws a circular progress indicator: a white disc, a full light-grey ring, and a
 * primary-coloured arc over it. setValue turns a percentage string into a sweep angle and
 * invalidates the view. onDraw rotates the canvas -90 degrees about (width/2, width/2), so the arc
 * starts at the top.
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

import com.alnebex.app.R
import com.alnebex.app.ext.dp

class DownLoadView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    val cWidth = 3.dp.toFloat()
    val paint = Paint().apply {
        isAntiAlias = true
    }
    /**
     * Created on the first draw and inset by the stroke width on every side, which keeps the
     * round-capped stroke inside the view bounds.
     */
    var rectF: RectF? = null

    val cPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.colorPrimary)
        strokeWidth = cWidth
        strokeCap = Paint.Cap.ROUND// 绘制的线的封口
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    var toValue = 0f//需要转的角度 起点为百分之25

    override fun onDraw(canvas: Canvas?) {
        canvas?.save()
        canvas?.rotate(-90f, (width / 2).toFloat(), (width / 2).toFloat())
        paint.color = Color.WHITE
        //绘制背景
        canvas?.drawCircle((width / 2).toFloat(), (width / 2).toFloat(), (width / 2 - cWidth), paint)
        if (rectF == null) {
            rectF = RectF(cWidth, cWidth, width - cWidth, height - cWidth)
        }
        //绘制进度条的背景圆环
        cPaint.color = ContextCompat.getColor(context, R.color.f0f0f0)
        rectF?.let { canvas?.drawArc(it, 0f, 360f, false, cPaint) }
        //绘制进度条
        cPaint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        rectF?.let { canvas?.drawArc(it, 0f, toValue, false, cPaint) }
        canvas?.restore()
        super.onDraw(canvas)
    }

    /**
     * 设置进度
     * @param value 传进来的百分数 （0-100）
     */
    fun setValue(value: String? = null) {
        value?.let {
            // For example, "50" becomes 50 / 100 * 360 = 180 degrees, half the ring. A string that
            // does not parse becomes 0. A null value leaves the sweep unchanged and does not
            // redraw.
            toValue = (it.toFloatOrNull() ?: 0f) / 100f * 360f
            invalidate()
        }
    }

}
