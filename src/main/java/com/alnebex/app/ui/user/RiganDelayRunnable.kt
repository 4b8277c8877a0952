package com.alnebex.app.ui.user

@Suppress("RemoveRedundantCallsOfConversionMethods")
internal class RiganDelayRunnable(private val riganItemClick: RiganItemClick, private val position: Int)
    : Runnable {

    /**
     * Position 0 means no rigan filter; any other position uses its dList content.
     */
    override fun run() {
        riganItemClick.exerciseRoomFragment.mPlatePostBean.rigan =
            if (position == 0) "" else riganItemClick.exerciseRoomFragment.dList[position].content
        riganItemClick.exerciseRoomFragment.refresh(false)
    }

}
