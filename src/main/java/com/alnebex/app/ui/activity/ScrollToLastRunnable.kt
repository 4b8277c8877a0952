package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.view.MyEpoxyRecyclerView

/**
 * 滚动到最后一条消息
 */
internal class ScrollToLastRunnable(private val sync: MasterMsgSyncLambda) : Runnable {
    /**
     * Scrolls to the last index, e.g. 10 messages gives position 9.
     */
    override fun run() {
        sync.receiver.listener.activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
            .scrollToPosition(sync.receiver.listener.activity.masterMsgController.list.size - 1)
    }
}
