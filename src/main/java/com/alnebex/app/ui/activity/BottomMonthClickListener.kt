/*
 * Handles a tap on one month cell in the month row: unless that month is already chosen, it moves
 * the selected state and bold text from the old cell to the tapped one, stores the month on the
 * activity and its post bean, then rebuilds the plate.
 */
package com.alnebex.app.ui.activity

import android.graphics.Typeface
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class BottomMonthClickListener(private val index: Int, private val lyView: View, private val mTvLy3: MyTextView, private val mTvLy4: MyTextView, private val activity: EightCharPlateActivity, private val lmDataList: java.util.ArrayList<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A repeat tap on the chosen month returns early, so the plate is not rebuilt.
        if (index == activity.monthId) {
            return
        }
        val mLlLiuYueLayout = activity.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
        // Clear the previously selected month item
        for (i in 0 until mLlLiuYueLayout.childCount) {
            val lnYueItem = mLlLiuYueLayout.getChildAt(i)
            if (lnYueItem.isSelected) {
                lnYueItem.isSelected = false
                val MTvLy3 = lnYueItem.findViewById<MyTextView>(R.id.mTvLy3)
                MTvLy3.paint.typeface = Typeface.DEFAULT
                val MTvLy4 = lnYueItem.findViewById<MyTextView>(R.id.mTvLy4)
                MTvLy4.paint.typeface = Typeface.DEFAULT
            }
        }
        lyView.isSelected = true
        mTvLy3.paint.typeface = Typeface.DEFAULT_BOLD
        mTvLy4.paint.typeface = Typeface.DEFAULT_BOLD
        activity.monthId = index
        if (activity.mPlatePostBean != null) {
            // ylm holds the month 1-based: the cell at index 0 sends "1", index 11 sends "12".
            activity.mPlatePostBean!!.ylm = (index + 1).toString()
        }
        activity.createEightCharPlate()
    }
}
