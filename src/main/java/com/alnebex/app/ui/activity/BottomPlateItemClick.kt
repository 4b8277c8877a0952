/*
 * Handles a tap on one entry of the mLlDaYunLayout row. A tap on the entry already stored as
 * luckyId is ignored. Otherwise the selected look moves to this entry and the plate is rebuilt for
 * it. The activity's state is updated before createEightCharPlate runs, so the rebuild sees the
 * new entry, its start year and the reset year and month.
 */
package com.alnebex.app.ui.activity

import android.graphics.Typeface
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class BottomPlateItemClick(
    private val index: Int,
    private val dyView: View,
    private val mTvXy1: MyTextView,
    private val mTvXy2: MyTextView,
    private val activity: EightCharPlateActivity,
    private val dyDataList: MutableList<*>,
    private val ln2DataList: MutableList<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (index == activity.luckyId) {
            return
        }
        val layout = activity.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        // Every selected child is reset, and each one is expected to hold mTvXy1 and mTvXy2 views.
        for (i in 0 until layout.childCount) {
            val childAt = layout.getChildAt(i)
            if (childAt.isSelected) {
                childAt.isSelected = false
                childAt.findViewById<MyTextView>(R.id.mTvXy1).paint.typeface = Typeface.DEFAULT
                childAt.findViewById<MyTextView>(R.id.mTvXy2).paint.typeface = Typeface.DEFAULT
            }
        }
        dyView.isSelected = true
        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
        activity.luckyId = index
        activity.yearId = 0
        activity.monthId = -1
        activity.mPlatePostBean?.ylm = ""
        // index must lie within ln2DataList and point at an LNListBean.
        activity.mPlatePostBean?.yly = "${(ln2DataList[index] as LNListBean).startYear}"
        activity.mPlatePostBean?.tp = index
        activity.createEightCharPlate()
    }
}
