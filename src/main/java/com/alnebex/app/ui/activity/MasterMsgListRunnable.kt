package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.view.MyEpoxyRecyclerView

//直播间
internal class MasterMsgListRunnable(private val listener: LiveRoomActivityMsgListener) : Runnable {
    /**
     * Scrolls the master message list to its last item.
     */
    override fun run() {
        listener.activity.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
            .scrollToPosition(listener.activity.masterMsgList.size - 1)
    }
}
