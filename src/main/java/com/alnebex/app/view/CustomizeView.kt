package com.alnebex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import java.util.Calendar
import kotlin.math.min

/**
 * Custom clock view that draws an analog clock with hour, minute, and second pointers.
 */
class CustomizeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mWidth = 0
    private var mHeight = 0

    // Properties for the three hands of the clock (hour, minute, second)
    private val mHourPointWidth = 6f
    private val mMinutePointWidth = 4f
    private val mSecondPointWidth = 2f
    private val mPointRange = 20f // Corner radius of the pointers

    /**
     * This one paint is shared by every drawing step. Each step sets the stroke, style and colour
     * it relies on, because earlier steps leave theirs behind.
     */
    private val mPaint: Paint by lazy {
        Paint().apply {
            textSize = 40f
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true // Smooth out edges
        }
    }
    private val mRect: Rect by lazy { Rect() }
    private val mNumberSpace = 8f
    private val mCircleWidth = 40f
    private val scaleMax = 6
    private val scaleMin = 6
    private var radius = 300f
    private var isVisible = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Adds mCircleWidth on each side so the outer rings, drawn up to radius + 37, stay inside
        // the view. Example: EXACTLY 600 gives mWidth 680 and radius 300.
        mWidth = onMeasuredSpec(widthMeasureSpec) + (2 * mCircleWidth).toInt() // Adjust width for circle
        mHeight = onMeasuredSpec(heightMeasureSpec) + (2 * mCircleWidth).toInt() // Adjust height for circle
        // Only the width sets the radius, so a smaller height does not shrink the clock.
        radius = ((mWidth - 2 * mCircleWidth) / 2) // Calculate radius
        setMeasuredDimension(mWidth, mHeight) // Set dimensions
    }

    // Helper function to determine the size of the clock
    private fun onMeasuredSpec(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val value = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            // The cap is the previous radius, which starts at 300. For example, AT_MOST 500 gives
            // 500 and then radius 250.
            MeasureSpec.AT_MOST -> min((radius * 2).toInt(), value) // Use the smaller of diameter or given size
            MeasureSpec.EXACTLY -> value // Use the size exactly as specified
            else -> 0 // Default case
        }
    }

    protected override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        isVisible = visibility == VISIBLE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.translate((mWidth / 2).toFloat(), (mHeight / 2).toFloat()) // Move origin to center of view
        drawClock(canvas) // Draw the clock face
        drawClockScale(canvas) // Draw the scale
        drawPointer(canvas) // Draw the clock pointers

        // Self-scheduled redraw. The loop stops while the view is not visible.
        if (isVisible) {
            postInvalidateDelayed(1000) // Update every second
        }
    }

    private fun drawClock(canvas: Canvas) {
        // Draw the outer border of the clock
        mPaint.strokeWidth = 4f
        mPaint.color = Color.parseColor("#ECECEC") // Light gray color
        mPaint.style = Paint.Style.STROKE
        // Rings go from the outside in. Each stroke is centred on its radius, so radius + 35 at
        // width 4 spans radius + 33 to radius + 37.
        canvas.drawCircle(0f, 0f, radius + 35, mPaint) // Draw the border circle

        // Draw the inner circle of the clock
        mPaint.strokeWidth = 20f
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
        canvas.drawCircle(0f, 0f, radius + 23, mPaint) // Draw the inner circle

        mPaint.strokeWidth = 10f
        mPaint.color = Color.parseColor("#ECECEC") // Light gray color
        mPaint.style = Paint.Style.STROKE
        canvas.drawCircle(0f, 0f, radius + 8, mPaint) // Draw the inner circle

        mPaint.strokeWidth = 3f
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
        canvas.drawCircle(0f, 0f, radius + 1.5f, mPaint) // Draw the inner circle

        // The tick lines drawn next rely on this colour.
        mPaint.color = Color.BLACK // Reset color to black for other elements
    }

    private fun drawClockScale(canvas: Canvas) {
        for (i in 1..60) { // Loop through 60 minutes
            // Rotation accumulates. Sixty steps of 6° total 360°, so drawPointer starts from the
            // upright orientation again.
            canvas.rotate(6f, 0f, 0f) // Rotate canvas for each minute mark
            if (i % 5 == 0) { // Draw longer lines for hours
                mPaint.strokeWidth = 5f
                canvas.drawLine(0f, -radius, 0f, -radius + scaleMax, mPaint)

                // Draw hour numbers
                canvas.save()
                mPaint.strokeWidth = 1f
                mPaint.style = Paint.Style.FILL
                mPaint.getTextBounds("${i / 5}", 0, "${i / 5}".length, mRect)
                canvas.translate(0f, -radius + mNumberSpace + scaleMax + mRect.height() / 2) // Adjust position
                // Cancels the 6 × i of accumulated rotation so the digits stay upright.
                canvas.rotate((-6 * i).toFloat()) // Rotate to keep text horizontal
                // Only 3, 6, 9 and 12 are drawn. The other hour labels are measured but skipped.
                if (i % 15 == 0) { // Draw numbers for 12, 3, 6, 9
                    canvas.drawText(
                        "${i / 5}", -mRect.width() / 2f, mRect.height() / 2f, mPaint
                    )
                }
                canvas.restore() // Restore canvas state
            } else { // Draw shorter lines for minutes
                mPaint.strokeWidth = 2f
                canvas.drawLine(0f, -radius, 0f, -radius + scaleMin, mPaint)
            }
        }
    }

    private fun drawPointer(canvas: Canvas) {
        val calendar = Calendar.getInstance()
        // Calendar.HOUR runs 0 to 11, so twelve o'clock gives 0°.
        val h = calendar.get(Calendar.HOUR)
        val m = calendar.get(Calendar.MINUTE)
        val s = calendar.get(Calendar.SECOND)

        var currentDegree: Float

        // Draw the hour pointer
        currentDegree = (h + m / 60f) * 360 / 12
        canvas.save()
        canvas.rotate(currentDegree, 0f, 0f)
        val hourRectF = RectF(
                -mHourPointWidth / 2, -2 * radius / 5, mHourPointWidth / 2, radius / 8
        )
        mPaint.color = Color.BLACK
        // STROKE set here carries over to the minute and second hands. Without it, the FILL left
        // by the scale would apply.
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mHourPointWidth
        canvas.drawRoundRect(hourRectF, mPointRange, mPointRange, mPaint) // Draw hour hand
        canvas.restore()

        // Draw the minute pointer
        currentDegree = (m + s / 60f) * 360 / 60
        canvas.save()
        canvas.rotate(currentDegree, 0f, 0f)
        val minuteRectF =
            RectF(-mMinutePointWidth / 2, -3 * radius / 5, mMinutePointWidth / 2, radius / 8)
        mPaint.color = Color.BLACK
        mPaint.strokeWidth = mMinutePointWidth
        canvas.drawRoundRect(minuteRectF, mPointRange, mPointRange, mPaint) // Draw minute hand
        canvas.restore()

        // Draw the second pointer
        currentDegree = (6 * s).toFloat()
        canvas.save()
        canvas.rotate(currentDegree, 0f, 0f)
        val secondRectF = RectF(-mSecondPointWidth / 2, -radius + 10, mSecondPointWidth / 2, radius / 6)
        mPaint.strokeWidth = mSecondPointWidth
        mPaint.color = Color.RED
        canvas.drawRoundRect(secondRectF, mPointRange, mPointRange, mPaint) // Draw second hand
        canvas.restore()

        // Draw a small circle in the center
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.parseColor("#F1F0F1")
        canvas.drawCircle(0f, 0f, (mHourPointWidth * 1.2).toFloat(), mPaint) // Draw center circle
    }
}
