package com.alnebex.app.ui.chatroom

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.LnItemAdapter
import com.alnebex.app.adapter.ShenShaListAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.DaYanItemBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * Draws the lower half of an eight-character plate from mEightPlateBean: the 大运 row, the 流年 rows,
 * a 流月 or 流日 row, and the 神煞 columns.
 */
class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    /**
     * Holds the plate that showBottomPlateLayout reads. Every section below is rebuilt from it.
     */
    private var mEightPlateBean: EightCharPlateBean? = null

    /**
     * Receives the chosen tp and yly as the plate is drawn.
     */
    private var mPlatePostBean: PlatePostBean? = null

    /** 大运当前选中 */
    private var luckyId = 1

    /** 流年当前选中 */
    private var yearId = -1
    /**
     * The year string at yearId, kept together with the index.
     */
    private var yearIdStr = ""

    /** 流月当前选中 */
    private var monthId = -1

    /**
     * -1 shows the 流日 list. Any other value shows the 流日神煞 line for the chosen day instead.
     */
    private var dayId = -1

    /** 当前排盘模式  true 三盘 false 六盘 */
    private var mPlateModeIsThree = true

    /**
     * Passed as is to switchGuaYunIndex when the current 流年 is found.
     */
    private var currentGyIndex = -1

    /** 当前显示哪个层 */
    private var currentCGIndex = 3

    /**
     * Clears and re-inflates every container it fills, so it can run again after a selection
     * changes. Every step uses view!!, so it must only run while the fragment's view exists.
     */
    private fun showBottomPlateLayout() {
        // In showmode "2", luckyId is -1, so no 大运 column and no 流年 cell is selected, and the 流年,
        // 流月 and 流日 sections are hidden further down.
        if (TextUtils.equals("2", mEightPlateBean?.showmode)) {
            luckyId = -1
        } else {
            // A missing nowdyxu falls back to 0, the 小运 column. Columns 1 and up are the 大运
            // periods in qy order.
            luckyId = mEightPlateBean?.dayunTwo?.nowdyxu?.toInt() ?: 0
        }
        // tp mirrors luckyId, so it is -1 in showmode "2".
        mPlatePostBean?.tp = luckyId
// 小运还是大运
        view!!.findViewById<MyTextView>(R.id.mTvNz)?.text = if (luckyId == 0) "小运" else "大运"

        val lyKeyList = arrayListOf<String>()
        val lyValueList = arrayListOf<LYItemBean>()
        val showLnYearValueList = arrayListOf<LYItemBean>()
        val showLnYearStrList = arrayListOf<String>()

// 小运 流年
        mEightPlateBean?.xiaoyun?.ly?.sortReturnKey()?.let {
            lyKeyList.addAll(it)
            showLnYearStrList.addAll(it)
        }
        // Each sorted 小运 流年 item takes the xy entry at the same index. This assumes xy is ordered
        // like the sorted ly values. Because these same objects go into lyValueList, the value
        // also shows up later as mTvLn5.
        mEightPlateBean?.xiaoyun?.ly?.sortReturnValue()
            ?.let {
                it.forEachIndexed { index, lyItem ->
                    lyItem?.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
                }
                lyValueList.addAll(it)
                showLnYearValueList.addAll(it)
            }

        // Only the display lists are emptied here, so they hold just the source picked below.
        // lyKeyList and lyValueList keep the 小运 data, which the first 流年 column and the first 大运
        // item still use.
        showLnYearValueList.clear()
        showLnYearStrList.clear()

// 小运
        if (luckyId <= 0) {
            showLnYearStrList.addAll(lyKeyList)
            showLnYearValueList.addAll(lyValueList)
        } else {
            mEightPlateBean?.dayunTwo?.ly?.get(luckyId.toString())?.let {
                it.sortReturnKey()?.let { keyList ->
                    showLnYearStrList.addAll(keyList)
                }
                it.sortReturnValue()?.let { valueList ->
                    showLnYearValueList.addAll(valueList)
                }
            }
        }

        // Every match overwrites yearId, so the last matching index wins. If nothing matches,
        // yearId keeps its earlier value. switchGuaYunIndex runs once for each match.
        showLnYearStrList.forEachIndexed { index, str ->
            if (TextUtils.equals(str, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = index
                yearIdStr = str
                switchGuaYunIndex(currentGyIndex)
                mPlatePostBean?.yly = str
            }
        }


        // Column 0 is the 小运 run and column n is the nth 大运. This is why showLNList can be indexed
        // by luckyId below.
        val showLNList = arrayListOf<LNListBean>()

        val xyLnList = LNListBean()

        // This needs at least one 小运 year, because an empty list throws here.
        xyLnList.startYear = lyKeyList[0]
        xyLnList.endYear = lyKeyList[lyKeyList.size - 1]

        val lNItemBeanList = arrayListOf<LNItemBean>()
        lyValueList.forEachIndexed { index, lyItemBean ->
            lNItemBeanList.add(LNItemBean(index, lyItemBean?.gz ?: "", false))
        }
        xyLnList.list = lNItemBeanList

        showLNList.add(xyLnList)


        //大运
        val mainValueList = arrayListOf<List<LYItemBean>>()

        val dayunLy = mEightPlateBean?.dayunTwo?.ly
        // The position in this sorted key order is used as the index into qy below. The sorted
        // keys of dayunTwo.ly must therefore line up with qy.
        dayunLy?.sortReturnAnyKey()
            ?.forEach { ly ->
                dayunLy[ly]?.let {
                    mainValueList.add(it.sortReturnValue())
                }
            }


        //大运 流年
        mainValueList.forEachIndexed { index, list ->
            val lnList = LNListBean()
            // A 大运 spans ten years, so the end year is the start plus 9. For example, "1990" gives
            // "1999". A start that is not numeric makes toInt() throw.
            lnList.startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
            lnList.endYear =
                ((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt() ?: 0) + 9).toString()
            val lnItemBeanList = arrayListOf<LNItemBean>()
            list.forEachIndexed { index2, lyItemBean ->
                lnItemBeanList.add(LNItemBean(index2, lyItemBean?.gz ?: "", false))
            }

            lnList.list = lnItemBeanList
            showLNList.add(lnList)
        }

        // With luckyId -1 or no current year found, no cell is marked. Otherwise yearId is treated
        // as an index into the selected column's list.
        if (luckyId != -1 && yearId != -1) {
            showLNList[luckyId].list?.get(yearId)?.isCheck = true
        }

        val mLYMList = ArrayList<DaYanItemBean>()

        // The 小运 item covers ages from 1 up to the year before qynianling. For example, qynianling
        // 8 gives "1-7岁". A value of 2 or less, a missing value, or a non-numeric value gives
        // "1岁".
        val firstAge = if ((mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1) <= 2) {
            "1岁"
        } else {
            "1-${(mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1) - 1}岁"
        }
        // Item 0 is the 小运 entry, and its three text fields stay empty. The substring calls below
        // run only when index > 0, so these empty strings are never split.
        mLYMList.add(
            DaYanItemBean(
                0,
                lyKeyList[0],
                firstAge,
                "",
                "",
                ""
            )
        )
        // Item i+1 takes the ith element of qy, sc, dy, ss and cs. Those lists are assumed to be
        // at least as long as qy.
        mEightPlateBean?.dayunTwo?.qy?.forEachIndexed { index, year ->

            mLYMList.add(
                DaYanItemBean(
                    index + 1,
                    year,
                    "${mEightPlateBean?.dayunTwo?.sc?.get(index)}岁",
                    mEightPlateBean?.dayunTwo?.dy?.get(index).toString(),
                    mEightPlateBean?.dayunTwo?.ss?.get(index).toString(),
                    mEightPlateBean?.dayunTwo?.cs?.get(index).toString()
                )
            )
        }

        // The row is rebuilt from scratch on every call. Without this clear, items would pile up.
        if (view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).childCount > 0) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        }


        // The row grows 13dp for each relation line shown. 0 lines is 70dp, 1 is 83dp and 2 is
        // 96dp. Unknown values use 70dp.
        val height = when (mEightPlateBean?.dayunTwo?.dy_gzgx_show) {
            "0" -> {70.dp}
            "1" -> 83.dp
            "2" -> 96.dp
            else -> 70.dp
        }
        // Assigning layoutParams back, not just editing them, makes the framework request a new
        // layout so the new height takes effect.
        view!!.findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams =
            view!!.findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams.also {
                it.height = height
            }

        //显示大运
        mLYMList.forEachIndexed { index, dayunItem ->
            val dayunITemView =
                LayoutInflater.from(context).inflate(R.layout.item_plate_dy, null, false)
            val mTvGZGX1 = dayunITemView.findViewById<MyTextView>(R.id.mTvGZGX1)
            val mTvGZGX2 = dayunITemView.findViewById<MyTextView>(R.id.mTvGZGX2)
            val mTvDyYear = dayunITemView.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = dayunITemView.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvDy1 = dayunITemView.findViewById<MyTextView>(R.id.mTvDy1)
            val mTvDy2 = dayunITemView.findViewById<MyTextView>(R.id.mTvDy2)
            val mLlDy1 = dayunITemView.findViewById<MyLinearLayout>(R.id.mLlDy1)
            val mLlDy2 = dayunITemView.findViewById<MyLinearLayout>(R.id.mLlDy2)
            val mTvXy3 = dayunITemView.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 = dayunITemView.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvXy5 = dayunITemView.findViewById<MyTextView>(R.id.mTvXy5)

            // The view is inflated with a null root, so it has no layoutParams until addView gives
            // it defaults. The copy below must therefore come after addView.
            view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).addView(dayunITemView)
            dayunITemView.layoutParams = LinearLayout.LayoutParams(dayunITemView.layoutParams).apply {
                // The width after 37dp of padding is shared evenly, and integer division drops the
                // remainder. For example, 1080px at 3x density minus 111px leaves 969px, and 969 /
                // 11 items gives 88px each.
                width = (this@ChatEightCharItemFragment.getScreenWidth() - 37.dp) / mLYMList.size
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }


            // 0 and 8 are View.VISIBLE and View.GONE. Item 0 shows mTypeLayout1 and hides
            // mTypeLayout2 and mTvDyType. Every other item does the reverse.
            val typeLayout1Ext = if (index == 0) Success(0) else OtherWise
            dayunITemView.findViewById<MyLinearLayout>(R.id.mTypeLayout1).visibility =
                when (typeLayout1Ext) {
                    is Success -> typeLayout1Ext.data
                    OtherWise -> 8
                }

            val typeLayout2Ext = if (index == 0) Success(8) else OtherWise
            dayunITemView.findViewById<MyLinearLayout>(R.id.mTypeLayout2).visibility =
                when (typeLayout2Ext) {
                    is Success -> typeLayout2Ext.data
                    OtherWise -> 0
                }

            val dyTypeExt = if (index == 0) Success(8) else OtherWise
            dayunITemView.findViewById<MyTextView>(R.id.mTvDyType).visibility =
                when (dyTypeExt) {
                    is Success -> dyTypeExt.data
                    OtherWise -> 0
                }

            mTvDyYear?.text = dayunItem.year

            mTvDyAge?.text = dayunItem.age
            if (index > 0) {
                // dy and ss strings need at least two characters each, or substring throws.
                mTvDy1.text = dayunItem.leftStr.substring(0, 1)
                mTvDy2.text = dayunItem.leftStr.substring(1, 2)
                mTvXy3.text = dayunItem.rightStr.substring(0, 1)
                mTvXy4.text = dayunItem.rightStr.substring(1, 2)
                mTvXy5.text = dayunItem.botStr
                // The index is one less here because item 0 is the 小运 entry, which has no dygzgx
                // row.
                val gzgx = mEightPlateBean?.dayunTwo?.dygzgx?.get(index - 1)
                // dy_gzgx_show is the number of relation slots: "2" uses both, "1" uses only the
                // first, and anything else hides both. Each entry is a pair where [0] "C" gives a
                // red background, any other value gives green, and [1] is the label.
                if (TextUtils.equals(
                        "2", mEightPlateBean?.dayunTwo?.dy_gzgx_show
                    )
                ) {
                    if (gzgx.isNullOrEmpty()) {
                        mTvGZGX1.inVisible()
                        mTvGZGX2.inVisible()
                    } else if (gzgx.size > 0) {
                        val first = gzgx[0]
                        // The first slot stays hidden when its label is empty.
                        if (!TextUtils.isEmpty(first?.get(1))) {
                            mTvGZGX1.visible()
                            mTvGZGX1.text = first?.get(1)
                            if (TextUtils.equals("C", first?.get(0))) {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX1.inVisible()
                        }

                        // The second slot is shown whenever a second entry exists, even if its
                        // label is empty.
                        if (gzgx.size > 1) {
                            mTvGZGX2.visible()
                            val second = gzgx[1]
                            mTvGZGX2.text = second?.get(1)

                            if (TextUtils.equals("C", second?.get(0))) {
                                mTvGZGX2.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX2.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX2.inVisible()
                        }
                    } else {
                        mTvGZGX1.inVisible()
                        mTvGZGX2.inVisible()
                    }
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvGZGX2.gone()
                    if (gzgx.isNullOrEmpty()) {
                        mTvGZGX1.inVisible()
                    } else if (gzgx.size > 0) {
                        val first = gzgx[0]
                        if (!TextUtils.isEmpty(first?.get(1))) {
                            mTvGZGX1.visible()
                            mTvGZGX1.text = first?.get(1)
                            if (TextUtils.equals("C", first?.get(0))) {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX1.inVisible()
                        }
                    } else {
                        mTvGZGX1.inVisible()
                    }
                } else {
                    mTvGZGX1.gone()
                    mTvGZGX2.gone()
                }

            } else {
                // The 小运 item keeps the same slot layout as the other items but shows no text.
                if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvGZGX1.inVisible()
                    mTvGZGX2.inVisible()
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvGZGX1.inVisible()
                    mTvGZGX2.gone()
                } else {
                    mTvGZGX1.gone()
                    mTvGZGX2.gone()
                }
            }


            // The column whose index equals luckyId is highlighted and bold. With -1, no column
            // is.
            if (index == luckyId) {
                dayunITemView.isSelected = true
                mTvDy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvDy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                dayunITemView.isSelected = false
                mTvDy1.paint.typeface = Typeface.DEFAULT
                mTvDy2.paint.typeface = Typeface.DEFAULT
            }

            dayunITemView.setOnClickListener(
                DayunClickListener(
                    index,
                    dayunITemView,
                    mTvDy1,
                    mTvDy2,
                    this,
                    mLYMList,
                    showLNList
                )
            )
        }

        // Every showmode except "2" shows the 流年, 流月 and 流日 sections. Which of 流月 or 流日 is filled
        // depends on monthId.
        if (!TextUtils.equals("2", mEightPlateBean?.showmode)) {
            view!!.findViewById<View>(R.id.mViewLnAndDy).visible()
            view!!.findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).visible()
            view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).visible()

            view!!.findViewById<View>(R.id.mFlLrView).visible()
            view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()
            view!!.findViewById<View>(R.id.mFlLrView1).visible()
            view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()

            if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).removeAllViews()
            }

            // showLnYearStrList and showLnYearValueList are filled from the same source, so they
            // are expected to be the same length.
            showLnYearValueList.forEachIndexed { index, lnItem ->
                val lnITemView =
                    LayoutInflater.from(context).inflate(R.layout.item_plate_ln, null, false)

                val mTvLnYear = lnITemView.findViewById<MyTextView>(R.id.mTvLnYear)
                val mTvGZGX1 = lnITemView.findViewById<MyTextView>(R.id.mTvGZGX1)
                val mTvGZGX2 = lnITemView.findViewById<MyTextView>(R.id.mTvGZGX2)
                val mTvLn1 = lnITemView.findViewById<MyTextView>(R.id.mTvLn1)
                val mTvLn2 = lnITemView.findViewById<MyTextView>(R.id.mTvLn2)
                val mTvLn3 = lnITemView.findViewById<MyTextView>(R.id.mTvLn3)
                val mTvLn4 = lnITemView.findViewById<MyTextView>(R.id.mTvLn4)
                val mTvLn5 = lnITemView.findViewById<MyTextView>(R.id.mTvLnType)
                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).addView(lnITemView)

                mTvLnYear.text = showLnYearStrList[index]

                mTvLn1.text = lnItem?.gz?.firstChar()
                mTvLn2.text = lnItem?.gz?.secondChar()
                mTvLn3.text = lnItem?.sh?.firstChar()
                mTvLn4.text = lnItem?.sh?.secondChar()
                mTvLn5.text = lnItem?.xygz

                lnITemView.layoutParams = LinearLayout.LayoutParams(lnITemView.layoutParams).apply {
                    // Each row shows ten years, so each cell gets a tenth of the width after 38dp
                    // of padding.
                    width = (this@ChatEightCharItemFragment.getScreenWidth() - 38.dp) / 10
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }

                if (yearId == index) {
                    lnITemView.isSelected = true
                    mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
                    mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
                } else {
                    lnITemView.isSelected = false
                    mTvLn1.paint.typeface = Typeface.DEFAULT
                    mTvLn2.paint.typeface = Typeface.DEFAULT
                }

                // ly_gzgx_show follows the same slot rules as dy_gzgx_show above.
                val gzgx = lnItem?.gzgx
                if (TextUtils.equals(
                        "2", mEightPlateBean?.dayunTwo?.ly_gzgx_show
                    )
                ) {
                    if (gzgx.isNullOrEmpty()) {
                        mTvGZGX1.inVisible()
                        mTvGZGX2.inVisible()
                    } else if (gzgx.size > 0) {
                        val first = gzgx[0]
                        if (!TextUtils.isEmpty(first?.get(1))) {
                            mTvGZGX1.visible()
                            mTvGZGX1.text = first?.get(1)
                            if (TextUtils.equals("C", first?.get(0))) {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX1.inVisible()
                        }

                        if (gzgx.size > 1) {
                            mTvGZGX2.visible()
                            val second = gzgx[1]
                            mTvGZGX2.text = second?.get(1)

                            if (TextUtils.equals("C", second?.get(0))) {
                                mTvGZGX2.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX2.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX2.inVisible()
                        }
                    } else {
                        mTvGZGX1.inVisible()
                        mTvGZGX2.inVisible()
                    }
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.ly_gzgx_show)) {
                    mTvGZGX2.gone()
                    if (gzgx.isNullOrEmpty()) {
                        mTvGZGX1.inVisible()
                    } else if (gzgx.size > 0) {
                        val first = gzgx[0]
                        if (!TextUtils.isEmpty(first?.get(1))) {
                            mTvGZGX1.visible()
                            mTvGZGX1.text = first?.get(1)
                            if (TextUtils.equals("C", first?.get(0))) {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvGZGX1.inVisible()
                        }
                    } else {
                        mTvGZGX1.inVisible()
                    }
                } else {
                    mTvGZGX1.gone()
                    mTvGZGX2.gone()
                }

                lnITemView.setOnClickListener(
                    LiuYearClickListener(
                        index,
                        lnITemView,
                        mTvLn1,
                        mTvLn2,
                        this,
                        showLnYearStrList
                    )
                )
            }

            if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).removeAllViews()
            }

            // One column per run: the 小运 run first, then each 大运. Each column's width is an even
            // share of the width after 38dp of padding.
            showLNList.forEachIndexed { index, lnList ->
                val lnList2ITemView =
                    LayoutInflater.from(context).inflate(R.layout.item_plate_ln2, null, false)
                val mTvStartYear = lnList2ITemView.findViewById<MyTextView>(R.id.mTvStartYear)
                val mTvEndYear = lnList2ITemView.findViewById<MyTextView>(R.id.mTvEndYear)
                val mRvLnItem = lnList2ITemView.findViewById<RecyclerView>(R.id.mRvLnItem)

                mRvLnItem.layoutManager = LinearLayoutManager(context)
                val lnItemAdapter = LnItemAdapter()
                mRvLnItem.adapter = lnItemAdapter
                lnItemAdapter.setList(lnList.list)
                // The listener gets the whole showLNList so it can move the checked cell between
                // columns.
                lnItemAdapter.setLNItemClickListener(
                    LnItemClickListener(
                        lnList,
                        index,
                        this,
                        showLNList
                    )
                )

                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).addView(lnList2ITemView)

                mTvStartYear.text = lnList.startYear
                mTvEndYear.text = lnList.endYear

                lnList2ITemView.layoutParams = LinearLayout.LayoutParams(lnList2ITemView.layoutParams).apply {
                    width = (this@ChatEightCharItemFragment.getScreenWidth() - 38.dp) / showLNList.size
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }


            }


            // 展示流月列表
            if (monthId == -1) {

                mEightPlateBean?.dayunTwo?.lm?.let { lm ->
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).visible()
                    view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).visible()
                    var lyList: ArrayList<LYItemBean> = arrayListOf()
                    val lmMap = mEightPlateBean?.dayunTwo?.lm
                    // Months appear in sortReturnAnyKey order, and null values are skipped.
                    lmMap?.sortReturnAnyKey()?.forEach { it ->
                        val value = lmMap[it]
                        value?.let {
                            lyList.add(value)

                        }
                    }
                    if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).childCount > 0) {
                        view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).removeAllViews()
                    }



                    // Same height steps as the 大运 row: 70, 83 and 96dp for 0, 1 and 2 relation
                    // lines.
                    val heightLM = when (mEightPlateBean?.dayunTwo?.lm_gzgx_show) {
                        "0" ->70.dp

                        "1" -> 83.dp

                        "2" -> 96.dp

                        else -> 70.dp

                    }
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams =
                        view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams.also {
                            it.height = heightLM
                        }

                    lyList.forEachIndexed { index, liuyue ->
                        val liuYueITemView =
                            LayoutInflater.from(context).inflate(R.layout.item_plate_ly, null, false)

                        val mTvGZGX1 = liuYueITemView.findViewById<MyTextView>(R.id.mTvGZGX1)
                        val mTvGZGX2 = liuYueITemView.findViewById<MyTextView>(R.id.mTvGZGX2)
                        val mTvLiuYue1 = liuYueITemView.findViewById<MyTextView>(R.id.mTvLiuYue1)
                        val mTvLy2 = liuYueITemView.findViewById<MyTextView>(R.id.mTvLy2)
                        val mTvLy3 = liuYueITemView.findViewById<MyTextView>(R.id.mTvLy3)
                        val mTvLy4 = liuYueITemView.findViewById<MyTextView>(R.id.mTvLy4)
                        val mTvLy5 = liuYueITemView.findViewById<MyTextView>(R.id.mTvLy5)

                        view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).addView(liuYueITemView)


                        mTvLiuYue1.text = liuyue.name
                        mTvLy2.text = liuyue.riqi
                        // gz needs at least two characters, or substring throws.
                        mTvLy3.text = liuyue.gz?.substring(0, 1)
                        mTvLy4.text = liuyue.gz?.substring(1, 2)
                        mTvLy5.text = liuyue.sh

                        liuYueITemView.layoutParams = LinearLayout.LayoutParams(liuYueITemView.layoutParams).apply {
                            // If lyList is empty this loop never runs, so the division by its size
                            // never sees zero.
                            width = (this@ChatEightCharItemFragment.getScreenWidth() - 37.dp) / lyList.size
                        }

                        val gzgx = liuyue.gzgx
                        if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.lm_gzgx_show)) {
                            if (gzgx.isNullOrEmpty()) {
                                mTvGZGX1.inVisible()
                                mTvGZGX2.inVisible()
                            } else if (gzgx.size > 0) {
                                val first = gzgx[0]
                                if (!TextUtils.isEmpty(first?.get(1))) {
                                    mTvGZGX1.visible()
                                    mTvGZGX1.text = first?.get(1)
                                    if (TextUtils.equals("C", first?.get(0))) {
                                        mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvGZGX1.inVisible()
                                }

                                if (gzgx.size > 1) {
                                    mTvGZGX2.visible()
                                    val second = gzgx[1]
                                    mTvGZGX2.text = second?.get(1)


                                    if (TextUtils.equals("C", second?.get(0))) {
                                        mTvGZGX2.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvGZGX2.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvGZGX2.inVisible()
                                }

                            } else {
                                mTvGZGX1.inVisible()
                                mTvGZGX2.inVisible()
                            }
                        } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.lm_gzgx_show)) {
                            mTvGZGX2.gone()
                            if (gzgx.isNullOrEmpty()) {
                                mTvGZGX1.inVisible()
                            } else if (gzgx.size > 0) {
                                val first = gzgx[0]
                                if (!TextUtils.isEmpty(first?.get(1))) {
                                    mTvGZGX1.visible()
                                    mTvGZGX1.text = first?.get(1)
                                    if (TextUtils.equals("C", first?.get(0))) {
                                        mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvGZGX1.inVisible()
                                }
                            } else {
                                mTvGZGX1.inVisible()
                            }
                        } else {
                            mTvGZGX1.gone()
                            mTvGZGX2.gone()
                        }

                        liuYueITemView.setOnClickListener(
                            LiuYueClickListener(
                                index,
                                liuYueITemView,
                                mTvLy3,
                                mTvLy4,
                                this,
                                lyList
                            )
                        )
                    }
                } ?: let {
                    // forEachIndexed returns Unit, so this branch runs only when lm is null.
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()
                    view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
                }


                view!!.findViewById<View>(R.id.mFlLrView).gone()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
                view!!.findViewById<View>(R.id.mFlLrView1).gone()
                view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()
            } else {
                view!!.findViewById<View>(R.id.mFlLrView).visible()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()

                // With no day chosen, the list of days is shown and the 流日神煞 line is hidden. After
                // a day is chosen, only the 神煞 line is shown.
                if (dayId == -1) {
                    view!!.findViewById<View>(R.id.mFlLrView1).gone()
                    view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()
                    mEightPlateBean?.dayunTwo?.ld?.let { ld ->
                        var lyList: ArrayList<LYItemBean> = arrayListOf()
                        val ldMap = mEightPlateBean?.dayunTwo?.ld
                        ldMap?.sortReturnAnyKey()?.forEach { it ->
                            val value = ldMap[it]
                            value?.let {
                                lyList.add(value)
                            }
                        }

                        if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).childCount > 0) {
                            view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).removeAllViews()
                        }


                        // Day cells are 10dp shorter than the 大运 and 流月 cells: 60, 73 and 86dp for
                        // 0, 1 and 2 relation lines.
                        val heightLRHeight = when (mEightPlateBean?.dayunTwo?.ld_gzgx_show) {
                            "0" -> 60.dp

                            "1" -> 73.dp

                            "2" -> 86.dp

                            else -> 60.dp

                        }
                        view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams =
                            view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams.also {
                                it.height = heightLRHeight
                            }

                        lyList.forEachIndexed { index, liriItem ->
                            val liRiITemView =
                                LayoutInflater.from(context).inflate(R.layout.item_plate_ld, null, false)
                            val mTvDyYear2 = liRiITemView.findViewById<MyTextView>(R.id.mTvDyYear)
                            val mTvGZGX1 = liRiITemView.findViewById<MyTextView>(R.id.mTvGZGX1)
                            val mTvGZGX2 = liRiITemView.findViewById<MyTextView>(R.id.mTvGZGX2)
                            val mTvDy1 = liRiITemView.findViewById<MyTextView>(R.id.mTvDy1)
                            val mTvDy2 = liRiITemView.findViewById<MyTextView>(R.id.mTvDy2)
                            val mTvXy3 = liRiITemView.findViewById<MyTextView>(R.id.mTvXy3)
                            val mTvXy4 = liRiITemView.findViewById<MyTextView>(R.id.mTvXy4)

                            view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).addView(liRiITemView)

                            mTvDyYear2.text = liriItem.riqi
                            mTvDy1.text = liriItem.gz?.substring(0, 1)
                            mTvDy2.text = liriItem.gz?.substring(1, 2)
                            mTvXy3.text = liriItem.sh?.substring(0, 1)
                            mTvXy4.text = liriItem.sh?.substring(1, 2)


                            val gzgx = liriItem.gzgx
                            if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.ld_gzgx_show)) {
                                if (gzgx.isNullOrEmpty()) {
                                    mTvGZGX1.inVisible()
                                    mTvGZGX2.inVisible()
                                } else if (gzgx.size > 0) {
                                    val first = gzgx[0]
                                    if (!TextUtils.isEmpty(first?.get(1))) {
                                        mTvGZGX1.visible()
                                        mTvGZGX1.text = first?.get(1)
                                        if (TextUtils.equals("C", first?.get(0))) {
                                            mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                                        } else {
                                            mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                                        }
                                    } else {
                                        mTvGZGX1.inVisible()
                                    }

                                    if (gzgx.size > 1) {
                                        mTvGZGX2.visible()
                                        val second = gzgx[1]
                                        mTvGZGX2.text = second?.get(1)
                                        if (TextUtils.equals("C", second?.get(0))) {
                                            mTvGZGX2.setBackgroundColor(Color.parseColor("#FF0000"))
                                        } else {
                                            mTvGZGX2.setBackgroundColor(Color.parseColor("#008000"))
                                        }
                                    } else {
                                        mTvGZGX2.inVisible()
                                    }
                                } else {
                                    mTvGZGX1.inVisible()
                                    mTvGZGX2.inVisible()
                                }
                            } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.ld_gzgx_show)) {
                                mTvGZGX2.gone()
                                if (gzgx.isNullOrEmpty()) {
                                    mTvGZGX1.inVisible()
                                } else if (gzgx.size > 0) {
                                    val first = gzgx[0]
                                    if (!TextUtils.isEmpty(first?.get(1))) {
                                        mTvGZGX1.visible()
                                        mTvGZGX1.text = first?.get(1)
                                        if (TextUtils.equals("C", first?.get(0))) {
                                            mTvGZGX1.setBackgroundColor(Color.parseColor("#FF0000"))
                                        } else {
                                            mTvGZGX1.setBackgroundColor(Color.parseColor("#008000"))
                                        }
                                    } else {
                                        mTvGZGX1.inVisible()
                                    }
                                } else {
                                    mTvGZGX1.inVisible()
                                }
                            } else {
                                mTvGZGX1.gone()
                                mTvGZGX2.gone()
                            }

                            liRiITemView.layoutParams = LinearLayout.LayoutParams(liRiITemView.layoutParams).apply {
                                // Like the 流年 row, a day row is sized for ten cells whatever
                                // lyList holds.
                                width = (this@ChatEightCharItemFragment.getScreenWidth() - 37.dp) / 10
                            }


                            liRiITemView.setOnClickListener(
                                LiuRiClickListener(
                                    index,
                                    liRiITemView,
                                    this
                                )
                            )

                        }

                    }
                } else {
                    view!!.findViewById<View>(R.id.mFlLrView1).visible()
                    view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()

                    // With no shenshalr, both labels keep whatever text they last had.
                    mEightPlateBean?.shenshalr?.let {
                        view!!.findViewById<MyTextView>(R.id.mTvLrss1).text =
                            "流日神煞：${mEightPlateBean?.shenshalr?.ganzhi}"
                        var str = ""
                        mEightPlateBean?.shenshalr?.let {
                            it.shensha?.forEach {
                                // Each name is followed by a space, so ["A", "B"] gives "A B ".
                                str += "$it "
                            }
                        }
                        view!!.findViewById<MyTextView>(R.id.mTvLrss2).text = str

                    }


                }

            }
        } else {
            view!!.findViewById<View>(R.id.mViewLnAndDy).gone()
            view!!.findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
            view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()

            view!!.findViewById<View>(R.id.mFlLrView).gone()
            view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
            view!!.findViewById<View>(R.id.mFlLrView1).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()

        }
        // Three-plate mode lays the 神煞 groups out as columns after a label column. Six-plate mode
        // uses a separate container with fixed-width columns.
        if (mPlateModeIsThree) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).visible()
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutMode2).gone()
            if (view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).removeAllViews()
            }
            if (!mEightPlateBean?.shensha.isNullOrEmpty()) {
                val presenceView = View.inflate(mActivity, R.layout.item_shensha_layout1, null)
                view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(presenceView)
                presenceView.layoutParams = LinearLayout.LayoutParams(presenceView.layoutParams).apply {
                    // The screen is split into one label column plus one column per group. For
                    // example, 4 groups on 1080px gives 216px each.
                    width =
                        (this@ChatEightCharItemFragment.getScreenWidth() / ((mEightPlateBean?.shensha?.size ?: 7) + 1))
                }

                mEightPlateBean?.shensha?.forEachIndexed { index, shensha ->
                    val ifollowView = View.inflate(mActivity, R.layout.item_shensha_layout, null)
                    val mRvLayout = ifollowView.findViewById<RecyclerView>(R.id.mRvLayout)
                    mRvLayout.layoutManager = LinearLayoutManager(context)
                    val shenShaListAdapter = ShenShaListAdapter()
                    Log.e("当前排盘神煞到底多少个====", mEightPlateBean?.shensha?.size!!.toString())
                    // Fewer than five groups switch the adapter to its large style.
                    if (mEightPlateBean?.shensha?.size!! < 5) shenShaListAdapter.setIsBig(true)
                    mRvLayout.adapter = shenShaListAdapter
                    shenShaListAdapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                        override fun itemClick(str: String) {
                            showTipLayout(str)
                        }
                    })
                    shenShaListAdapter.setList(shensha)
                    view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(ifollowView)
                    ifollowView.layoutParams = LinearLayout.LayoutParams(ifollowView.layoutParams).apply {
                        width =
                            (this@ChatEightCharItemFragment.getScreenWidth() / ((mEightPlateBean?.shensha?.size ?: 7) + 1))
                    }

                    // && binds before ||, so a divider follows column 1 when no month is chosen
                    // and column 2 when one is.
                    if (monthId == -1 && index == 1 || monthId != -1 && index == 2) {
                        val presenceView2 =
                            View.inflate(mActivity, R.layout.item_shensha_layout2, null)
                        view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(presenceView2)
                        presenceView2.layoutParams = LinearLayout.LayoutParams(presenceView2.layoutParams).apply {
                            width = 0.8.dp
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                            bottomMargin = 8.dp
                        }
                    }
                }
            }
        } else {

            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutMode2).visible()

            if (view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2).removeAllViews()
            }
            if (!mEightPlateBean?.shensha.isNullOrEmpty()) {

                mEightPlateBean?.shensha?.forEachIndexed { index, shensha ->
                    val ifollowView = View.inflate(mActivity, R.layout.item_shensha_layout, null)
                    val mRvLayout = ifollowView.findViewById<RecyclerView>(R.id.mRvLayout)
                    mRvLayout.layoutManager = LinearLayoutManager(context)
                    val shenShaListAdapter = ShenShaListAdapter()
                    Log.e("当前排盘神煞到底多少个====", mEightPlateBean?.shensha?.size!!.toString())
                    if (mEightPlateBean?.shensha?.size!! < 5) shenShaListAdapter.setIsBig(true)
                    mRvLayout.adapter = shenShaListAdapter
                    shenShaListAdapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                        override fun itemClick(str: String) {
                            showTipLayout(str)
                        }
                    })
                    shenShaListAdapter.setList(shensha)
                    view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2).addView(ifollowView)
                    ifollowView.layoutParams = LinearLayout.LayoutParams(ifollowView.layoutParams).apply {
                        // Each column takes 3/14 of the screen, for example 231px on 1080px.
                        width = (this@ChatEightCharItemFragment.getScreenWidth() * 3f / 14).toInt()
                    }
                }
            }
        }

        // Runs before the CG container is rebuilt, with currentCGIndex, which starts at 3.
        switchCgLayout(currentCGIndex)


        // The CG container is emptied here and then refilled by the three createCGView calls
        // below.
        if (view!!.findViewById<MyLinearLayout>(R.id.mLlCgLayout).childCount > 0) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlCgLayout).removeAllViews()
        }

        createCGView(0)
        createCGView(1)
        createCGView(2)
    }

}
