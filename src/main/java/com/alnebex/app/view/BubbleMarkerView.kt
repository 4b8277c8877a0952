/*
 * Shows the highlighted entry's y value in a text bubble above the chart point. refreshContent
 * resizes the view to fit the text, getOffset lifts the view by its height, and draw moves the
 * view to that spot.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView
import com.alnebex.app.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class BubbleMarkerView(context: Context) : MarkerView(context, R.layout.bubble_marker_view) {
    /**
     * Padding per side: text measured at 40 by 20 px gives a 52 by 32 px bubble.
     */
    private val inset: Float = 6f

    private val textView: TextView = findViewById(R.id.textView)

    init {
        textView.textAlignment =
            TEXT_ALIGNMENT_CENTER
    }

    override fun refreshContent(entry: Entry, highlight: Highlight) {
        // Whole number with two leading spaces, so 12.6 shows as "  13".
        textView.text = String.format("  %.0f", entry.y)

        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val w = textView.measuredWidth.toFloat() + (inset * 2)
        val h = textView.measuredHeight.toFloat() + (inset * 2)

        layoutParams.width = w.toInt()
        layoutParams.height = h.toInt()

        requestLayout()
    }

    /**
     * The bubble's bottom sits 5 px above the point.
     */
    override fun getOffset(): MPPointF =
        MPPointF.getInstance(0f, -height.toFloat() - 5)

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = offset


        translationX = offset.x + posX
        translationY = offset.y + posY

        // Call this to redraw the view
        super.draw(canvas, posX, posY)
    }
}
