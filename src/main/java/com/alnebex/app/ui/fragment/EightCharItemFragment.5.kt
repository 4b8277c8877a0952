package com.alnebex.app.ui.fragment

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
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.screenWidth
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.sortReturnAnyKey
import com.alnebex.app.ext.sortReturnKey
import com.alnebex.app.ext.sortReturnValue
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * Fragment showing one eight-character plate. The internal fields hold the current selection and
 * are read each time the bottom area is rebuilt.
 */
class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    internal var mEightPlateBean: EightCharPlateBean? = null
    internal var mPlatePostBean: PlatePostBean? = null
    internal var luckyId = 1
    /**
     * -1 means no liunian year is selected. Otherwise it is an index into the year list of the
     * current column.
     */
    internal var yearId = -1
    internal var yearIdStr = ""
    /**
     * -1 means no month is selected. It chooses between the month grid and the day section, and
     * moves the shensha divider.
     */
    internal var monthId = -1
    /**
     * -1 means no day is selected. Otherwise the day shensha panel is shown.
     */
    internal var dayId = -1
    /**
     * true lays out shensha in mode three, false in mode two.
     */
    internal var mPlateModeIsThree = true
    /**
     * Passed to switchGuaYunIndex whenever the current year is found.
     */
    internal var currentGyIndex = -1

    /**
     * Passed to switchCgLayout on each rebuild.
     */
    private var currentCGIndex = 3

    /**
     * Builds the bottom plate area (dayun, liunian, liuyue, liuri, shensha and the
     * column layouts) from the current plate data.
     */
    private fun showBottomPlateLayout() {
        //大运
        luckyId = if (TextUtils.equals("2", mEightPlateBean?.showmode)) {
            -1
        } else {
            // showmode "2" gives -1, which selects no dayun column. A missing nowdyxu gives 0,
            // which selects the xiaoyun column and the "小运" label.
            mEightPlateBean?.dayunTwo?.nowdyxu?.toInt() ?: 0
        }

        // The post bean carries the same selection index.
        mPlatePostBean?.tp = luckyId

        // This must run while the fragment's view exists; view!! throws otherwise.
        view!!.findViewById<MyTextView>(R.id.mTvNz)?.text = if (luckyId == 0) {
            "小运"
        } else {
            "大运"
        }

        val xuanShengList = ArrayList<String>()
        val dayunList = ArrayList<LYItemBean>()
        val liuYearList = ArrayList<LYItemBean>()
        val liuYearYearList = ArrayList<String>()

        mEightPlateBean?.xiaoyun?.ly?.let {
            val xuanSheng = mEightPlateBean?.xiaoyun?.ly?.sortReturnKey()

            val mJianList = mEightPlateBean?.xiaoyun?.ly?.sortReturnValue()
            xuanSheng?.let {
                xuanShengList.addAll(xuanSheng)
                liuYearYearList.addAll(xuanSheng)
            }
            mJianList?.let {
                liuYearList.addAll(mJianList)
                dayunList.addAll(mJianList)
            }
        }

        // The items in liuYearList are the same objects as in dayunList. Setting xygz here
        // therefore survives in dayunList after liuYearList is cleared below. Only xiaoyun items
        // get xygz this way.
        for (i in liuYearList.indices) {
            val mJianItem = liuYearList[i]
            mJianItem?.apply {
                xygz = mEightPlateBean?.xiaoyun?.xy?.get(i)
            }
        }

        liuYearList.clear()
        liuYearYearList.clear()

        // Both 0 (xiaoyun) and -1 (showmode "2") show the xiaoyun years. A positive luckyId looks
        // up that dayun's years using its key as a string.
        if (luckyId <= 0) {
            //小运
            liuYearYearList.addAll(xuanShengList)
            liuYearList.addAll(dayunList)
        } else {
            //大运
            val xuanShengArray = mEightPlateBean?.dayunTwo?.ly
            // If that key is absent, both lists stay empty and no liunian cells are drawn.
            xuanShengArray?.get(luckyId.toString())?.let {
                val xuanSheng = it.sortReturnKey()
                val mJian = it.sortReturnValue()
                xuanSheng?.let {
                    liuYearYearList.addAll(xuanSheng)
                }
                mJian?.let {
                    liuYearList.addAll(mJian)
                }
            }
        }

        // There is no break, so the last matching year wins, and switchGuaYunIndex and yly are
        // refreshed once per match. If nothing matches, yearId and yearIdStr keep their values
        // from before this call.
        for (i in liuYearYearList.indices) {
            val flYear = liuYearYearList[i]
            if (TextUtils.equals(flYear, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = i
                yearIdStr = flYear

                switchGuaYunIndex(currentGyIndex)

                mPlatePostBean?.yly = yearIdStr
            }
        }

        // This assumes xiaoyun.ly has at least one entry; with an empty xuanShengList, index 0
        // throws.
        val liuNianViewBeanList = mutableListOf<LNListBean>()
        val liuNianViewBean = LNListBean().apply {
            startYear = xuanShengList[0]
            endYear = xuanShengList[xuanShengList.size - 1]
        }

        val iList = mutableListOf<LNItemBean>()
        dayunList.forEachIndexed { index, flItemBean ->
            iList.add(
                LNItemBean(
                    index, flItemBean?.gz ?: "", false
                )
            )
        }


        liuNianViewBean.list = iList
        liuNianViewBeanList.add(liuNianViewBean)

        // There is one inner list per dayun, in sorted key order, so the columns follow key order
        // rather than map iteration order.
        val xuanShengArray = mEightPlateBean?.dayunTwo?.ly

        val multiList = mutableListOf<List<LYItemBean>>()
        xuanShengArray?.let {
            for (flKey in xuanShengArray.sortReturnAnyKey()) {
                xuanShengArray[flKey]?.let {
                    multiList.add(it.sortReturnValue())
                }
            }
        }

        var index = 0
        multiList.forEach {
            val itemPlateLnBean = LNListBean()

            itemPlateLnBean.apply {
                // Each dayun spans ten years, so a qy of "1994" gives endYear "2003". qy is read
                // by the same index as the sorted ly keys, so it needs at least as many entries.
                startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
                endYear =
                    ((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt() ?: 0) + 9).toString()
            }

            val detailList = mutableListOf<LNItemBean>()
            it.forEachIndexed { index, flItemBean ->
                detailList.add(
                    LNItemBean(
                        index, flItemBean?.gz ?: "", false
                    )
                )
            }
            itemPlateLnBean.list = detailList
            liuNianViewBeanList.add(itemPlateLnBean)

            index += 1
        }

        // Column 0 of liuNianViewBeanList is the xiaoyun range, and columns from 1 on follow the
        // sorted dayun keys. So index luckyId is the current dayun only when those keys sort into
        // positions 1..n. yearId must lie within that column's item count.
        if (luckyId != -1 && yearId != -1) {
            (liuNianViewBeanList[luckyId].list)?.get(yearId)?.apply {
                check = true
            }
        }


        val dyBeanList = mutableListOf<DaYanItemBean>()

        // A missing or non-numeric qynianling counts as 1. Example: "8" gives the xiaoyun label
        // "1-7岁", while 1 or 2 gives just "1岁".
        val sV = ((mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull()) ?: 1)

        val firstV = if (sV <= 2) {
            "1岁"
        } else {
            val v = ((mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull()) ?: 1) - 1
            "1-${v}岁"
        }

        // Column 0 is the xiaoyun span, with empty ganzhi strings. Its text and badge fields are
        // skipped below.
        dyBeanList.add(
            DaYanItemBean(
                0, xuanShengList[0], firstV, "", "", ""
            )
        )

        // sc, dy, ss and cs are read at the same index as qy. A null sc renders "null岁" through
        // Kotlin's nullable-string plus, and null dy, ss or cs render "null" via toString.
        mEightPlateBean?.dayunTwo?.let { dayun ->
            dayun.qy?.forEachIndexed { index, s ->
                dyBeanList.add(
                    DaYanItemBean(
                        index + 1,
                        s,
                        mEightPlateBean?.dayunTwo?.sc?.get(index) + "岁",
                        mEightPlateBean?.dayunTwo?.dy?.get(index).toString(),
                        mEightPlateBean?.dayunTwo?.ss?.get(index).toString(),
                        mEightPlateBean?.dayunTwo?.cs?.get(index).toString()
                    )
                )
            }
        }

        // The container is emptied first so a repeated call replaces the columns instead of
        // appending to them.
        if (view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).childCount > 0) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        }

        val flLp = view!!.findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams

        // The height is a base plus 13dp per badge row: "0" gives 70dp, "1" gives 83dp (one row),
        // "2" gives 96dp (two rows), matching the badge rule below. Unknown values get no badge
        // row.
        flLp.height = when (mEightPlateBean?.dayunTwo?.dy_gzgx_show) {
            "0" -> 70.dp
            "1" -> 83.dp
            "2" -> 96.dp
            else -> 70.dp
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams = flLp


        dyBeanList.forEachIndexed { index, daYanItemBean ->
            val dyView = LayoutInflater.from(context).inflate(
                R.layout.item_plate_dy, null, false
            )
            val mTvTop1 = dyView.findViewById<MyTextView>(R.id.mTvTop1)
            val mTvTop2 = dyView.findViewById<MyTextView>(R.id.mTvTop2)
            val mTvDyYear = dyView.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = dyView.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvXy1 = dyView.findViewById<MyTextView>(R.id.mTvXy1)
            val mTvXy2 = dyView.findViewById<MyTextView>(R.id.mTvXy2)
            val mTvXy3 = dyView.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 = dyView.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvDyType = dyView.findViewById<MyTextView>(R.id.mTvDyType)



            view!!.findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).addView(
                dyView
            )
            // addView must run first. The view was inflated with no parent, so its layoutParams
            // stay null until the container assigns defaults, and copying null params here would
            // throw.
            val levelLayoutParams = LinearLayout.LayoutParams(dyView.layoutParams)

            // The width left after 37dp of padding is split evenly, and integer division drops the
            // remainder. At 3x density, 37dp is 111px, so on a 1080px screen with 9 columns each
            // gets 969 / 9 = 107px.
            levelLayoutParams.width = (screenWidth - 37.dp) / dyBeanList.size
            levelLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            dyView.layoutParams = levelLayoutParams

            // The xiaoyun column shows mTypeLayout1. Dayun columns show mTypeLayout2 and the type
            // label instead.
            dyView.findViewById<MyLinearLayout>(R.id.mTypeLayout1).visibility = when (index) {
                0 -> View.VISIBLE
                else -> View.GONE
            }


            dyView.findViewById<MyLinearLayout>(R.id.mTypeLayout2).visibility =
                when (index) {
                    0 -> View.GONE
                    else -> View.VISIBLE
                }

            mTvDyType.visibility = when (index) {
                0 -> View.GONE
                else -> View.VISIBLE
            }

            mTvDyYear?.text = daYanItemBean.year
            mTvDyAge?.text = daYanItemBean.age

            if (index > 0) {
                // leftStr and rightStr need at least two characters; a shorter string makes
                // substring throw.
                mTvXy1.text = daYanItemBean.leftStr?.substring(0, 1)
                mTvXy2.text = daYanItemBean.leftStr?.substring(1, 2)


                mTvXy3.text = daYanItemBean.rightStr?.substring(0, 1)
                mTvXy4.text = daYanItemBean.rightStr?.substring(1, 2)

                mTvDyType.text = daYanItemBean.botStr


                // dyBeanList has the xiaoyun column prepended at index 0, so the relation list for
                // this column sits at index - 1 of dygzgx.
                val xxList = mEightPlateBean?.dayunTwo?.dygzgx?.get(index - 1)

                // This badge rule is shared with the liunian, liuyue and liuri cells. Mode "2"
                // shows up to two badges, "1" shows only the first with mTvTop2 gone, and any
                // other value removes both. Each entry holds a type code at [0] and the label at
                // [1]. Code "C" paints red, any other code paints green. An empty first label or
                // an empty list uses inVisible, which keeps the space so the cells stay level.
                if (TextUtils.equals(
                        "2", mEightPlateBean?.dayunTwo?.dy_gzgx_show
                    )
                ) {
                    if (!(xxList.isNullOrEmpty())) {
                        if (xxList.size > 0) {
                            val xxItem = xxList[0]
                            if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                mTvTop1.visible()
                                mTvTop1.text = xxItem?.get(1)
                                mTvTop1.let {
                                    if (TextUtils.equals("C", xxItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop1.inVisible()
                            }
                            if (xxList.size > 1) {
                                mTvTop2.visible()
                                val x2xItem = xxList[1]
                                mTvTop2.text = x2xItem?.get(1)

                                mTvTop2.let {
                                    if (TextUtils.equals("C", x2xItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop2.inVisible()
                            }
                        } else {
                            mTvTop1.inVisible()
                            mTvTop2.inVisible()
                        }
                    } else {
                        mTvTop1.inVisible()
                        mTvTop2.inVisible()
                    }
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvTop2.gone()
                    if (!(xxList.isNullOrEmpty())) {
                        if (xxList.size > 0) {
                            val xxItem = xxList[0]
                            if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                mTvTop1.visible()
                                mTvTop1.text = xxItem?.get(1)
                                mTvTop1.let {
                                    if (TextUtils.equals("C", xxItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop1.inVisible()
                            }
                        } else {
                            mTvTop1.inVisible()
                        }
                    } else {
                        mTvTop1.inVisible()
                    }
                } else {
                    mTvTop1.gone()
                    mTvTop2.gone()
                }
            } else {
                // Column 0 has no relation data, but it hides its badges with the same
                // invisible/gone split as the other columns, so it keeps the same height as its
                // neighbours.
                if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvTop1.inVisible()
                    mTvTop2.inVisible()
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.dy_gzgx_show)) {
                    mTvTop1.inVisible()
                    mTvTop2.gone()
                } else {
                    mTvTop1.gone()
                    mTvTop2.gone()
                }
            }

            // Only the column at luckyId is selected and bolded; -1 selects none.
            if (index == luckyId) {
                dyView.isSelected = true

                mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                dyView.isSelected = false

                mTvXy1.paint.typeface = Typeface.DEFAULT
                mTvXy2.paint.typeface = Typeface.DEFAULT
            }

            // The listener gets the full lists so it can move the selection to another column.
            dyView.setOnClickListener(
                DyClickListener(
                    index, dyView, mTvXy1, mTvXy2, dyBeanList, liuNianViewBeanList
                )
            )
        }

        // return@run leaves only this block. The shensha and CG sections after it still run when
        // showmode is "2".
        kotlin.run {
            // showmode "2" hides every section below the dayun row and stops. The next call with
            // another mode shows them again.
            if (TextUtils.equals("2", mEightPlateBean?.showmode)) {
                view!!.findViewById<View>(R.id.mViewLnAndDy).gone()
                view!!.findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
                view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()
                view!!.findViewById<View>(R.id.mFlLrView).gone()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
                view!!.findViewById<View>(R.id.mFlLrView1).gone()
                view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()

                return@run
            }

            // All sections are shown first. The monthId and dayId checks below hide the ones that
            // do not apply.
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

            liuYearList.forEachIndexed { index, mJianItem ->
                val ilView = LayoutInflater.from(context).inflate(
                    R.layout.item_plate_ln, null, false
                )
                val jiGong = ilView.findViewById<MyTextView>(R.id.mTvLnYear)
                val mTvTop1 = ilView.findViewById<MyTextView>(R.id.mTvTop1)
                val mTvTop2 = ilView.findViewById<MyTextView>(R.id.mTvTop2)
                val mTvLn1 = ilView.findViewById<MyTextView>(R.id.mTvLn1)
                val mTvLn2 = ilView.findViewById<MyTextView>(R.id.mTvLn2)
                val mTvLn3 = ilView.findViewById<MyTextView>(R.id.mTvLn3)
                val mTvLn4 = ilView.findViewById<MyTextView>(R.id.mTvLn4)

                val yXy = ilView.findViewById<MyTextView>(R.id.mTvLnType)


                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).addView(
                    ilView
                )

                // liuYearYearList and liuYearList come from the same sorted map, so the same index
                // pairs a year label with its item.
                jiGong.text = liuYearYearList[index]
                mTvLn1.text = mJianItem?.gz?.firstChar()
                mTvLn2.text = mJianItem?.gz?.secondChar()
                mTvLn3.text = mJianItem?.sh?.firstChar()
                mTvLn4.text = mJianItem?.sh?.secondChar()
                // In this method xygz is assigned only to xiaoyun items. Dayun items show whatever
                // the bean already holds.
                yXy.text = mJianItem?.xygz

                val lLP = LinearLayout.LayoutParams(ilView.layoutParams)

                // Each cell is always a tenth of the usable width, one per year of a ten-year
                // span, regardless of how many items there are. A height of -1 is MATCH_PARENT.
                lLP.width = (screenWidth - 38.dp) / 10
                lLP.height = -1

                ilView.layoutParams = lLP

                if (yearId == index) {
                    ilView.isSelected = true

                    mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
                    mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
                } else {
                    ilView.isSelected = false

                    mTvLn1.paint.typeface = Typeface.DEFAULT
                    mTvLn2.paint.typeface = Typeface.DEFAULT
                }

                val xxList = mJianItem?.gzgx

                // This uses the same badge rule as the dayun row, driven by ly_gzgx_show.
                if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.ly_gzgx_show)) {
                    if (!(xxList.isNullOrEmpty())) {
                        if (xxList.size > 0) {
                            val xxItem = xxList[0]
                            if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                mTvTop1.visible()
                                mTvTop1.text = xxItem?.get(1)
                                mTvTop1.let {
                                    if (TextUtils.equals("C", xxItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop1.inVisible()
                            }

                            if (xxList.size > 1) {
                                mTvTop2.visible()
                                val x2xItem = xxList[1]
                                mTvTop2.text = x2xItem?.get(1)
                                mTvTop2.let {
                                    if (TextUtils.equals("C", x2xItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop2.inVisible()
                            }
                        } else {
                            mTvTop1.inVisible()
                            mTvTop2.inVisible()
                        }
                    } else {
                        mTvTop1.inVisible()
                        mTvTop2.inVisible()
                    }
                } else if (TextUtils.equals("1", mEightPlateBean?.dayunTwo?.ly_gzgx_show)) {
                    mTvTop2.gone()
                    if (!(xxList.isNullOrEmpty())) {
                        if (xxList.size > 0) {
                            val xxItem = xxList[0]
                            if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                mTvTop1.visible()
                                mTvTop1.text = xxItem?.get(1)
                                mTvTop1.let {
                                    if (TextUtils.equals("C", xxItem?.get(0))) {
                                        it.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        it.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            } else {
                                mTvTop1.inVisible()
                            }
                        } else {
                            mTvTop1.inVisible()
                        }
                    } else {
                        mTvTop1.inVisible()
                    }
                } else {
                    mTvTop1.gone()
                    mTvTop2.gone()
                }

                ilView.setOnClickListener(
                    LnClickListener(
                        index, ilView, mTvLn1, mTvLn2, liuYearYearList
                    )
                )
            }

            if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).removeAllViews()
            }

            // There is one column per period, xiaoyun first, and the width is divided by the
            // number of periods.
            liuNianViewBeanList.forEachIndexed { index, plateLiuNianBeanView ->
                val llyView = LayoutInflater.from(context).inflate(
                    R.layout.item_plate_ln2, null, false
                )
                val mTvStartYear = llyView.findViewById<MyTextView>(R.id.mTvStartYear)
                val mTvEndYear = llyView.findViewById<MyTextView>(R.id.mTvEndYear)
                val rv2 = llyView.findViewById<RecyclerView>(R.id.mRvLn)

                rv2.layoutManager = LinearLayoutManager(context)
                val lnItemAdapter = LnItemAdapter()
                rv2.adapter = lnItemAdapter
                lnItemAdapter.setList(plateLiuNianBeanView.list)
                lnItemAdapter.setLNItemClickListener(
                    LnItemClickListener(
                        plateLiuNianBeanView, index, liuNianViewBeanList
                    )
                )


                view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).addView(
                    llyView
                )

                mTvStartYear.text = plateLiuNianBeanView.startYear
                mTvEndYear.text = plateLiuNianBeanView.endYear

                val lLP = LinearLayout.LayoutParams(llyView.layoutParams)

                lLP.width = (screenWidth - 38.dp) / liuNianViewBeanList.size
                lLP.height = -1

                llyView.layoutParams = lLP
            }

            // monthId -1 means no month is chosen: the liuyue grid is shown and the liuri section
            // hidden. Otherwise the liuri section is shown instead.
            if (monthId == -1) {
                val mEightResultBeanLiuYeMap = mEightPlateBean?.dayunTwo?.lm

                // Without lm data the month row is hidden entirely.
                if (mEightResultBeanLiuYeMap == null) {
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()
                    view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
                } else {
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).visible()
                    view!!.findViewById<View>(R.id.mFlLiuYueLayoutLine).visible()

                    val liuYueList = mutableListOf<LYItemBean>()

                    mEightPlateBean?.dayunTwo?.lm?.let {
                        // Months are added in sorted key order; null entries are skipped.
                        for (flKey in mEightPlateBean?.dayunTwo?.lm!!.sortReturnAnyKey()) {
                            (mEightPlateBean?.dayunTwo?.lm!![flKey])?.let {
                                liuYueList.add(
                                    mEightPlateBean?.dayunTwo?.lm!![flKey] as LYItemBean
                                )
                            }
                        }
                    }

                    //用于绘制中间内容布局
                    if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).childCount > 0) {
                        view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).removeAllViews()
                    }

                    //动态调整流月布局高度

                    val flLp = view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams

                    // This uses the same height scheme as the dayun row: 70, 83 or 96dp for zero,
                    // one or two badge rows.
                    flLp.height = when (mEightPlateBean?.dayunTwo?.lm_gzgx_show) {
                        "0" -> 70.dp
                        "1" -> 83.dp
                        "2" -> 96.dp
                        else -> 70.dp
                    }
                    view!!.findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams = flLp


                    liuYueList.forEachIndexed { index, mJianItem ->
                        val ilView = LayoutInflater.from(context).inflate(
                            R.layout.item_plate_ly, null, false
                        )
                        val mTvTop1 = ilView.findViewById<MyTextView>(R.id.mTvTop1)
                        val mTvTop2 = ilView.findViewById<MyTextView>(R.id.mTvTop2)
                        val mTvLy1 = ilView.findViewById<MyTextView>(R.id.mTvLy1)
                        val mTvLy2 = ilView.findViewById<MyTextView>(R.id.mTvLy2)
                        val mTvLy3 = ilView.findViewById<MyTextView>(R.id.mTvLy3)
                        val mTvLy4 = ilView.findViewById<MyTextView>(R.id.mTvLy4)
                        val mTvLy5 = ilView.findViewById<MyTextView>(R.id.mTvLy5)

                        view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).addView(
                            ilView
                        )

                        mTvLy1.text = mJianItem.name
                        mTvLy2.text = mJianItem.riqi
                        // gz needs two characters; a shorter one makes substring throw. The same
                        // holds for gz and sh in the day cells.
                        mTvLy3.text = mJianItem.gz?.substring(0, 1)
                        mTvLy4.text = mJianItem.gz?.substring(1, 2)
                        mTvLy5.text = mJianItem.sh

                        val lLP = LinearLayout.LayoutParams(ilView.layoutParams)
                        // Month cells split the width evenly by month count.
                        lLP.width = (screenWidth - 37.dp) / liuYueList.size

                        ilView.layoutParams = lLP


                        val xxList = mJianItem.gzgx

                        // This uses the same badge rule, driven by lm_gzgx_show.
                        if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.lm_gzgx_show)) {
                            if (!(xxList.isNullOrEmpty())) {
                                if (xxList.size > 0) {
                                    val xxItem = xxList[0]
                                    if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                        mTvTop1.visible()
                                        mTvTop1.text = xxItem?.get(1)
                                        mTvTop1.let {
                                            if (TextUtils.equals("C", xxItem?.get(0))) {
                                                it.setBackgroundColor(Color.parseColor("#FF0000"))
                                            } else {
                                                it.setBackgroundColor(Color.parseColor("#008000"))
                                            }
                                        }
                                    } else {
                                        mTvTop1.inVisible()
                                    }

                                    if (xxList.size > 1) {
                                        mTvTop2.visible()
                                        val x2xItem = xxList[1]
                                        mTvTop2.text = x2xItem?.get(1)
                                        mTvTop2.let {
                                            if (TextUtils.equals("C", x2xItem?.get(0))) {
                                                it.setBackgroundColor(Color.parseColor("#FF0000"))
                                            } else {
                                                it.setBackgroundColor(Color.parseColor("#008000"))
                                            }
                                        }
                                    } else {
                                        mTvTop2.inVisible()
                                    }
                                } else {
                                    mTvTop1.inVisible()
                                    mTvTop2.inVisible()
                                }
                            } else {
                                mTvTop1.inVisible()
                                mTvTop2.inVisible()
                            }
                        } else if (TextUtils.equals(
                                "1", mEightPlateBean?.dayunTwo?.lm_gzgx_show
                            )
                        ) {
                            mTvTop2.gone()
                            if (!(xxList.isNullOrEmpty())) {
                                if (xxList.size > 0) {
                                    val xxItem = xxList[0]
                                    if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                        mTvTop1.visible()
                                        mTvTop1.text = xxItem?.get(1)
                                        mTvTop1.let {
                                            if (TextUtils.equals("C", xxItem?.get(0))) {
                                                it.setBackgroundColor(Color.parseColor("#FF0000"))
                                            } else {
                                                it.setBackgroundColor(Color.parseColor("#008000"))
                                            }
                                        }
                                    } else {
                                        mTvTop1.inVisible()
                                    }
                                } else {
                                    mTvTop1.inVisible()
                                }
                            } else {
                                mTvTop1.inVisible()
                            }
                        } else {
                            mTvTop1.gone()
                            mTvTop2.gone()
                        }

                        ilView.setOnClickListener(
                            LyClickListener(
                                index, ilView, mTvLy3, mTvLy4, liuYueList
                            )
                        )
                    }
                }

                // Without a chosen month, the liuri rows and the day shensha panel stay hidden.
                view!!.findViewById<View>(R.id.mFlLrView).gone()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
                view!!.findViewById<View>(R.id.mFlLrView1).gone()
                view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()
            } else {
                view!!.findViewById<View>(R.id.mFlLrView).visible()
                view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()

                // With a day chosen, mLlLiuRiLayout is not rebuilt. The day cells from the earlier
                // pass stay, and the day shensha panel is shown below them.
                if (dayId == -1) {
                    view!!.findViewById<View>(R.id.mFlLrView1).gone()
                    view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()

                    mEightPlateBean?.dayunTwo?.ld?.let {
                        val liuYueList = mutableListOf<LYItemBean>()

                        mEightPlateBean?.dayunTwo?.ld?.let {
                            for (flKey in mEightPlateBean?.dayunTwo?.ld!!.sortReturnAnyKey()) {
                                (mEightPlateBean?.dayunTwo?.ld!![flKey])?.let {
                                    liuYueList.add(
                                        mEightPlateBean?.dayunTwo?.ld!![flKey] as LYItemBean
                                    )
                                }
                            }
                        }

                        //用于绘制中间内容布局
                        if (view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).childCount > 0) {
                            view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).removeAllViews()
                        }

                        //动态调整流日布局高度
                        val flLp = view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams

                        // Day rows are 10dp shorter than dayun and month rows: 60, 73 or 86dp.
                        flLp.height = when (mEightPlateBean?.dayunTwo?.ld_gzgx_show) {
                            "0" -> 60.dp
                            "1" -> 73.dp
                            "2" -> 86.dp
                            else -> 60.dp
                        }
                        view!!.findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams = flLp


                        liuYueList.forEachIndexed { index, mJianItem ->
                            val ilView = LayoutInflater.from(context).inflate(
                                R.layout.item_plate_ld, null, false
                            )
                            val jiGong = ilView.findViewById<MyTextView>(R.id.mTvDyYear)
                            val mTvTop1 = ilView.findViewById<MyTextView>(R.id.mTvTop1)
                            val mTvTop2 = ilView.findViewById<MyTextView>(R.id.mTvTop2)
                            val mTvXy1 = ilView.findViewById<MyTextView>(R.id.mTvXy1)
                            val mTvXy2 = ilView.findViewById<MyTextView>(R.id.mTvXy2)
                            val mTvXy3 = ilView.findViewById<MyTextView>(R.id.mTvXy3)
                            val mTvXy4 = ilView.findViewById<MyTextView>(R.id.mTvXy4)

                            view!!.findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).addView(
                                ilView
                            )

                            jiGong.text = mJianItem.riqi
                            mTvXy1.text = mJianItem.gz?.substring(0, 1)
                            mTvXy2.text = mJianItem.gz?.substring(1, 2)
                            mTvXy3.text =
                                mJianItem.sh?.substring(0, 1)
                            mTvXy4.text = mJianItem.sh?.substring(1, 2)

                            val xxList = mJianItem.gzgx

                            // This uses the same badge rule, driven by ld_gzgx_show.
                            if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.ld_gzgx_show)) {
                                if (!(xxList.isNullOrEmpty())) {
                                    if (xxList.size > 0) {
                                        val xxItem = xxList[0]
                                        if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                            mTvTop1.visible()
                                            mTvTop1.text = xxItem?.get(1)
                                            mTvTop1.let {
                                                if (TextUtils.equals("C", xxItem?.get(0))) {
                                                    it.setBackgroundColor(Color.parseColor("#FF0000"))
                                                } else {
                                                    it.setBackgroundColor(Color.parseColor("#008000"))
                                                }
                                            }
                                        } else {
                                            mTvTop1.inVisible()
                                        }

                                        if (xxList.size > 1) {
                                            mTvTop2.visible()
                                            val x2xItem = xxList[1]
                                            mTvTop2.text = x2xItem?.get(1)
                                            mTvTop2.let {
                                                if (TextUtils.equals("C", x2xItem?.get(0))) {
                                                    it.setBackgroundColor(Color.parseColor("#FF0000"))
                                                } else {
                                                    it.setBackgroundColor(Color.parseColor("#008000"))
                                                }
                                            }
                                        } else {
                                            mTvTop2.inVisible()
                                        }
                                    } else {
                                        mTvTop1.inVisible()
                                        mTvTop2.inVisible()
                                    }
                                } else {
                                    mTvTop1.inVisible()
                                    mTvTop2.inVisible()
                                }
                            } else if (TextUtils.equals(
                                    "1", mEightPlateBean?.dayunTwo?.ld_gzgx_show
                                )
                            ) {
                                mTvTop2.gone()
                                if (!(xxList.isNullOrEmpty())) {
                                    if (xxList.size > 0) {
                                        val xxItem = xxList[0]
                                        if (!TextUtils.isEmpty(xxItem?.get(1))) {
                                            mTvTop1.visible()
                                            mTvTop1.text = xxItem?.get(1)
                                            mTvTop1.let {
                                                if (TextUtils.equals("C", xxItem?.get(0))) {
                                                    it.setBackgroundColor(Color.parseColor("#FF0000"))
                                                } else {
                                                    it.setBackgroundColor(Color.parseColor("#008000"))
                                                }
                                            }
                                        } else {
                                            mTvTop1.inVisible()
                                        }
                                    } else {
                                        mTvTop1.inVisible()
                                    }
                                } else {
                                    mTvTop1.inVisible()
                                }
                            } else {
                                mTvTop1.gone()
                                mTvTop2.gone()
                            }

                            val lLP = LinearLayout.LayoutParams(ilView.layoutParams)
                            // Each day gets a tenth of the width regardless of how many days ld
                            // holds.
                            lLP.width = (screenWidth - 37.dp) / 10

                            ilView.layoutParams = lLP

                            ilView.setOnClickListener(
                                LdClickListener(
                                    index, ilView
                                )
                            )
                        }
                    }
                } else {
                    view!!.findViewById<View>(R.id.mFlLrView1).visible()
                    view!!.findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()

                    // If shenshalr is null, mTvLrss1 and mTvLrss2 keep their earlier text.
                    if (mEightPlateBean?.shenshalr != null) {
                        view!!.findViewById<MyTextView>(R.id.mTvLrss1).text = StringBuilder().let {
                            it.append("流日神煞：").append(mEightPlateBean?.shenshalr?.ganzhi)
                        }

                        // Each name is followed by a space, so ["a", "b"] gives "a b ".
                        var shensha = ""
                        mEightPlateBean?.shenshalr?.shensha?.let {
                            mEightPlateBean?.shenshalr?.shensha?.forEach { item ->
                                shensha = shensha + item + " "
                            }
                        }

                        view!!.findViewById<MyTextView>(R.id.mTvLrss2).text = shensha
                    }
                }
            }
        }

        // true builds the column layout with a header slot and dividers. false builds the mode-two
        // row with fixed-width columns.
        if (mPlateModeIsThree) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).visible()
            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutMode2).gone()

            if (view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).childCount > 0) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).removeAllViews()
            }
            // With shensha null or empty, the container is left empty.
            if (!mEightPlateBean?.shensha.isNullOrEmpty()) {
                val ssAddLayout1 =
                    View.inflate(mActivity, R.layout.item_shensha_layout1, null)

                view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(
                    ssAddLayout1
                )

                val lLP = LinearLayout.LayoutParams(ssAddLayout1.layoutParams)
                // One extra slot is reserved for the header column, so n columns each get
                // screenWidth / (n + 1). With 6 columns on a 1080px screen, 1080 / 7 gives 154px.
                lLP.width = (screenWidth) / ((mEightPlateBean?.shensha?.size ?: 7) + 1)

                ssAddLayout1.layoutParams = lLP

                mEightPlateBean?.shensha?.let {
                    mEightPlateBean?.shensha?.forEachIndexed { index, strings ->
                        val ssAddLayout =
                            View.inflate(mActivity, R.layout.item_shensha_layout, null)
                        val rvLayout = ssAddLayout.findViewById<RecyclerView>(R.id.mRvLayout)

                        rvLayout.layoutManager = LinearLayoutManager(context)
                        val adapter = ShenShaListAdapter()

                        Log.e(
                            "当前排盘神煞到底多少个====",
                            mEightPlateBean?.shensha?.size!!.toString()
                        )
                        // Fewer than five columns switch the adapter to its large style.
                        if (mEightPlateBean?.shensha?.size!! < 5) {
                            //演变成大的布局(这里调整下字体颜色大小先)
                            adapter.setIsBig(true)
                        }

                        rvLayout.adapter = adapter

                        adapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                            override fun itemClick(str: String) {
                                showTipLayout(str)
                            }
                        })
                        adapter.setList(strings)


                        view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(
                            ssAddLayout
                        )

                        val lLP = LinearLayout.LayoutParams(ssAddLayout.layoutParams)
                        lLP.width = (screenWidth) / ((mEightPlateBean?.shensha?.size ?: 7) + 1)

                        ssAddLayout.layoutParams = lLP

                        // A thin divider follows column 1 when no month is chosen, and column 2
                        // when one is.
                        if ((monthId == -1 && index == 1) || (monthId != -1 && index == 2)) {
                            val ssAddLayout2 =
                                View.inflate(mActivity, R.layout.item_shensha_layout2, null)

                            view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(
                                ssAddLayout2
                            )


                            val lLP2 = LinearLayout.LayoutParams(ssAddLayout2.layoutParams)
                            lLP2.width = 0.8.dp
                            lLP2.height = -1
                            lLP2.bottomMargin = 8.dp

                            ssAddLayout2.layoutParams = lLP2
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
                mEightPlateBean?.shensha?.let {
                    mEightPlateBean?.shensha?.forEachIndexed { index, strings ->
                        val ssAddLayout =
                            View.inflate(mActivity, R.layout.item_shensha_layout, null)
                        val rvLayout = ssAddLayout.findViewById<RecyclerView>(R.id.mRvLayout)

                        rvLayout.layoutManager = LinearLayoutManager(context)
                        val adapter = ShenShaListAdapter()

                        Log.e(
                            "当前排盘神煞到底多少个====",
                            mEightPlateBean?.shensha?.size!!.toString()
                        )
                        if (mEightPlateBean?.shensha?.size!! < 5) {
                            //演变成大的布局(这里调整下字体颜色大小先)
                            adapter.setIsBig(true)
                        }

                        rvLayout.adapter = adapter

                        adapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                            override fun itemClick(str: String) {
                                showTipLayout(str)
                            }
                        })
                        adapter.setList(strings)


                        view!!.findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2).addView(
                            ssAddLayout
                        )

                        //动态设置宽度，模式二的

                        val lLP2 = LinearLayout.LayoutParams(ssAddLayout.layoutParams)
                        // Each column is fixed at 3/14 of the screen width, so 1080px gives 231px.
                        // Four columns take 12/14 of the width.
                        lLP2.width = (screenWidth * 1.0f * 3 / 14).toInt()

                        ssAddLayout.layoutParams = lLP2
                    }
                }
            }
        }

        // currentCGIndex is applied before the CG container is emptied and refilled with the three
        // views below.
        switchCgLayout(currentCGIndex)

        if (view!!.findViewById<MyLinearLayout>(R.id.mLlCgLayout).childCount > 0) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlCgLayout).removeAllViews()
        }

        //创建出层相
        createCGView(0)
        createCGView(1)
        createCGView(2)

    }

}
