/*
 * Draws a circular progress ring behind the view's text. It draws a white disc, then a gray full
 * ring, then a primary-colored arc whose sweep setValue derives from a percentage string.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.alnebex.app.R
import com.alnebex.app.ext.getDp

class CircularTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyTextView(context, attrs, defStyleAttr) {
    private val paint: Paint = Paint()
    val cWidth = getDp(3).toFloat()
    val cPaint: Paint = Paint()
    var rectF: RectF? = null
    var toValue = 0f


    init {
        cPaint.color =  ContextCompat.getColor(context, R.color.colorPrimary)
        cPaint.strokeWidth = cWidth
        cPaint.strokeCap = Paint.Cap.ROUND
        cPaint.isAntiAlias = true
        cPaint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.save()
        // Turning by -90 degrees makes the arcs start at the top instead of the right. Both pivot
        // coordinates use width, so the pivot is the center only when the view is square.
        canvas?.rotate(-90f, (width / 2).toFloat(), (width / 2).toFloat())
        paint.color = 0xffffffff.toInt()
        canvas?.drawCircle((width / 2).toFloat(), (width / 2).toFloat(), width / 2 - cWidth, paint)

        //取一个矩形值与宽高
        if (rectF == null) {
            // Inset by the stroke width so the ring stays inside the bounds. It is built on the
            // first draw and reused afterwards.
            rectF = RectF(cWidth, cWidth, width - cWidth, height - cWidth)
        }

        cPaint.color = ContextCompat.getColor(context, R.color.f0f0f0)
        rectF?.let { canvas?.drawArc(it, 0f, 360f, false, cPaint) }

        cPaint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        rectF?.let { canvas?.drawArc(it, 0f, toValue, false, cPaint) }
        canvas?.restore()
        // Text is drawn after restore, so it is not rotated.
        super.onDraw(canvas)
    }

    fun setValue(value:String? = null){
        value?.let {
            // Percent to degrees: "25" gives 90, a non-number gives 0, and null leaves the ring
            // unchanged.
            this.toValue = (value.toFloatOrNull() ?: 0f) / 100f * 360
            invalidate()
        }
    }
}
