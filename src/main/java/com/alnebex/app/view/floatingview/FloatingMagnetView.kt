/*
 * A FrameLayout that takes every touch from its children. Once a move passes the touch slop, it
 * follows the finger within its parent's bounds, and on release it animates to whichever parent
 * edge its centre is nearer. A touch that never passes the slop is passed on as onClick, and a
 * finished snap is passed on as onMoveUp. Position is set through x and y, so drags and snaps work
 * by translation from the laid-out spot.
 */
package com.alnebex.app.view.floatingview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * 可拖动的悬浮窗，松手后吸附到最近的左边或右边。
 */
open class FloatingMagnetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * May be null; each call site checks it before calling.
     */
    var magnetViewListener: MagnetViewListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Raw screen coordinates at ACTION_DOWN; deltas use these because the view itself moves under
     * the finger, which would skew view-local coordinates.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * View position at ACTION_DOWN, to which the raw delta is added.
     */
    private var downX = 0f
    private var downY = 0f
    private var moved = false

    /**
     * Compares centres. For example, a parent 1080 wide and a view 200 wide at x 500 gives 600 <
     * 540, which is false, so the right edge wins. Without a View parent it answers left.
     */
    fun isNearestLeft(): Boolean {
        val parent = parent as? View ?: return true
        return x + width / 2 < parent.width / 2
    }

    /**
     * Intercepting every event means children never get touches, so clicks reach the app only
     * through the listener.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val parent = parent as? View ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = x
                downY = y
                moved = false
                animate().cancel()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                // Once set, moved stays true until the next DOWN, so drifting back near the start
                // still drags.
                if (abs(dx) > touchSlop || abs(dy) > touchSlop) moved = true
                if (moved) {
                    // Keeps the view fully inside the parent; coerceIn needs a non-empty range, so
                    // the view must be no larger than its parent.
                    x = (downX + dx).coerceIn(0f, (parent.width - width).toFloat())
                    y = (downY + dy).coerceIn(0f, (parent.height - height).toFloat())
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!moved) {
                    // A CANCEL without movement ends the gesture without a click.
                    if (event.action == MotionEvent.ACTION_UP) magnetViewListener?.onClick(this)
                    return true
                }
                // 吸附到最近的一边
                val toX = if (isNearestLeft()) 0f else (parent.width - width).toFloat()
                // Only x is animated; y stays where the drag left it.
                animate().x(toX).setDuration(200).withEndAction {
                    magnetViewListener?.onMoveUp(this)
                }.start()
            }
        }
        return true
    }
}
