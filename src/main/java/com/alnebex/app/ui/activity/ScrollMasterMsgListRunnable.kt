/*
 * Scrolls the activity's master message list to its last entry, position list size minus one: with
 * 5 items, position 4.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.view.MyEpoxyRecyclerView

//看大师说课程详情
internal class ScrollMasterMsgListRunnable(private val owner: MasterSayCourseDetailsActivity) : Runnable {
    override fun run() {
        owner.findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
            .scrollToPosition(owner.masterMsgController.list.size - 1)
    }
}
