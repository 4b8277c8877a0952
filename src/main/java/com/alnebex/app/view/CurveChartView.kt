package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * Plots dataPoints as a smoothed line over a gradient fill, with a ring marker on selectedIndex.
 * Nothing is drawn until at least two values are set.
 */
class CurveChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val dataPoints = mutableListOf<Float>() // List of values to plot
    private var minValue: Float = 0f // Minimum value for scaling
    private var maxValue: Float = 0f // Maximum value for scaling
    private var selectedIndex: Int = -1 // Index of the selected data point
    private val path = Path()
    private val fillPath = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPath = Path()

    private val padding = 16f // Padding around the chart
    private val markerSize = 24f // Size of the marker circle

    init {
        // Initialize the paint for the line
        paint.color = Color.parseColor("#7049f3")
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        // Initialize the fill paint
        fillPaint.style = Paint.Style.FILL
    }

    /**
     * Sets the data points for the graph.
     *
     * @param values The values to be plotted.
     * @param selected The index of the selected data point.
     */
    fun setData(values: List<Float>, selected: Int) {
        dataPoints.clear()
        dataPoints.addAll(values)
        selectedIndex = selected
        calculateMinMax()
        invalidate() // Refresh view
    }

    /**
     * Calculates the minimum and maximum values for scaling the Y-axis.
     */
    private fun calculateMinMax() {
        // An empty list keeps the previous min and max. onDraw skips fewer than two points anyway.
        if (dataPoints.isEmpty()) return
        minValue = dataPoints.minOrNull() ?: 0f
        maxValue = dataPoints.maxOrNull() ?: 0f
        // With all values equal, the range becomes 1 and every point sits on the bottom line. For
        // example, [5, 5] gives min 5 and max 6.
        if (maxValue == minValue) {
            maxValue += 1f // Prevent division by zero
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With one point, size - 1 is zero and the x step would divide by it.
        if (dataPoints.size < 2) return

        val contentWidth = width - 2 * padding // Available width for the graph
        // The lowest value is drawn markerSize above the bottom padding, leaving that strip under
        // the curve for the fill.
        val contentHeight = height - 2 * padding - markerSize // Available height for the graph

        // Create the fill path for the gradient
        createFillPath(contentWidth, contentHeight)

        // Set the gradient color for the fill
        fillPaint.shader =
            LinearGradient(0f, height.toFloat(), 0f, 0f, Color.TRANSPARENT, Color.parseColor("#8B73EE"), Shader.TileMode.CLAMP)
        // Draw the filled curve
        canvas.drawPath(fillPath, fillPaint)
        createPath(contentWidth, contentHeight)
        // Draw the line path
        canvas.drawPath(path, paint)

        // Draw the marker at the selected data point
        val size = dataPoints.size
        // A value of -1 or an index past the end draws no marker.
        if (selectedIndex >= 0 && size > selectedIndex) {
            val markerX =
                padding + selectedIndex * (contentWidth / (dataPoints.size - 1))
            // Uses the same x and y mapping as createPath, so the marker sits exactly on the
            // curve.
            val markerY =
                (padding + contentHeight) - ((dataPoints[selectedIndex] - minValue) / (maxValue - minValue)) * contentHeight

            // Set the paint for the marker
            markerPaint.style = Paint.Style.FILL
            markerPaint.color = Color.WHITE // Inner fill color
            canvas.drawCircle(markerX, markerY, markerSize / 2, markerPaint) // Inner circle

            // Set the paint for the outer border of the marker
            markerPaint.style = Paint.Style.STROKE
            markerPaint.color = Color.parseColor("#7049f3") // Outer border color
            markerPaint.strokeWidth = 2f // Border width
            canvas.drawCircle(markerX, markerY, markerSize / 2, markerPaint) // Outer circle
        }
    }

    /**
     * Creates the line path using cubic Bezier curves.
     *
     * @param contentWidth The width of the content area.
     * @param contentHeight The height of the content area.
     */
    private fun createPath(contentWidth: Float, contentHeight: Float) {
        path.reset()
        // Example: a width of 300 gives contentWidth 268. Five points then give xStep 67.
        val xStep = contentWidth / (dataPoints.size - 1) // Calculate the step size for the X-axis

        for (i in dataPoints.indices) {
            val x = padding + i * xStep
            val y =
                (padding + contentHeight) - ((dataPoints[i] - minValue) / (maxValue - minValue)) * contentHeight

            if (i == 0) {
                // Start the path at the first data point
                path.moveTo(x, y)
            } else {
                // Calculate the control points for the cubic Bezier curve
                val previousX = padding + (i - 1) * xStep
                val previousY = (padding + contentHeight) - ((dataPoints[i - 1] - minValue) / (maxValue - minValue)) * contentHeight
                // Both control points sit at the horizontal midpoint and at the end points' own y
                // values. The curve is therefore flat at every data point and never overshoots the
                // neighbouring values.
                val controlX1 = previousX + (x - previousX) * 0.5f
                val controlY1 = previousY
                val controlX2 = previousX + (x - previousX) * 0.5f
                val controlY2 = y

                // Draw a smooth curve to the next point
                path.cubicTo(controlX1, controlY1, controlX2, controlY2, x, y)
            }
        }
    }

    /**
     * Creates the fill path for the gradient.
     *
     * @param contentWidth The width of the content area.
     * @param contentHeight The height of the content area.
     */
    private fun createFillPath(contentWidth: Float, contentHeight: Float) {
        fillPath.reset()
        createPath(contentWidth, contentHeight)
        fillPath.addPath(path) // Add the line path to the fill path
        // The bottom edge is at height - padding, below the lowest curve point, so the fill also
        // covers the markerSize strip.
        fillPath.lineTo(width - padding, height - padding) // Move to the bottom right
        fillPath.lineTo(padding, height - padding) // Move to the bottom left
        fillPath.close() // Close the path for filling
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = widthMeasureSpec // Use the width provided by the parent
        // At exactly 56 px, contentHeight is 0 and all points lie on one horizontal line.
        // resolveSize lets the parent's height spec give more.
        val desiredHeight = (padding * 2 + markerSize).toInt() // Adjust height based on padding and marker size
        setMeasuredDimension(desiredWidth, resolveSize(desiredHeight, heightMeasureSpec)) // Set the measured dimensions
    }
}
