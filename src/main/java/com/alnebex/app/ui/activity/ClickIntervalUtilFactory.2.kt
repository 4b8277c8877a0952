package com.alnebex.app.ui.activity

import com.alnebex.app.util.ClickIntervalUtil

/**
 * Each call builds a new ClickIntervalUtil with intervalTime set to 50.
 */
private object ClickIntervalUtilFactory : Function0<ClickIntervalUtil> {
    override fun invoke(): ClickIntervalUtil {
        return ClickIntervalUtil().apply { intervalTime = 50 }
    }
}
