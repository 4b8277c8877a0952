/*
 * Reports whether the on-screen keyboard is shown by checking, on each global layout pass of the
 * activity's content view, how much of its height lies below the visible window frame. The
 * callback fires on every layout pass, so callers can receive the same value several times in a
 * row.
 */
package com.alnebex.app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 键盘工具类，用于监听键盘显示/隐藏事件
 */
class KeyboardUtils {
    companion object {
        /**
         * 添加键盘显示/隐藏监听器
         *
         * @param activity 目标Activity
         * @param onKeyboardToggle 键盘状态变化回调，参数为键盘是否显示
         */
        fun addKeyboardToggleListener(
            activity: Activity,
            onKeyboardToggle: (isKeyboardVisible: Boolean) -> Unit
        ) {
            val rootView = activity.findViewById<View>(android.R.id.content)
            rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val rect = Rect()
                    rootView.getWindowVisibleDisplayFrame(rect)
                    
                    // 计算键盘高度 - 屏幕高度的差值
                    val screenHeight = rootView.height
                    // Height hidden below the visible frame: a root 2000 high with a frame bottom
                    // of 1200 gives 800.
                    val keypadHeight = screenHeight - rect.bottom
                    
                    // 判断键盘是否显示
                    val isKeyboardVisible = keypadHeight > screenHeight * 0.15

                    // 回调键盘状态变化
                    onKeyboardToggle(isKeyboardVisible)
                }
            })
        }
    }
}
