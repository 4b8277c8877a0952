/*
 * Forwards each lock-visibility change from the library player to a stored Boolean callback and a
 * title listener, and lets callers replace the back button's click action.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView

class MyVideoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VideoPlayerView(context, attrs, defStyleAttr) {

    private var block: ((Boolean) -> Unit?)? = null

    override fun showLockState(visibility: Int) {
        super.showLockState(visibility)
        Log.e("ZYS", "current visible=$visibility")
        // Passes true only for VISIBLE; INVISIBLE and GONE both give false.
        block?.invoke(visibility == View.VISIBLE)
        listener?.titleChanged(visibility)
    }

    /**
     * Replaces any earlier callback; passing null stops these notifications.
     */
    fun onControllerChange(block: (Boolean.() -> Unit)? = null) {
        this.block = block
    }

    fun resetBackClick(block: (() -> Unit)? = null) {
        exoControlsBack?.run {
            setOnClickListener(null)
            // With a null block the button still takes clicks but does nothing.
            setOnClickListener { block?.invoke() }
        }
    }

    /**
     * Title visibility change listener
     */
    private var listener: OnTitleVisibleChangedListener? = null

    interface OnTitleVisibleChangedListener {
        fun titleChanged(visibility: Int)
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    fun setOnTitleVisibleChangedListener(listener: OnTitleVisibleChangedListener) {
        this.listener = listener
    }
}
