/*
 * pollTask scrolls 2 px and reposts itself every 16 ms, about 125 px a second, for as long as
 * running is set. Touches and window detach only pause the task. The running flag stays set, so
 * lifting a finger or reattaching resumes it.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 自动向上滚动的列表，start() 开始滚，stop() 停止；手指按住时暂停。
 */
class AutoPollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var running = false

    private val pollTask = object : Runnable {
        override fun run() {
            scrollBy(0, STEP)
            postDelayed(this, DELAY)
        }
    }

    fun start() {
        // Clearing first stops repeated calls from posting a second task that would double the
        // speed.
        stop()
        running = true
        postDelayed(pollTask, DELAY)
    }

    fun stop() {
        running = false
        removeCallbacks(pollTask)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> if (running) removeCallbacks(pollTask)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (running) postDelayed(pollTask, DELAY)
        }
        return super.onTouchEvent(e)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(pollTask)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // start() reposts the task that detach removed.
        if (running) start()
    }

    companion object {
        private const val STEP = 2
        private const val DELAY = 16L
    }
}
