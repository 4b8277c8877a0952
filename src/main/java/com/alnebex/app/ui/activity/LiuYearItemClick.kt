/*
 * Handles a click on one entry of the mLlLiuYearLayout row in the same way as the mLlDaYunLayout
 * handler: the tapped view and its two labels become selected and bold, the other children are
 * reset, and the activity rebuilds the plate. Unlike that handler, it leaves luckyId and tp alone
 * and sets yly straight from the string at this index.
 */
package com.alnebex.app.ui.activity

import android.graphics.Typeface
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.util.ArrayList

class LiuYearItemClick(
    private val index: Int,
    private val lyView: View,
    private val mTvLn1: MyTextView,
    private val mTvLn2: MyTextView,
    private val activity: NewEightCharPlateActivity,
    private val lnYearDataList: ArrayList<*>,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (index == activity.yearId) return
        val liuYearLayout = activity.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
        val childCount = liuYearLayout.childCount
        for (i in 0 until childCount) {
            val lyView: View = liuYearLayout.getChildAt(i)
            if (lyView.isSelected) {
                lyView.isSelected = false
                val mTvLn1: MyTextView = lyView.findViewById(R.id.mTvLn1)
                mTvLn1.paint.typeface = Typeface.DEFAULT
                val mTvLn2: MyTextView = lyView.findViewById(R.id.mTvLn2)
                mTvLn2.paint.typeface = Typeface.DEFAULT
            }
        }
        lyView.isSelected = true
        mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
        activity.apply {
            yearId = index
            // Month and day become -1 and their request fields become empty, so only the year
            // choice carries into the rebuild.
            monthId = -1
            dayId = -1
            mPlatePostBean?.ylm = ""
            mPlatePostBean?.ylr = ""
            mPlatePostBean?.yly = lnYearDataList[index] as String
            createEightCharPlate()
        }
    }
}
