/*
 * Handles a tap on one year cell in the year row: unless that year is already chosen, it moves the
 * selected state and bold text to the tapped cell, stores the year on the activity and its post
 * bean, clears any month choice and rebuilds the plate.
 */
package com.alnebex.app.ui.activity

import android.graphics.Typeface
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class BottomYearClickListener(private val index: Int, private val lyView: View, private val mTvLn1: MyTextView, private val mTvLn2: MyTextView, private val activity: EightCharPlateActivity, private val lnYearDataList: java.util.ArrayList<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A repeat tap on the current year returns early, so an existing month choice survives.
        if (index == activity.yearId) {
            return
        }
        val mLlLiuYearLayout = activity.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
        // Clear the previously selected year item
        for (i in 0 until mLlLiuYearLayout.childCount) {
            val lnYearItem = mLlLiuYearLayout.getChildAt(i)
            if (lnYearItem.isSelected) {
                lnYearItem.isSelected = false
                val MTvLn1 = lnYearItem.findViewById<MyTextView>(R.id.mTvLn1)
                MTvLn1.paint.typeface = Typeface.DEFAULT
                val MTvLn2 = lnYearItem.findViewById<MyTextView>(R.id.mTvLn2)
                MTvLn2.paint.typeface = Typeface.DEFAULT
            }
        }
        lyView.isSelected = true
        mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
        activity.yearId = index
        // A new year drops the month: monthId becomes -1 here and ylm is emptied below.
        activity.monthId = -1
        if (activity.mPlatePostBean != null) {
            activity.mPlatePostBean!!.ylm = ""
            // yly takes the year string at this cell's position; the list must hold Strings there
            // or the cast throws.
            activity.mPlatePostBean!!.yly = lnYearDataList[index] as String
        }
        activity.createEightCharPlate()
    }
}
