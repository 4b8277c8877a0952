/*
 * Draws dashed line segments 1.5dp wide in a fixed translucent colour. startDrawLines stores a
 * coordinate array and requests a redraw, and onDraw passes that array to Canvas.drawLines, which
 * reads four floats per segment (x0, y0, x1, y1). Until startDrawLines is called the array is
 * empty and nothing is drawn.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.alnebex.app.ext.getDp

class LRPlateDashLineView : View {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private lateinit var mPaint:Paint
    private fun init(){



        mPaint = Paint()

        // 设置画笔宽度
        mPaint.strokeWidth = 1.5.getDp().toFloat()

        // 设置画笔颜色
        mPaint.color = Color.parseColor("#999CDC9C")

        // 设置抗锯齿效果
        mPaint.isAntiAlias = true

        // 虚线宽度和间隔
        val dashWidth = 10f
        // The dash and gap lengths are raw pixels and are not converted to dp as the stroke width
        // is.
        val dashGap = 10f

        // 创建DashPathEffect对象
        val dashPathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0f)

        // 设置mPaint
        mPaint.pathEffect = dashPathEffect
    }

    private var arrayPoints = floatArrayOf()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.drawLines(arrayPoints,mPaint)
    }


    fun startDrawLines(array: FloatArray) {

        // The array is stored by reference, so changes made to it later appear on the next redraw.
        arrayPoints = array

        invalidate()
    }
}
