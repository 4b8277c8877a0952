/*
 * Handles a tap on one year item in mLlLiuYearLayout. It derives lnStr from the item's gz, calls
 * setBackground and makes the tapped item the only selected, bold one. It stores index in yearId,
 * resets monthId to -1 and sets mPlatePostBean's yly from lnYearDataList before calling
 * createEightCharPlate.
 */
package com.alnebex.app.ui.activity

import android.graphics.Typeface
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.ext.secondChar
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class LyYearItemClick(
    private val index: Int,
    private val bean: LYItemBean?,
    private val lyView: View,
    private val mTvLn1: MyTextView,
    private val mTvLn2: MyTextView,
    private val activity: MingLiMagicPlateActivity,
    private val lnYearDataList: ArrayList<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.hideGongMsg()
        //1、点击的是否是当前选中的按钮，是：不处理，不是：2
        if (index == activity.yearId) return
        // Empty when bean, its gz or the secondChar result is null; it is set before
        // setBackground, so that call sees the new lnStr.
        val lnStr = bean?.gz?.secondChar() ?: ""
        activity.lnStr = lnStr
        activity.setBackground()
        val mLinearLayout =
            activity.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
        val childCount =
            mLinearLayout.childCount
        for (s in 0 until childCount) {
            val v =
                mLinearLayout.getChildAt(s)
            if (v.isSelected) {
                v.isSelected = false
                v.findViewById<MyTextView>(R.id.mTvLn1).paint.typeface =
                    Typeface.DEFAULT
                v.findViewById<MyTextView>(R.id.mTvLn2).paint.typeface =
                    Typeface.DEFAULT
            }
        }
        // Selected only after the loop clears the others, so it is not undone if it is one of
        // them.
        lyView.isSelected = true
        //2.1、字体变化
        mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
        //3、更改数据类型和当前数据类型
        activity.yearId = index
        activity.monthId = -1
        //4、更改排盘起始时间：流年列表的年
        //4.1、如果切换流年时，存在流月流日，清空
        activity.mPlatePostBean?.ylm = ""
        activity.mPlatePostBean?.ylr = ""
        // lnYearDataList must hold a String at index, otherwise the cast throws.
        activity.mPlatePostBean?.yly = lnYearDataList[index] as String
        //5、重新排盘
        activity.createEightCharPlate()
    }
}
