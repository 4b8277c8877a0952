/*
 * Scrolls the master message list to its last entry. For example, 12 items scroll to position 11.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.view.MyEpoxyRecyclerView

/**
 * 滚动到最后一条消息
 */
internal class ScrollToLastRunnable(private val listener: LiveRoomActivityMsgListener) : Runnable {
    override fun run() {
        listener.activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
            .scrollToPosition(listener.activity.masterMsgController.list.size - 1)
    }
}
