package com.alnebex.app.ui.activity

class ZListRefreshTask(private val listener: ZListItemClickListener, private val position: Int) : Runnable {
    override fun run() {
        // Position 0 sends an empty shengxiao instead of its content.
        listener.activity.mPlatePostBean.shengxiao = if (position == 0) "" else listener.activity.zList[position].content
        listener.activity.refresh(false)
    }
}
