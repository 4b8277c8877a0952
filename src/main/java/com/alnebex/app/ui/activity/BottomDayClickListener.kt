/*
 * Handles a tap on a day cell: it deselects every cell in the day layout, selects the tapped one,
 * stores its index as the activity's dayId and rebuilds the plate.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout

class BottomDayClickListener(
    private val index: Int,
    private val lyView: View,
    private val activity: NewEightCharPlateActivity
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Re-tapping the current day returns early, so the plate is not rebuilt.
        if (index == activity.dayId) {
            return
        }
        activity.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).let { layout ->
            val count = layout.childCount
            for (i in 0 until count) {
                val childAt = layout.getChildAt(i)
                if (childAt.isSelected) {
                    childAt.isSelected = false
                }
            }
        }
        lyView.isSelected = true
        activity.dayId = index
        // The zero-based index is sent one-based, so index 4 becomes "5".
        activity.mPlatePostBean?.ylr = (index + 1).toString() + ""
        activity.createEightCharPlate()
    }
}
