package com.alnebex.app.ui.chatroom

import android.graphics.Typeface
import android.view.View

import androidx.core.view.children

import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class LiuYearClickListener constructor(
    private val index: Int,
    private val lyView: View,
    private val mTvLn1: MyTextView,
    private val mTvLn2: MyTextView,
    private val fragment: ChatEightCharItemFragment,
    private val lnYearDataList: ArrayList<String>,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A click on the year already selected does nothing, so no repeat plate request is made.
        if (index == fragment.yearId) return
        val layout = fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
        // Only one year row stays selected and bold. Every previously selected row is reset before
        // this one is marked.
        for (view in layout.children) {
            if (view.isSelected) {
                view.isSelected = false
                view.findViewById<MyTextView>(R.id.mTvLn1).let {
                    it.paint.typeface = Typeface.DEFAULT
                }
                view.findViewById<MyTextView>(R.id.mTvLn2).let {
                    it.paint.typeface = Typeface.DEFAULT
                }
            }
        }
        lyView.isSelected = true
        mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
        fragment.yearId = index
        // index must be within lnYearDataList.
        fragment.yearIdStr = lnYearDataList[index]
        fragment.switchGuaYunIndex(fragment.currentGyIndex)
        // A new year clears the month and day selection (-1) and their post fields. It then
        // requests the plate with yly set to this year.
        fragment.monthId = -1
        fragment.dayId = -1
        fragment.mPlatePostBean?.ylm = ""
        fragment.mPlatePostBean?.ylr = ""
        fragment.mPlatePostBean?.yly = lnYearDataList[index]
        fragment.createEightCharPlate()
    }
}
