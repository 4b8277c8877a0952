/*
 * Routes all touches to a GestureDetector. Dragging moves the text by translation within its
 * parent, and a single tap calls the listener set by setOnSingleTapUp.
 */
package com.alnebex.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * 可以用手拖动的悬浮文字，单击时回调 setOnSingleTapUp 设置的监听。
 */
class HandScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyTextView(context, attrs, defStyleAttr) {
    private var singleTapUp: OnClickListener? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            singleTapUp?.onClick(this@HandScrollTextView)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val parent = parent as? View ?: return false
            // 拖动时不超出父布局
            translationX = (translationX - distanceX).coerceIn(-left.toFloat(), (parent.width - right).toFloat())
            translationY = (translationY - distanceY).coerceIn(-top.toFloat(), (parent.height - bottom).toFloat())
            return true
        }
    })

    fun setOnSingleTapUp(listener: OnClickListener) {
        singleTapUp = listener
    }

    /**
     * TextView's own touch handling is skipped, so setOnClickListener and link spans don't respond
     * to taps; only setOnSingleTapUp does.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) = detector.onTouchEvent(event)
}
