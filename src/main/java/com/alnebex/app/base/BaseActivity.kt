package com.alnebex.app.base

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.dialog.LoadingViewDialog2
import com.alnebex.app.load.CustomCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import org.greenrobot.eventbus.EventBus

/**
 * onCreate runs, in this order: setActivityCommonConfig, beforeLoadContentView (a screen that
 * finishes there stops here), setContentView(getLayoutId()), EventBus registration when
 * openEventBus() is true, initToolbar, initObserver, fetchData and last onCreateV.
 */
abstract class BaseActivity : AppCompatActivity() {

    var mLoadingView2: LoadingViewDialog2? = null

    private var loadService: LoadService<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityCommonConfig()
        beforeLoadContentView()
        if (isFinishing) return
        setContentView(getLayoutId())
        BarUtils.setStatusBarLightMode(this, statusTextColorIsBlack())
        mLoadingView2 = LoadingViewDialog2.getInstance(this)
        if (openEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initToolbar()
        initObserver()
        fetchData()
        onCreateV(savedInstanceState)
    }

    abstract fun getLayoutId(): Int

    protected abstract fun onCreateV(savedInstanceState: Bundle?)

    open fun initObserver() {}

    open fun fetchData() {}

    /**
     * Orientation and window flags; runs before the content view is set.
     */
    open fun setActivityCommonConfig() {}

    open fun beforeLoadContentView() {}

    open fun openEventBus(): Boolean = false

    /**
     * true: a touch outside the focused input field hides the soft keyboard.
     */
    open fun needUseSoftInput(): Boolean = false

    open fun statusTextColorIsBlack(): Boolean = false

    /**
     * false: showViewLoadSir shows no loading page.
     */
    open fun openLoadSir(): Boolean = true

    /**
     * The back button of the common title bar goes back.
     */
    open fun initToolbar() {
        findViewById<View>(R.id.commonBack)?.setOnClickListener { onBackPressed() }
    }

    fun sTitle(title: String?) {
        findViewById<TextView>(R.id.commonTitle)?.text = title
    }

    fun showYellowTitle() {
        findViewById<View>(R.id.toolbar)?.setBackgroundColor(Color.parseColor("#FDE9C6"))
    }

    /**
     * Covers view with the loading page until hideViewLoadSir.
     */
    fun showViewLoadSir(view: View?) {
        if (!openLoadSir() || view == null) return
        if (loadService == null) {
            loadService = LoadSir.getDefault().register(view) {}
        }
        loadService?.showCallback(CustomCallback::class.java)
    }

    fun hideViewLoadSir() {
        loadService?.showSuccess()
    }

    fun appInstance(): MyApplication = application as MyApplication

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (needUseSoftInput() && ev.action == MotionEvent.ACTION_DOWN) {
            val focus = currentFocus
            if (focus is EditText) {
                val rect = Rect()
                focus.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    KeyboardUtils.hideSoftInput(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mLoadingView2?.dismiss()
    }
}
