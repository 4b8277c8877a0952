package com.alnebex.app.ui.chatroom

import com.alnebex.app.util.ClickIntervalUtil

/**
 * Returns a new ClickIntervalUtil on each call, with intervalTime set to 50.
 */
internal object ClickIntervalUtilFactory : () -> ClickIntervalUtil {
    override fun invoke(): ClickIntervalUtil = ClickIntervalUtil().apply { intervalTime = 50 }
}
