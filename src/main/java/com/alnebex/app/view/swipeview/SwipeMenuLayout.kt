/*
 * A ViewGroup whose first child is the content, as wide as the layout, with the remaining children
 * in a row past its right edge. The menu opens by scrolling the layout itself, keeping scrollX
 * between 0 and menuWidth, so children never move. A drag follows the finger, and release snaps
 * open or shut over 200 ms. onInterceptTouchEvent decides when a horizontal drag takes the gesture
 * from the children, and onTouchEvent applies it.
 */
package com.alnebex.app.view.swipeview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * 侧滑菜单：第一个子 View 是内容，其余子 View 是藏在右边的菜单，向左滑出菜单。
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Sum of the visible menu children's widths; it is the scroll limit and is recomputed on every
     * measure.
     */
    private var menuWidth = 0
    private var downX = 0f
    /**
     * Last x seen, for step-by-step scroll deltas, while downX stays fixed for the slop test.
     */
    private var lastX = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null
    private var swipeEnable = true

    /** 关掉后不能再滑出菜单 */
    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        // Jumps shut at once, with no animation.
        if (!enable) scrollTo(0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        menuWidth = 0
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Menu children are first measured like the content; the second pass below sets their
            // height.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (i == 0) {
                width = child.measuredWidth
                height = child.measuredHeight
            } else {
                menuWidth += child.measuredWidth
            }
        }
        // Size comes from the content child alone; the menu adds no width.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
        // 菜单和内容一样高
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Keeps the width measured above and forces the height to the layout's.
            child.measure(
                MeasureSpec.makeMeasureSpec(child.measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // The content spans the layout's measured width, so menu children start just past the
            // visible area. For example, with width 1080 and menus 150 and 150, they sit at
            // 1080–1230 and 1230–1380, and menuWidth is 300.
            val w = if (i == 0) measuredWidth else child.measuredWidth
            child.layout(left, 0, left + w, child.measuredHeight)
            left += w
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            // Movement past the slop in either horizontal direction starts a drag, and the parent
            // is asked not to intercept the rest of the gesture.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        // 菜单打开时点内容区域先关菜单
        if (ev.action == MotionEvent.ACTION_UP && !dragging && scrollX > 0 && ev.x < width - scrollX) {
            // width - scrollX is where the content's right edge sits on screen. For example, width
            // 1080 with scrollX 300 puts it at 780, so an up at x 500 closes the menu and the tap
            // never reaches the content.
            smoothClose()
            return true
        }
        // Once dragging, the rest of the gesture goes to onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnable) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // A finger moving left makes lastX - x positive, which scrolls toward the menu;
                // the result is clamped to 0..menuWidth.
                scrollTo((scrollX + (lastX - event.x).toInt()).coerceIn(0, menuWidth), 0)
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Past halfway opens: with menuWidth 300, scrollX 160 expands and 150 closes.
                if (scrollX > menuWidth / 2) smoothExpand() else smoothClose()
                dragging = false
            }
        }
        return true
    }

    fun smoothExpand() = smoothScrollTo(menuWidth)

    fun smoothClose() = smoothScrollTo(0)

    private fun smoothScrollTo(x: Int) {
        // Cancels any running animation so that two never compete for scrollX.
        animator?.cancel()
        // Starts from the current scrollX, so a snap from a partial drag still lasts 200 ms.
        animator = ValueAnimator.ofInt(scrollX, x).apply {
            duration = 200
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }
}
