/*
 * Handles a click on one entry of the mLlDaYunLayout row and moves the selected, bold state onto
 * it. It clears selection and bold text from every other child and marks its own view and labels.
 * It then resets the activity's indices and request fields and calls createEightCharPlate.
 */
package com.alnebex.app.ui.activity

import android.graphics.Typeface
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.util.ArrayList

class DaYunItemClick(
    private val index: Int,
    private val dyView: View,
    private val mTvXy1: MyTextView,
    private val mTvXy2: MyTextView,
    private val activity: NewEightCharPlateActivity,
    private val dyDataList: ArrayList<*>,
    private val ln2DataList: ArrayList<*>,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tapping the entry that is already selected does nothing, which avoids a repeat rebuild.
        if (index == activity.luckyId) return
        val dyLayout = activity.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        val childCount = dyLayout.childCount
        for (i in 0 until childCount) {
            val myxyView: View = dyLayout.getChildAt(i)
            if (myxyView.isSelected) {
                myxyView.isSelected = false
                val myxyMTvXy: MyTextView = myxyView.findViewById(R.id.mTvXy1)
                myxyMTvXy.paint.typeface = Typeface.DEFAULT
                val myxyXyName: MyTextView = myxyView.findViewById(R.id.mTvXy2)
                myxyXyName.paint.typeface = Typeface.DEFAULT
            }
        }
        dyView.isSelected = true
        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
        activity.apply {
            luckyId = index
            // The year index resets to 0 but month and day go to -1, and yly takes the start year
            // of the ln2DataList row at the same index.
            yearId = 0
            monthId = -1
            dayId = -1
            mPlatePostBean?.ylm = ""
            mPlatePostBean?.ylr = ""
            mPlatePostBean?.yly = (ln2DataList[index] as LNListBean).startYear.toString()
            mPlatePostBean?.tp = index
            createEightCharPlate()
        }
    }
}
