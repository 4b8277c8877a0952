/*
 * Sets rigan from the tapped entry's content, empty for position 0, then calls refresh(false).
 */
package com.alnebex.app.ui.activity

class DListRefreshTask(private val listener:DListItemClickListener, private val position: Int) : Runnable {
    override fun run() {
        listener.activity.mPlatePostBean.rigan = if (position == 0) "" else listener.activity.dList[position].content
        listener.activity.refresh(false)
    }
}
