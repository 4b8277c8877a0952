/*
 * Wraps Epoxy's RecyclerView with the overscroll effect and item animator switched off. Its touch
 * handling replaces the base class's handling entirely, and it never intercepts touches from its
 * children.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView

class HorizontalScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EpoxyRecyclerView(context, attrs, defStyleAttr) {

    init {
        overScrollMode = View.OVER_SCROLL_NEVER
        itemAnimator = null
    }

    // Only the down event is reported as handled; scrolling is never consumed here
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return e.action == MotionEvent.ACTION_DOWN
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return false
    }
}
