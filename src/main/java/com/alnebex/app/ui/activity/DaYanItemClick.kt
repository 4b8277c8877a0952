/*
 * Handles a tap on one DaYan item in mLlDaYunLayout. It makes that item the only selected, bold
 * one, stores its index in luckyId and resets yearId and monthId. It then sets mPlatePostBean's
 * yly to the item's start year before calling createEightCharPlate.
 */
package com.alnebex.app.ui.activity

import android.graphics.Typeface
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.entity.DaYanItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class DaYanItemClick(
    private val index: Int,
    private val dyBean: DaYanItemBean,
    private val dyView: View,
    private val mTvXy1: MyTextView,
    private val mTvXy2: MyTextView,
    private val activity: MingLiMagicPlateActivity,
    private val dyDataList: ArrayList<*>,
    private val ln2DataList: ArrayList<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // This runs even on a repeat tap: with luckyId at 2, tapping item 2 only hides the message
        // and returns.
        activity.hideGongMsg()
        //1、点击的是否是当前选中的按钮，是：不处理，不是：2
        if (index == activity.luckyId) return
        //2、更改大运按钮显示
        activity.dyStr = activity.string(dyBean.leftStr)
        val mLinearLayout =
            activity.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        val childCount =
            mLinearLayout.childCount
        for (s in 0 until childCount) {
            val v =
                mLinearLayout.getChildAt(s)
            if (v.isSelected) {
                v.isSelected = false
                v.findViewById<MyTextView>(R.id.mTvXy1).paint.typeface =
                    Typeface.DEFAULT
                v.findViewById<MyTextView>(R.id.mTvXy2).paint.typeface =
                    Typeface.DEFAULT
            }
        }
        // Set after the clearing loop, so dyView stays selected even if it was among the children
        // that loop cleared.
        dyView.isSelected = true
        //2.1、字体变化
        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
        //3、更改数据类型和当前数据类型
        activity.luckyId = index
        // With yearId at 0, a later tap on year item 0 returns early in LyYearItemClick.
        activity.yearId = 0
        activity.monthId = -1
        //4、更改排盘起始时间：所选大运的起始年
        //4.1、如果切换大运时，存在流年流月，清空
        activity.mPlatePostBean?.ylm = ""
        activity.mPlatePostBean?.ylr = ""
        // ln2DataList needs an LNListBean at index, otherwise this line throws.
        activity.mPlatePostBean?.yly = (ln2DataList[index] as LNListBean).startYear.toString()
        //4.2、更改当前大运的值，用于判断天盘地盘的变化
        activity.mPlatePostBean?.tp = index
        //5、重新排盘
        activity.createEightCharPlate()

    }
}
