/*
 * Each cell is one view given the whole list and its own position. It draws its point centered,
 * plus half-lines toward the midpoints with its neighbours, so adjacent cells join into one curve.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.alnebex.app.entity.FortuneDyItemBean

/**
 * 大运曲线的一格：画本步运势的点，以及和前后两步相连的半截线。
 * 运势值是 score 里各项分数（0~100）的平均值，越高点越靠上。
 */
class PlateDyCharNormalView @JvmOverloads constructor(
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
    private var position = 0

    /**
     * 返回本步的点相对父布局顶部的位置，岁数文字就放在那里。
     */
    fun setCharData(list: List<FortuneDyItemBean>, position: Int): Int {
        this.list = list
        this.position = position
        invalidate()
        val lp = layoutParams
        // Before layout the height can still be 0, so a fixed height from the layout params is
        // preferred.
        val h = if (lp != null && lp.height > 0) lp.height else height
        val top = (lp as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        // position must be an index of list, or pointY throws.
        return top + pointY(position, h).toInt()
    }

    private fun pointY(index: Int, h: Int): Float {
        val radius = 4 * density
        return radius + (h - 2 * radius) * (1 - fortuneValue(list[index]) / 100f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // An empty list or stale position draws nothing.
        if (position !in list.indices) return
        val cx = width / 2f
        val cy = pointY(position, height)
        // The half-line starts at the midpoint with the previous point: cy 50 and a previous 90
        // start it at (0, 70).
        if (position > 0) canvas.drawLine(0f, (cy + pointY(position - 1, height)) / 2, cx, cy, linePaint)
        if (position < list.size - 1) canvas.drawLine(cx, cy, width.toFloat(), (cy + pointY(position + 1, height)) / 2, linePaint)
        canvas.drawCircle(cx, cy, 4 * density, linePaint)
    }

    companion object {
        fun fortuneValue(bean: FortuneDyItemBean): Float {
            // Non-numeric scores are dropped. With none left the value is 50; otherwise it is the
            // clamped mean, so 80, 60 and x give 70.
            val values = bean.score?.values?.mapNotNull { it.toFloatOrNull() } ?: emptyList()
            return if (values.isEmpty()) 50f else values.average().toFloat().coerceIn(0f, 100f)
        }
    }
}
