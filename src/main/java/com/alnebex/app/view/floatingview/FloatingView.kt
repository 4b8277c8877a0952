/*
 * Holds one app-wide floating view, a lazy singleton whose layout is inflated into a
 * FloatingMagnetView on the application context. add() builds it once, registers for activity
 * lifecycle callbacks and attaches it to the top activity's content frame. After that, each resume
 * moves it into the resumed activity, and destroying the activity that holds it detaches it.
 * remove() detaches it, unregisters and reports onRemove. customView must come before add, since
 * add inflates whatever layoutId holds at that moment.
 */
package com.alnebex.app.view.floatingview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * 全局悬浮窗：add() 之后跟着当前显示的 Activity 走，remove() 去掉。
 */
class FloatingView private constructor() : Application.ActivityLifecycleCallbacks {
    private var magnetView: FloatingMagnetView? = null
    /**
     * Zero until customView is called.
     */
    private var layoutId = 0
    private var listener: MagnetViewListener? = null

    fun customView(@LayoutRes layoutId: Int): FloatingView {
        this.layoutId = layoutId
        return this
    }

    fun listener(listener: MagnetViewListener?): FloatingView {
        this.listener = listener
        // Also updates a view that already exists, so listener may be called before or after add.
        magnetView?.magnetViewListener = listener
        return this
    }

    fun getView(): FloatingMagnetView? = magnetView

    fun add(): FloatingView {
        // A second add keeps the existing view; a layout set afterwards takes effect only after
        // remove and a new add.
        if (magnetView != null) return this
        val app = Utils.getApp()
        val view = FloatingMagnetView(app)
        LayoutInflater.from(app).inflate(layoutId, view, true)
        view.magnetViewListener = listener
        magnetView = view
        app.registerActivityLifecycleCallbacks(this)
        // With no top activity yet, the first onActivityResumed attaches it.
        ActivityUtils.getTopActivity()?.let { attach(it) }
        return this
    }

    fun remove(): FloatingView {
        val view = magnetView ?: return this
        (view.parent as? ViewGroup)?.removeView(view)
        magnetView = null
        Utils.getApp().unregisterActivityLifecycleCallbacks(this)
        // onRemove gets the detached view, because the field is already null by now.
        listener?.onRemove(view)
        return this
    }

    private fun attach(activity: Activity) {
        val view = magnetView ?: return
        val container = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        // Resuming the same activity again leaves position and state untouched.
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        // Reached only after leaving any old parent, since a View can have just one; it starts at
        // the right edge, vertically centred, and drags offset it from there.
        container.addView(
            view,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.CENTER_VERTICAL
            )
        )
    }

    override fun onActivityResumed(activity: Activity) = attach(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        val view = magnetView ?: return
        // Detaches only when the dying activity is the current parent; if another activity already
        // holds it, nothing changes.
        if (view.parent === activity.findViewById<FrameLayout>(android.R.id.content)) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }

    companion object {
        /**
         * Created on first get(); Kotlin's lazy is synchronized by default.
         */
        private val instance by lazy { FloatingView() }

        @JvmStatic
        fun get(): FloatingView = instance
    }
}
