/*
 * Handles a tap on a month cell: it deselects every month cell and sets its two labels back to the
 * default typeface, then selects and bolds the tapped cell, stores its index as monthId, clears
 * the day choice and rebuilds the plate.
 */
package com.alnebex.app.ui.activity

import android.graphics.Typeface
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class NewEightCharBottomMonthClickListener(
    private val index: Int,
    private val lyView: View,
    private val mTvLy3: MyTextView,
    private val mTvLy4: MyTextView,
    private val activity: NewEightCharPlateActivity,
    private val lmDataList: ArrayList<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Re-tapping the current month does nothing.
        if (index == activity.monthId) {
            return
        }
        activity.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).let { layout ->
            val count = layout.childCount
            for (i in 0 until count) {
                val childAt = layout.getChildAt(i)
                if (childAt.isSelected) {
                    childAt.isSelected = false
                    // Only previously selected cells are reset, and each such cell must contain
                    // both label views.
                    childAt.findViewById<MyTextView>(R.id.mTvLy3).paint.typeface = Typeface.DEFAULT
                    childAt.findViewById<MyTextView>(R.id.mTvLy4).paint.typeface = Typeface.DEFAULT
                }
            }
        }
        lyView.isSelected = true
        mTvLy3.paint.typeface = Typeface.DEFAULT_BOLD
        mTvLy4.paint.typeface = Typeface.DEFAULT_BOLD
        activity.monthId = index
        // A new month clears the selected day
        activity.dayId = -1
        // The month is sent one-based (index 0 becomes "1"), and ylr is emptied to match the dayId
        // of -1.
        activity.mPlatePostBean?.ylm = (index + 1).toString() + ""
        activity.mPlatePostBean?.ylr = ""
        activity.createEightCharPlate()
    }
}
