/*
 * Applies a clicked rigan row to mPlatePostBean: position 0 stores an empty string, and any other
 * position stores that row's content from dList. refresh(false) then reloads.
 */
package com.alnebex.app.ui.user

@Suppress("RemoveRedundantCallsOfConversionMethods")
internal class RiganDelayRunnable(private val riganItemClick: ExerciseRoomItemClickListener, private val position: Int)
    : Runnable {

    override fun run() {
        riganItemClick.fragment.mPlatePostBean.rigan =
            if (position == 0) "" else riganItemClick.fragment.dList[position].content
        riganItemClick.fragment.refresh(false)
    }

}
