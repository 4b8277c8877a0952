package com.alnebex.app.ui.activity

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.DaYanItemBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.sortReturnAnyKey
import com.alnebex.app.ext.sortReturnKey
import com.alnebex.app.ext.sortReturnValue
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class MingLiMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    var mEightPlateBean: EightCharPlateBean? = null
    private var luckyId = 1
    private var yearId = -1
    private var dyStr: String = ""
    private var lnStr: String = ""
    private var mPlatePostBean: PlatePostBean? = null

    // Builds the bottom plate rows for the luck cycles and the years of the selected cycle.
    private fun showBottomPlateLayout() {
        // Falls back to 0 when nowdyxu is missing. Column 0 is the span before the first cycle, so
        // the childhood years are then shown.
        luckyId = mEightPlateBean?.dayunTwo?.nowdyxu?.toInt() ?: 0
        mPlatePostBean?.tp = luckyId
        val lnYears = arrayListOf<String>()
        val lnValues = arrayListOf<LYItemBean?>()
        val lyKeys = arrayListOf<String>()
        val lyValues = arrayListOf<LYItemBean?>()
        mEightPlateBean?.xiaoyun?.ly?.let {
            val sort = mEightPlateBean?.xiaoyun?.ly?.sortReturnKey()
            val sortValue = mEightPlateBean?.xiaoyun?.ly?.sortReturnValue()
            sort?.let {
                lnYears.addAll(sort)
                lyKeys.addAll(sort)
            }
            sortValue?.let {
                lnValues.addAll(sortValue)
                lyValues.addAll(sortValue)
            }
        }
        // xygz is matched to xy by position, so xy must follow the sorted order of the xiaoyun
        // keys. lyValues holds the same objects, so it gets xygz too.
        lnValues.forEachIndexed { index, e ->
            e?.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
        }

        // Only the lists are emptied here. lyKeys and lyValues still hold the childhood years for
        // the first LNListBean and the first dayun column.
        lnYears.clear()
        lnValues.clear()
        if (luckyId <= 0) {
            lnYears.addAll(lyKeys)
            lnValues.addAll(lyValues)
        } else {
            val ly = mEightPlateBean?.dayunTwo?.ly?.get(luckyId.toString())
            ly?.let {
                val sort = ly.sortReturnKey()
                val sortValue = ly.sortReturnValue()
                sort?.let { lnYears.addAll(it) }
                sortValue?.let { lnValues.addAll(it) }
            }
        }

        // If nownlyear is not among these years, yearId keeps its earlier value.
        lnYears.forEachIndexed { index, e ->
            if (e == mEightPlateBean?.dayunTwo?.nownlyear) {
                yearId = index
                mPlatePostBean?.yly = e
            }
        }

        val mLnList = arrayListOf<LNListBean>()
        mLnList.add(LNListBean().apply {
            // Needs at least one xiaoyun entry, or indexing lyKeys throws.
            startYear = lyKeys[0]
            endYear = lyKeys[lyKeys.size - 1]
            list = ArrayList<LNItemBean>().apply {
                lyValues.forEachIndexed { index, lyItem ->
                    add(LNItemBean(index, lyItem?.gz ?: "", false))
                }
            }
        })

        // One sorted year list per cycle, in the sorted key order of dayunTwo.ly, which qy is
        // expected to follow index for index.
        val mLyListStr: ArrayList<List<LYItemBean?>> = arrayListOf()
        mEightPlateBean?.dayunTwo?.ly?.let { map ->
            val sortReturnAnyKey = map.sortReturnAnyKey()
            sortReturnAnyKey.forEach { key ->
                map[key]?.let { list ->
                    mLyListStr.add(list.sortReturnValue())
                }
            }
        }

        mLyListStr.forEachIndexed { index, arrayList ->
            mLnList.add(LNListBean().apply {
                startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
                // A cycle spans ten years, so a start of 1990 gives an end of 1999.
                endYear = ((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt() ?: 0) + 9).toString()
                list = ArrayList<LNItemBean>().apply {
                    arrayList.forEachIndexed { index, lyItem ->
                        add(LNItemBean(index, lyItem?.gz ?: "", false))
                    }
                }
            })
        }

        // mLnList index 0 holds the childhood years and index n holds cycle n. This matches the
        // dayun columns, so luckyId indexes it directly.
        if (luckyId != -1 && yearId != -1) {
            mLnList[luckyId].list?.get(yearId)?.check = true
        }

        val mDaYunDataList = arrayListOf<DaYanItemBean>()
        // A starting age of 5 gives "1-4岁", while 2 or less gives "1岁". A value that does not
        // parse counts as 1.
        val qyNianling = mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1
        val first = if (qyNianling <= 2) "1岁" else "${1}-${qyNianling - 1}岁"
        // The first column has empty pillar strings. It is only read when index > 0, so the
        // substrings never touch them.
        mDaYunDataList.add(
            DaYanItemBean(
                0,
                lyKeys[0],
                first,
                "",
                "",
                ""
            )
        )

        mEightPlateBean?.dayunTwo?.let {
            it.qy?.forEachIndexed { index, s ->
                mDaYunDataList.add(
                    DaYanItemBean(
                        index + 1,
                        s,
                        "${it.sc?.get(index)}岁",
                        "${it.dy?.get(index)}",
                        "${it.ss?.get(index)}",
                        "${it.cs?.get(index)}"
                    )
                )
            }
        }

        val mLlDaYunLayout = findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        // Clears rows from an earlier call so that calling this again does not append duplicates.
        if (mLlDaYunLayout.childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        }
        mDaYunDataList.forEachIndexed { index, daYanItemBean ->
            val rootView =
                LayoutInflater.from(this).inflate(R.layout.item_plate_dy, null, false)
            val mTvDyYear = rootView.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = rootView.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvDy1 = rootView.findViewById<MyTextView>(R.id.mTvDy1)
            val mTvDy2 = rootView.findViewById<MyTextView>(R.id.mTvDy2)
            val mTypeLayout11 = rootView.findViewById<MyLinearLayout>(R.id.mTypeLayout11)
            val mTypeLayout22 = rootView.findViewById<MyLinearLayout>(R.id.mTypeLayout22)
            val mTvXy3 = rootView.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 = rootView.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvXy = rootView.findViewById<MyTextView>(R.id.mTvXy)

            // The row is added before its params are copied because an inflated view with a null
            // parent has no layoutParams until addView assigns defaults. Copying them first would
            // pass null.
            mLlDaYunLayout.addView(rootView)
            val layoutParams = LinearLayout.LayoutParams(rootView.layoutParams)
            // The screen width minus 37dp is split evenly between the columns so every cycle fits
            // on one row. Height -1 is MATCH_PARENT.
            layoutParams.width = (getScreenWidth() - 37.dp) / mDaYunDataList.size
            layoutParams.height = -1
            rootView.layoutParams = layoutParams

            val mTypeLayout1 = rootView.findViewById<MyLinearLayout>(R.id.mTypeLayout1)
            mTypeLayout1.visibility = if (index == 0) View.VISIBLE else View.GONE

            val mTypeLayout2 = rootView.findViewById<MyLinearLayout>(R.id.mTypeLayout2)
            mTypeLayout2.visibility = if (index == 0) View.GONE else View.VISIBLE

            val mTvDyType = rootView.findViewById<MyTextView>(R.id.mTvDyType)
            mTvDyType.visibility = if (index == 0) View.GONE else View.VISIBLE

            mTvDyYear?.text = daYanItemBean.year
            mTvDyAge?.text = daYanItemBean.age
            // leftStr and rightStr need at least two characters here, or substring throws.
            if (index > 0) {
                mTvDy1.text = daYanItemBean.leftStr.substring(0, 1)
                mTvDy2.text = daYanItemBean.leftStr.substring(1, 2)
                mTvXy3.text = daYanItemBean.rightStr.substring(0, 1)
                mTvXy4.text = daYanItemBean.rightStr.substring(1, 2)
                mTvXy.text = daYanItemBean.botStr
            }

            if (index == luckyId) {
                rootView.isSelected = true
                mTvDy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvDy2.paint.typeface = Typeface.DEFAULT_BOLD
                // The text of the selected cycle is kept in dyStr.
                dyStr = string(daYanItemBean.leftStr)
            } else {
                rootView.isSelected = false
                mTvDy1.paint.typeface = Typeface.DEFAULT
                mTvDy2.paint.typeface = Typeface.DEFAULT
            }

            // The listeners get the full lists and views so a tap can move the selection.
            rootView.setOnClickListener(
                DaYunItemClickListener(
                    index,
                    daYanItemBean,
                    rootView,
                    mTvDy1,
                    mTvDy2,
                    this,
                    mDaYunDataList,
                    mLnList
                )
            )
        }

        val mLlLiuYearLayout = findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
        if (mLlLiuYearLayout.childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).removeAllViews()
        }

        lnValues.forEachIndexed { index, lyItemBean ->
            val rootView =
                LayoutInflater.from(this).inflate(R.layout.item_plate_ln, null, false)
            val mTvLnYear = rootView.findViewById<MyTextView>(R.id.mTvLnYear)
            val mTvLn1 = rootView.findViewById<MyTextView>(R.id.mTvLn1)
            val mTvLn2 = rootView.findViewById<MyTextView>(R.id.mTvLn2)
            val mTvLn3 = rootView.findViewById<MyTextView>(R.id.mTvLn3)
            val mTvLn4 = rootView.findViewById<MyTextView>(R.id.mTvLn4)
            val mTvLnType = rootView.findViewById<MyTextView>(R.id.mTvLnType)

            mLlLiuYearLayout.addView(rootView)
            mTvLnYear.text = lnYears[index]
            mTvLn1.text = lyItemBean?.gz?.firstChar()
            mTvLn2.text = lyItemBean?.gz?.secondChar()
            mTvLn3.text = lyItemBean?.sh?.firstChar()
            mTvLn4.text = lyItemBean?.sh?.secondChar()
            mTvLnType.text = lyItemBean?.xygz

            val layoutParams = LinearLayout.LayoutParams(rootView.layoutParams)
            // The year row always splits the width into ten slots, whatever the number of years.
            layoutParams.width = (getScreenWidth() - 38.dp) / 10
            layoutParams.height = -1
            rootView.layoutParams = layoutParams

            if (yearId == index) {
                rootView.isSelected = true
                // The second character of the selected year's gz is kept in lnStr.
                lnStr = lyItemBean?.gz.secondChar()
                setBackground()
                mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                rootView.isSelected = false
                mTvLn1.paint.typeface = Typeface.DEFAULT
                mTvLn2.paint.typeface = Typeface.DEFAULT
            }
            rootView.setOnClickListener(
                LiuNianItemClickListener(
                    index,
                    lyItemBean,
                    rootView,
                    mTvLn1,
                    mTvLn2,
                    this,
                    lnYears
                )
            )
        }
    }
}
