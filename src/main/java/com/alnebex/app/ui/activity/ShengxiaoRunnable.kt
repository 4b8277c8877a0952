/*
 * Stores the zodiac chosen at position in the filter and refreshes; position 0 clears it to an
 * empty string.
 */
package com.alnebex.app.ui.activity

internal class ShengxiaoRunnable(private val activity: ExerciseRoomActivity, private val position: Int) : Runnable {
    override fun run() {
        activity.mPlatePostBean.shengxiao = if (position == 0) {
            ""
        } else {
            activity.zList.get(position)!!.content
        }

        activity.refresh(false)
    }

}
