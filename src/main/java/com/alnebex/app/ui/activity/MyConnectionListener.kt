/*
 * Listens for chat connection changes. A connect is only logged. A disconnect logs its code, and
 * for three specific codes it also shows a short toast and exits the app through exitMyApp.
 */
package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.ext.exitMyApp
import com.hyphenate.EMConnectionListener

class MyConnectionListener : EMConnectionListener {
    override fun onConnected() {
        LogUtils.e("环信连接成功")
    }

    override fun onDisconnected(error: Int) {
        LogUtils.e("链接异常：$error")
        // these disconnect codes are treated as a sign-in from another device
        when (error) {
            206 -> {
                ToastUtils.showShort("您的账号在其他设备登录")
                exitMyApp()
            }

            207 -> {
                ToastUtils.showShort("您的账号在其他设备登录")
                exitMyApp()
            }

            217 -> {
                ToastUtils.showShort("您的账号在其他设备登录")
                exitMyApp()
            }
        }
    }
}
