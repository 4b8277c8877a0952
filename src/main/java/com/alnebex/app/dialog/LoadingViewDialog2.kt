/*
 * Shows a full-screen transparent dialog with a spinning image, created through getInstance
 * because the constructor is private. show and dismiss do nothing when the owning activity is no
 * longer alive, and they swallow exceptions. showDialog and hideDialog add timing on a Handler:
 * the dialog appears only after a 100 ms delay and, once visible, stays at least 500 ms. The flags
 * mDismissed, mPostedShow, mPostedHide and mStartTime are shared between these two methods and the
 * two Runnables. Calls are expected in the order showDialog then hideDialog, and a hideDialog made
 * within the delay means the dialog never appears.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView

open class LoadingViewDialog2 private constructor(context: Context) : AlertDialog(context) {

    private val MIN_SHOW_TIME = 500L // ms
    private val MIN_DELAY = 100L // ms

    private var rotate: Animation? = null
    private var loadingView: MyImageView? = null
    private var rootView: MyFrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loadingview2)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)

        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        val screenHeight: Int = ScreenUtils.getAppScreenHeight()
        val screenWidth: Int = ScreenUtils.getAppScreenWidth()

        layoutParams?.height = screenHeight
        layoutParams?.width = screenWidth
        window?.attributes = layoutParams


        initView()
    }


    companion object {

        fun getInstance(context: Context): LoadingViewDialog2 {
            return LoadingViewDialog2(context)
        }
    }

    private fun initView() {
        loadingView = findViewById(R.id.view_loading)
        rootView = findViewById(R.id.root_view)
        rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
        val lin = LinearInterpolator()
        rotate?.interpolator = lin
    }

    override fun show() {

        try {
            // When the activity is gone the window is not shown.
            if (!ActivityUtils.isActivityAlive(context)) {
                dismiss()
                return
            }

            if (isShowing)
                return

            // The activity is checked again just before super.show, and the rotation starts only
            // if the window was shown.
            if (ActivityUtils.isActivityAlive(context)) {
                super.show()
                startAnim()
            }
        } catch (e: Exception) {
        }
    }

    private fun startAnim() {
        rotate?.let {
            loadingView?.startAnimation(it)
        }
    }

    private fun stopAnim() {
        rotate?.let {
            loadingView?.clearAnimation()
            loadingView?.animation?.cancel()
        }
    }

    override fun dismiss() {
        try {
            // When the activity is gone, super.dismiss is skipped and the animation keeps running.
            if (!ActivityUtils.isActivityAlive(context)) {
                return
            }
            super.dismiss()
            stopAnim()
        } catch (e: Exception) {

        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    /**
     * Resetting mStartTime to -1 means a later hideDialog dismisses at once. mPostedShow keeps
     * repeated calls from queuing more than one delayed show.
     */
    fun showDialog() {
        try{
            mStartTime = -1
            mDismissed = false
            mHandler.removeCallbacks(mDelayedHide)
            mPostedHide = false
            if (!mPostedShow) {
                mHandler.postDelayed(mDelayedShow, MIN_DELAY)
                mPostedShow = true
            }
        }catch (e:Exception){

        }
    }
    private var mDismissed = false

    /**
     * -1 means the dialog has not been shown through mDelayedShow. Otherwise this holds the time
     * in milliseconds when it was shown.
     */
    private var mStartTime = -1L

    private var mPostedHide = false

    private var mPostedShow = false

    /**
     * This Handler uses the Looper of the thread that constructs the dialog, and both Runnables
     * run there.
     */
    private val mHandler = Handler()

    private val mDelayedHide = Runnable({
        mPostedHide = false
        mStartTime = -1
        this.dismiss()
    })

    private val mDelayedShow = Runnable({
        mPostedShow = false
        // A hideDialog made during the delay sets mDismissed, so the dialog is not shown.
        if (!mDismissed) {
            mStartTime = System.currentTimeMillis()
            show()
        }
    })

    fun hideDialog() {
        try{
            mDismissed = true
            mHandler.removeCallbacks(mDelayedShow)
            mPostedShow = false
            // For example: showDialog at 0 ms shows the dialog at 100 ms. If hideDialog comes at
            // 350 ms, diff is 250, so dismissal is posted 250 ms later and the dialog stays up 500
            // ms in total.
            val diff = System.currentTimeMillis() - mStartTime
            if (diff >= MIN_SHOW_TIME || mStartTime == -1L) {
                // The progress dialog has been shown long enough
                // or was not shown.  Hide it immediately.
                this.dismiss()
            } else {
                // The progress dialog has not been shown long enough.
                // Wait a bit and hide it.
                if (!mPostedHide) {
                    mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff)
                    mPostedHide = true
                }
            }
        }catch (e:Exception){

        }
    }
    /**
     * Pending show and hide Runnables are removed so they do not run after the window has been
     * detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacks(mDelayedHide)
        mHandler.removeCallbacks(mDelayedShow)
    }

}
