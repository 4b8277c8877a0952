/*
 * Builds a tip message whose title is the shared bean's alert, with an empty id and page type, and
 * shows it. The title is null when shareBean is null.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.CmdMsgBean

/**
 * 提示语处理
 */
internal class TipMessageRunnable(private val observer: LiveRoomActivityObserver) : Runnable {
    override fun run() {
        val bean = CmdMsgBean()
        val shareBean = observer.liveRoomActivity.shareBean
        bean.title = shareBean?.alert
        bean.idSTR = ""
        bean.pagetype = ""
        observer.liveRoomActivity.showTipMessage(bean)
    }
}
