/*
 * Handles taps on home menu entries. It logs the pagetype, stops if the login check returns true,
 * and sets the global PAY_CHANNEL. It then opens a web view or hands pagetype and idSTR to
 * MainActivity.goPage.
 */
package com.alnebex.app.ui.fragment

import android.content.Context
import android.util.Log
import com.alnebex.app.MyConstants
import com.alnebex.app.entity.Menu
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ui.activity.MainActivity

/**
 * 首页菜单点击
 */
class HomeMenuItemClick(private val observer: HomeFragmentObserver) : (Menu) -> Unit {
    override fun invoke(it: Menu) {
        Log.e("当前pagetype", it.pagetype.toString())
        if (observer.fragment.needLoginIISuccessCallback()) return
        // Only set after the login check passes, and before either navigation starts.
        MyConstants.PAY_CHANNEL = "jingangqu"
        // Any pagetype containing "http" anywhere counts as a web address. A null pagetype goes to
        // goPage.
        if (it.pagetype?.contains("http") == true) {
            observer.fragment.startWebViewActivity(observer.fragment.mActivity as Context, it.pagetype)
            return
        } else {
            (observer.fragment.activity as MainActivity).goPage(it.pagetype, it.idSTR, null)
        }

    }
}
