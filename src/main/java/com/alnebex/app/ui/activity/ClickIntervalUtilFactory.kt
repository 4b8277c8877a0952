/*
 * Each invoke builds a new ClickIntervalUtil with intervalTime set to 50.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.util.ClickIntervalUtil

/**
 * 消息回调的执行间隔控制。
 */
private object ClickIntervalUtilFactory : () -> ClickIntervalUtil {
    override fun invoke(): ClickIntervalUtil {
        return ClickIntervalUtil().apply { intervalTime = 50 }
    }
}
