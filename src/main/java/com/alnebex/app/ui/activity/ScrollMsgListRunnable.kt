/*
 * Scrolls the activity's msgAdapter list to its final item, at data size minus one.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.view.MyRecycleView

//看大师说课程详情
internal class ScrollMsgListRunnable(private val owner: MasterSayCourseDetailsActivity) : Runnable {
    override fun run() {
        owner.findViewById<MyRecycleView>(R.id.mRvMsgList)
            .scrollToPosition(owner.msgAdapter.data.size - 1)
    }
}
