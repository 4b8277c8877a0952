/*
 * A GestureDetector sees every event in dispatchTouchEvent, before children or the scroll
 * handling. It turns a mostly horizontal fling into a left or right swipe callback. The event is
 * still passed on, so vertical scrolling and child clicks work as before.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

/**
 * 可以左右滑动翻页的 NestedScrollView：横向快速滑动时回调 OnSwipeListener。
 */
class CustomNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    interface OnSwipeListener {
        fun onSwipeLeft()

        fun onSwipeRight()
    }

    private var onSwipeListener: OnSwipeListener? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Without the start event no distance can be measured.
            val start = e1 ?: return false
            val dx = e2.x - start.x
            // 横向距离要大于纵向距离才算左右滑
            if (abs(dx) < SWIPE_DISTANCE || abs(dx) < abs(e2.y - start.y)) return false
            if (dx < 0) onSwipeListener?.onSwipeLeft() else onSwipeListener?.onSwipeRight()
            return true
        }
    })

    fun setOnSwipeListener(listener: OnSwipeListener) {
        onSwipeListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        detector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        private const val SWIPE_DISTANCE = 100
    }
}
