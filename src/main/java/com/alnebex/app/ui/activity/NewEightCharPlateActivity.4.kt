package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.colorConfig
import com.alnebex.app.ext.end3TextAllColor
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * The suppression covers the many labels built by string concatenation and passed to setText.
 */
@SuppressLint("SetTextI18n")
class NewEightCharPlateActivity :
    BaseVmActivity<PlateViewModel>() {
    private var mEightPlateBean: EightCharPlateBean? = null
    internal var sizhuStr: String? = null
    private var canClick: Boolean = true
    /**
     * These flags choose which side panels showTopPlateLayout builds, and showTab1 decides whether
     * the built panels are visible.
     */
    private var yizhuSet: Boolean = false
    private var gongweiSet: Boolean = false
    private var yxageSet: Boolean = false
    private var suiyunblSet: Boolean = false
    internal var monthId: Int = -1
    private var showTab1: Boolean = false
    private var mQYMerry: String? = null
    private var mQYMoney: String? = null
    internal var mPlatePostBean: PlatePostBean? = null

    /**
     * Fills the chart header, the pillars, the hidden-stem, star, self-seat, void and nayin rows
     * and the side panels from the current plate data.
     */
    private fun showTopPlateLayout() {
        // A missing field shows as the text "null", because concatenating a null String? appends
        // "null". The same applies to every labelled line in this method.
        findViewById<MyTextView>(R.id.mTvName)?.text = (("姓名：" + mEightPlateBean?.name))
        //姓名性别颜色
        val colorSex = if (TextUtils.equals("1", mEightPlateBean?.sex)) {
            "#0000FF"
        } else {
            "#FF0000"
        }
        // Sex "1" gives 乾造 in blue; any other value, null included, gives 坤造 in red. The same test
        // colors mTvDz1 and mViewDz1 below.
        val sex = if (TextUtils.equals("1", mEightPlateBean?.sex)) "（乾造）" else "（坤造）"
        findViewById<MyTextView>(R.id.mTvKz)?.also {
            it.setTextColor(Color.parseColor(colorSex))
        }
        findViewById<MyTextView>(R.id.mTvKz)?.text = (sex)
        findViewById<MyTextView>(R.id.mTvXingZuo)?.text = (("星座：" + mEightPlateBean?.xzname))
        findViewById<MyTextView>(R.id.mTvBirthN)?.text = (("农历：" + mEightPlateBean?.nlstr))
        findViewById<MyTextView>(R.id.mTvSx)?.text = (("生肖：" + mEightPlateBean?.shuxiang))
        findViewById<MyTextView>(R.id.mTvBirthG)?.text = (("公历：" + mEightPlateBean?.glstr))
        findViewById<MyTextView>(R.id.mTvSym)?.text = (("三元命：" + mEightPlateBean?.sanyuan))

        // Without truedatestr, the sun-time line is hidden and the grey background moves from
        // mLlLayoutTemp2 to mLlLayoutTemp1. The two backgrounds are always set as a pair, so one
        // is grey and the other transparent.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            findViewById<MyTextView>(R.id.mTvSunTime)?.also { it.gone() }
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp1)?.setBackgroundColor(
                Color.parseColor(
                    "#EBEBEB"
                )
            )
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.setBackgroundColor(
                Color.parseColor(
                    "#00000000"
                )
            )
        } else {
            findViewById<MyTextView>(R.id.mTvSunTime)?.also { it.visible() }
            findViewById<MyTextView>(R.id.mTvSunTime).text =
                "真太阳时：" + mEightPlateBean?.truedatestr + "（" + mEightPlateBean?.address + "）"
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp1)?.setBackgroundColor(
                Color.parseColor(
                    "#00000000"
                )
            )
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.setBackgroundColor(
                Color.parseColor(
                    "#EBEBEB"
                )
            )
        }
        findViewById<MyTextView>(R.id.mTvJq1)?.text = (mEightPlateBean?.prejqname)
        findViewById<MyTextView>(R.id.mTvJq2)?.text = (mEightPlateBean?.curjqname)
        findViewById<MyTextView>(R.id.mTvTy)?.also {
            it.end3TextAllColor("胎元：" + mEightPlateBean?.taiyuan)
        }
        findViewById<MyTextView>(R.id.mTvMg)?.also {
            it.end3TextAllColor("命宫：" + mEightPlateBean?.minggong)
        }
        findViewById<MyTextView>(R.id.mTvSg)?.also {
            it.end3TextAllColor("身宫：" + mEightPlateBean?.shengong)
        }

        // Each of shenshaTY, shenshaSG and shenshaMG needs at least two entries. A null list
        // yields the text "null", because concatenating a null value onto a String appends "null".
        findViewById<MyTextView>(R.id.mTvBzItem1).text =
            "胎:" + mEightPlateBean?.shenshaTY?.get(0) + " — " + mEightPlateBean?.shenshaTY?.get(1)
        findViewById<MyTextView>(R.id.mTvBzItem2).text =
            "身:" + mEightPlateBean?.shenshaSG?.get(0) + " — " + mEightPlateBean?.shenshaSG?.get(1)
        findViewById<MyTextView>(R.id.mTvBzItem3).text =
            "命:" + mEightPlateBean?.shenshaMG?.get(0) + " — " + mEightPlateBean?.shenshaMG?.get(1)

        findViewById<MyTextView>(R.id.mTvTGSG1).visibility =
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        findViewById<MyTextView>(R.id.mTvDZSG1).visibility =
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE

        // With ylm set, all seven TG and DZ slots are filled from indices 0..6. Without it, slot 1
        // is hidden and slots 2..7 take indices 0..5. `?: ""` covers a null list or element, but
        // List.get still throws if shenshaTG or shenshaDZ has fewer than 7 entries (or 6 without
        // ylm).
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyTextView>(R.id.mTvTGSG1).text = mEightPlateBean?.shenshaTG?.get(0) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG2).text = mEightPlateBean?.shenshaTG?.get(1) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG3).text = mEightPlateBean?.shenshaTG?.get(2) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG4).text = mEightPlateBean?.shenshaTG?.get(3) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG5).text = mEightPlateBean?.shenshaTG?.get(4) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG6).text = mEightPlateBean?.shenshaTG?.get(5) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG7).text = mEightPlateBean?.shenshaTG?.get(6) ?: ""

            findViewById<MyTextView>(R.id.mTvDZSG1).text = mEightPlateBean?.shenshaDZ?.get(0) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG2).text = mEightPlateBean?.shenshaDZ?.get(1) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG3).text = mEightPlateBean?.shenshaDZ?.get(2) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG4).text = mEightPlateBean?.shenshaDZ?.get(3) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG5).text = mEightPlateBean?.shenshaDZ?.get(4) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG6).text = mEightPlateBean?.shenshaDZ?.get(5) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG7).text = mEightPlateBean?.shenshaDZ?.get(6) ?: ""
        } else {
            findViewById<MyTextView>(R.id.mTvTGSG2).text = mEightPlateBean?.shenshaTG?.get(0) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG3).text = mEightPlateBean?.shenshaTG?.get(1) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG4).text = mEightPlateBean?.shenshaTG?.get(2) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG5).text = mEightPlateBean?.shenshaTG?.get(3) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG6).text = mEightPlateBean?.shenshaTG?.get(4) ?: ""
            findViewById<MyTextView>(R.id.mTvTGSG7).text = mEightPlateBean?.shenshaTG?.get(5) ?: ""

            findViewById<MyTextView>(R.id.mTvDZSG2).text = mEightPlateBean?.shenshaDZ?.get(0) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG3).text = mEightPlateBean?.shenshaDZ?.get(1) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG4).text = mEightPlateBean?.shenshaDZ?.get(2) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG5).text = mEightPlateBean?.shenshaDZ?.get(3) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG6).text = mEightPlateBean?.shenshaDZ?.get(4) ?: ""
            findViewById<MyTextView>(R.id.mTvDZSG7).text = mEightPlateBean?.shenshaDZ?.get(5) ?: ""
        }
        // mTemp50, mTvLy1 and mLlTemp60 belong to the extra ylm column and are shown only when ylm
        // is non-empty.
        findViewById<MyFrameLayout>(R.id.mTemp50).visibility =
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE

        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyTextView>(R.id.mTvLy1)
                ?.text = mEightPlateBean?.dayunTwo?.nownlmss ?: ""
        }
        findViewById<MyTextView>(R.id.mTvLn1)?.text = mEightPlateBean?.dayunTwo?.nownlyss ?: ""
        findViewById<MyTextView>(R.id.mTvNz1)?.text = mEightPlateBean?.dayunTwo?.nowdyss ?: ""

        // shishen must hold at least three entries, because index 2 is read for mTvSz1 below. `?:
        // ""` does not cover a short list.
        findViewById<MyTextView>(R.id.mTvNz4)?.text = mEightPlateBean?.shishen?.get(0) ?: ""
        findViewById<MyTextView>(R.id.mTvYz1)?.text = mEightPlateBean?.shishen?.get(1) ?: ""

        findViewById<MyTextView>(R.id.mTvDz1)?.text =
            "元" + (if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女")
        findViewById<MyTextView>(R.id.mTvDz1).also {
            val color = if (TextUtils.equals("1", mEightPlateBean?.sex)) {
                "#0000FF"
            } else {
                "#FF0000"
            }
            it.setTextColor(Color.parseColor(color))
        }
        findViewById<View>(R.id.mViewDz1).also {
            val color = if (TextUtils.equals("1", mEightPlateBean?.sex)) {
                "#0000FF"
            } else {
                "#FF0000"
            }
            it.setBackgroundColor(Color.parseColor(color))
        }
        findViewById<MyTextView>(R.id.mTvSz1)?.text = mEightPlateBean?.shishen?.get(2) ?: ""

        val tggx = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx
        val dzgx = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx
        // Without ylm the five-column containers are used; with it, the six-column ones. The
        // boolean passed to createWuXingLayout follows the same choice, and the last argument is 0
        // for tggx and 1 for dzgx. Old children are removed first so that repeated calls do not
        // stack duplicates.
        if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.also { it.visible() }
            findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.also { it.gone() }
            findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.also { it.visible() }
            findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.also { it.gone() }

            if (findViewById<MyLinearLayout>(R.id.mFlFiveTop).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlFiveTop).removeAllViews()
            }
            tggx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(
                    index,
                    findViewById<MyLinearLayout>(R.id.mFlFiveTop),
                    ganzhiItemBean,
                    false,
                    0
                )
            }
            if (findViewById<MyLinearLayout>(R.id.mFlFiveBottom).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlFiveBottom).removeAllViews()
            }
            dzgx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(
                    index,
                    findViewById<MyLinearLayout>(R.id.mFlFiveBottom),
                    ganzhiItemBean,
                    false,
                    1
                )
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.also { it.gone() }
            findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.also { it.visible() }
            findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.also { it.gone() }
            findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.also { it.visible() }

            if (findViewById<MyLinearLayout>(R.id.mFlSixTop).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlSixTop).removeAllViews()
            }
            tggx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(
                    index,
                    findViewById<MyLinearLayout>(R.id.mFlSixTop),
                    ganzhiItemBean,
                    true,
                    0
                )
            }
            if (findViewById<MyLinearLayout>(R.id.mFlSixBottom).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlSixBottom).removeAllViews()
            }
            dzgx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(
                    index,
                    findViewById<MyLinearLayout>(R.id.mFlSixBottom),
                    ganzhiItemBean,
                    true,
                    1
                )
            }
        }
        // These two logs bracket the stem and branch filling below with wall-clock milliseconds.
        Log.e("当前时间==", System.currentTimeMillis().toString())
        findViewById<MyLinearLayout>(R.id.mLlTemp60).visibility =
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            // Each two-character gz value is split: the first character goes to the mTvTianGan
            // view and the second to the mTvDiZhi view. The nownlmgz pair is filled only when ylm
            // is set.
            findViewById<MyTextView>(R.id.mTvTianGan1)?.also {
                it.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.firstChar())
            }
            findViewById<MyTextView>(R.id.mTvDiZhi1)?.also {
                it.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.secondChar())
            }
        }
        findViewById<MyTextView>(R.id.mTvTianGan2)?.also {
            it.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.firstChar())
        }
        findViewById<MyTextView>(R.id.mTvDiZhi2)?.also {
            it.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.secondChar())
        }
        findViewById<MyTextView>(R.id.mTvTianGan31)?.also {
            it.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.firstChar())
        }
        findViewById<MyTextView>(R.id.mTvDiZhi31)?.also {
            it.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.secondChar())
        }

        findViewById<MyTextView>(R.id.mTvTianGan3)?.also {
            it.textAndColor(mEightPlateBean?.ygz.firstChar())
        }
        findViewById<MyTextView>(R.id.mTvDiZhi3)?.also { it.textAndColor(mEightPlateBean?.ygz.secondChar()) }
        findViewById<MyTextView>(R.id.mTvTianGan4)?.also { it.textAndColor(mEightPlateBean?.mgz.firstChar()) }
        findViewById<MyTextView>(R.id.mTvDiZhi4)?.also { it.textAndColor(mEightPlateBean?.mgz.secondChar()) }
        findViewById<MyTextView>(R.id.mTvTianGan5)?.also { it.textAndColor(mEightPlateBean?.dgz.firstChar()) }
        findViewById<MyTextView>(R.id.mTvDiZhi5)?.also { it.textAndColor(mEightPlateBean?.dgz.secondChar()) }
        findViewById<MyTextView>(R.id.mTvTianGan7)?.also { it.textAndColor(mEightPlateBean?.hgz.firstChar()) }
        findViewById<MyTextView>(R.id.mTvDiZhi7)?.also { it.textAndColor(mEightPlateBean?.hgz.secondChar()) }

        Log.e("结束时间==", System.currentTimeMillis().toString())

        // Column list for the hidden-stem row. Index 0 is an empty list that only shows the
        // mTvCanGan label. Next come the dayunTwo columns: nownlmcang only when ylm is set, then
        // nownlycang and nowdycang. Last comes one list per canggansh entry. With four canggansh
        // entries this gives 8 columns when ylm is set and 7 when it is not, which the size checks
        // below rely on.
        val gzListAll = mutableListOf<List<LYItemBean>?>()
        val gzList = mutableListOf<LYItemBean>()
        gzListAll.add(gzList)
        // nownlmcang is added only when ylm is set, and the 星运, 自坐, 空亡 and 纳音 rows follow the same
        // rule. All rows therefore keep the same column count, provided canggansh, cs, cszz,
        // xkongARR and nayin have equal lengths.
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            gzListAll.add(mEightPlateBean?.dayunTwo?.nownlmcang)
        }
        gzListAll.add(mEightPlateBean?.dayunTwo?.nownlycang)
        gzListAll.add(mEightPlateBean?.dayunTwo?.nowdycang)
        mEightPlateBean?.canggansh?.forEach {
            gzListAll.add(it)
        }
        // Cleared before rebuilding, so calling this method again replaces the row instead of
        // appending to it.
        if (findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).removeAllViews()
        }
        gzListAll.forEachIndexed { indexP, list ->
            val inflate = View.inflate(this, R.layout.item_eight_char_cg_layout, null)
            val mTvText1111: MyTextView = inflate.findViewById(R.id.mTvText1111)
            val mTvText2222: MyTextView = inflate.findViewById(R.id.mTvText2222)
            val mTvText3333: MyTextView = inflate.findViewById(R.id.mTvText3333)
            val mTvText1: MyTextView = inflate.findViewById(R.id.mTvText11)
            val mTvText2: MyTextView = inflate.findViewById(R.id.mTvText22)
            val mTvText3: MyTextView = inflate.findViewById(R.id.mTvText33)
            val mConText1: ConstraintLayout = inflate.findViewById(R.id.mConText1)
            val mConText2: ConstraintLayout = inflate.findViewById(R.id.mConText2)
            val mConText3: ConstraintLayout = inflate.findViewById(R.id.mConText3)
            val mViewLine1: View = inflate.findViewById(R.id.mViewLine1)
            val mViewLine2: View = inflate.findViewById(R.id.mViewLine2)
            val mViewLine3: View = inflate.findViewById(R.id.mViewLine3)
            // Only the header column shows the mTvCanGan label, and the three entry cells are
            // shown only in value columns.
            inflate.findViewById<MyTextView>(R.id.mTvCanGan).also {
                it.visibility = if (indexP == 0) View.VISIBLE else View.GONE
            }
            mConText1.visibility = if (indexP > 0) View.VISIBLE else View.GONE
            mConText2.visibility = if (indexP > 0) View.VISIBLE else View.GONE
            mConText3.visibility = if (indexP > 0) View.VISIBLE else View.GONE

            var resultNum = ""
            if (indexP > 0) {
                // Every column after the header must be non-null here, since `list!!` throws for a
                // null dayunTwo list. An empty list leaves the three cells visible but blank and
                // without click handlers.
                if (list!!.size > 0) {
                    // resultNum names the tapped column for the dialog, and its mapping depends on
                    // whether the nownlmcang column is present. With 8 columns, index 1 is "lmz"
                    // and the natal columns start at index 4; with 7, they start at index 3. Any
                    // other size leaves resultNum empty.
                    if (gzListAll.size == 8) {
                        when (indexP) {
                            1 -> {
                                resultNum = "lmz"
                            }

                            2 -> {
                                resultNum = "lnz"
                            }

                            3 -> {
                                resultNum = "dyz"
                            }

                            4 -> {
                                resultNum = "yz"
                            }

                            5 -> {
                                resultNum = "mz"
                            }

                            6 -> {
                                resultNum = "dz"
                            }

                            7 -> {
                                resultNum = "hz"
                            }

                        }
                    } else if (gzListAll.size == 7) {
                        when (indexP) {
                            1 -> {
                                resultNum = "lnz"
                            }

                            2 -> {
                                resultNum = "dyz"
                            }

                            3 -> {
                                resultNum = "yz"
                            }

                            4 -> {
                                resultNum = "mz"
                            }

                            5 -> {
                                resultNum = "dz"
                            }

                            6 -> {
                                resultNum = "hz"
                            }
                        }
                    }
                    mTvText1.text = list[0].gan
                    mTvText1.also {
                        it.setTextColor(Color.parseColor(list[0].gan?.colorConfig()))
                    }
                    mTvText1111.text = list[0].shen
                    mViewLine1.visibility = if (canClick) View.VISIBLE else View.GONE
                    // resultNum is a var captured by this listener. The listener reassigns it only
                    // when this column's own list has 7 or 8 entries; otherwise the value computed
                    // above is passed unchanged. The listener is attached even when canClick is
                    // false, because canClick only hides the underline.
                    mConText1.singleClickListener {
                        if (list.size == 8) {
                            when (indexP) {
                                0 -> {
                                }

                                1 -> {
                                    resultNum = "lmz"
                                }

                                2 -> {
                                    resultNum = "lnz"
                                }

                                3 -> {
                                    resultNum = "dyz"
                                }

                                4 -> {
                                    resultNum = "yz"
                                }

                                5 -> {
                                    resultNum = "mz"
                                }

                                6 -> {
                                    resultNum = "dz"
                                }

                                7 -> {
                                    resultNum = "hz"
                                }

                            }
                        } else if (list.size == 7) {
                            when (indexP) {
                                0 -> {
                                }

                                1 -> {
                                    resultNum = "lnz"
                                }

                                2 -> {
                                    resultNum = "dyz"
                                }

                                3 -> {
                                    resultNum = "yz"
                                }

                                4 -> {
                                    resultNum = "mz"
                                }

                                5 -> {
                                    resultNum = "dz"
                                }

                                6 -> {
                                    resultNum = "hz"
                                }
                            }
                        }
                        val bean = list[0]
                        val isTgjzgx = "true"

                        val bean1 = mPlatePostBean
                        val isLmShow = "false"
                        val isLyShow = "true"
                        val isCgShow1 = "true"

                        val bean2 = mEightPlateBean
                        val showGear = true
                        val gearList = gzListAll
                        // The dialog receives the tapped entry as bean, the column's resultNum,
                        // and the whole gzListAll as gearList.
                        MoreInfoPlateDialog(
                            this,
                            bean,
                            isTgjzgx,
                            this,
                            bean1,
                            isLmShow,
                            isLyShow,
                            isCgShow1,
                            bean2,
                            showGear,
                            resultNum,
                            gearList
                        )
                            .showPopupWindow()
                    }
                    // A column shows at most three entries. list[1] and list[2] fill the second
                    // and third cells only when present, and further entries are ignored. Cells
                    // past the list size keep their inflated empty state.
                    if (list.size > 1) {
                        mTvText2.text = list[1].gan
                        mTvText2.also {
                            it.setTextColor(Color.parseColor(list[1].gan?.colorConfig()))
                        }
                        mTvText2222.text = list[1].shen
                        mViewLine2.visibility = if (canClick) View.VISIBLE else View.GONE
                        mConText2.singleClickListener {
                            if (list.size == 8) {
                                when (indexP) {
                                    0 -> {
                                    }

                                    1 -> {
                                        resultNum = "lmz"
                                    }

                                    2 -> {
                                        resultNum = "lnz"
                                    }

                                    3 -> {
                                        resultNum = "dyz"
                                    }

                                    4 -> {
                                        resultNum = "yz"
                                    }

                                    5 -> {
                                        resultNum = "mz"
                                    }

                                    6 -> {
                                        resultNum = "dz"
                                    }

                                    7 -> {
                                        resultNum = "hz"
                                    }

                                }
                            } else if (list.size == 7) {
                                when (indexP) {
                                    0 -> {
                                    }

                                    1 -> {
                                        resultNum = "lnz"
                                    }

                                    2 -> {
                                        resultNum = "dyz"
                                    }

                                    3 -> {
                                        resultNum = "yz"
                                    }

                                    4 -> {
                                        resultNum = "mz"
                                    }

                                    5 -> {
                                        resultNum = "dz"
                                    }

                                    6 -> {
                                        resultNum = "hz"
                                    }
                                }
                            }
                            val bean = list[1]
                            val isTgjzgx = "true"

                            val bean1 = mPlatePostBean
                            val isLmShow = "false"
                            val isLyShow = "true"
                            val isCgShow1 = "true"

                            val bean2 = mEightPlateBean
                            val showGear = true
                            val gearList = gzListAll
                            MoreInfoPlateDialog(
                                this,
                                bean,
                                isTgjzgx,
                                this,
                                bean1,
                                isLmShow,
                                isLyShow,
                                isCgShow1,
                                bean2,
                                showGear,
                                resultNum,
                                gearList
                            )
                                .showPopupWindow()
                        }

                        if (list.size > 2) {
                            mTvText3.text = list[2].gan
                            mTvText3.also {
                                it.setTextColor(Color.parseColor(list[2].gan?.colorConfig()))
                            }
                            mTvText3333.text = list[2].shen
                            mViewLine3.visibility = if (canClick) View.VISIBLE else View.GONE
                            mConText3.singleClickListener {
                                if (list.size == 8) {
                                    when (indexP) {
                                        0 -> {
                                        }

                                        1 -> {
                                            resultNum = "lmz"
                                        }

                                        2 -> {
                                            resultNum = "lnz"
                                        }

                                        3 -> {
                                            resultNum = "dyz"
                                        }

                                        4 -> {
                                            resultNum = "yz"
                                        }

                                        5 -> {
                                            resultNum = "mz"
                                        }

                                        6 -> {
                                            resultNum = "dz"
                                        }

                                        7 -> {
                                            resultNum = "hz"
                                        }

                                    }
                                } else if (list.size == 7) {
                                    when (indexP) {
                                        0 -> {
                                        }

                                        1 -> {
                                            resultNum = "lnz"
                                        }

                                        2 -> {
                                            resultNum = "dyz"
                                        }

                                        3 -> {
                                            resultNum = "yz"
                                        }

                                        4 -> {
                                            resultNum = "mz"
                                        }

                                        5 -> {
                                            resultNum = "dz"
                                        }

                                        6 -> {
                                            resultNum = "hz"
                                        }
                                    }
                                }
                                val bean = list[2]
                                val isTgjzgx = "true"

                                val bean1 = mPlatePostBean
                                val isLmShow = "false"
                                val isLyShow = "true"
                                val isCgShow1 = "true"

                                val bean2 = mEightPlateBean
                                val showGear = true
                                val gearList = gzListAll
                                MoreInfoPlateDialog(
                                    this,
                                    bean,
                                    isTgjzgx,
                                    this,
                                    bean1,
                                    isLmShow,
                                    isLyShow,
                                    isCgShow1,
                                    bean2,
                                    showGear,
                                    resultNum,
                                    gearList
                                )
                                    .showPopupWindow()
                            }
                        }
                    }
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).addView(inflate)
            val layoutParams = inflate.layoutParams
            val params = LinearLayout.LayoutParams(layoutParams)
            // Integer division spreads the row across the screen width, e.g. 1080 px over 8
            // columns gives 135 px each, and over 7 gives 154 px with 2 px left over. The params
            // are copied only after addView, because a view inflated with a null root has no
            // layoutParams until LinearLayout assigns defaults on attach.
            params.width = getScreenWidth() / gzListAll.size
            params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }

        val listXY1 = mutableListOf<String?>()
        listXY1.add("星运")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            listXY1.add(mEightPlateBean?.dayunTwo?.nownlmcs)
        }
        listXY1.add(mEightPlateBean?.dayunTwo?.nownlycs)
        listXY1.add(mEightPlateBean?.dayunTwo?.nowdycs)
        mEightPlateBean?.cs?.forEach {
            listXY1.add(it)
        }
        if (findViewById<MyLinearLayout>(R.id.mLlLuckLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlLuckLayout).removeAllViews()
        }
        listXY1.forEachIndexed { index, s ->
            val inflate = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText: MyTextView = inflate.findViewById(R.id.mTvText)
            val mDivider: View = inflate.findViewById(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                // Highlighted divider. Index 3 is the first natal entry when ylm is empty and
                // index 4 when ylm is set. So the line falls between the dayunTwo entries and the
                // natal ones only if monthId is -1 exactly when ylm is empty.
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            findViewById<MyLinearLayout>(R.id.mLlLuckLayout).addView(inflate)
            val layoutParams = inflate.layoutParams
            val params = LinearLayout.LayoutParams(layoutParams)
            params.width = getScreenWidth() / listXY1.size
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }

        val listXY2 = mutableListOf<String?>()
        listXY2.add("自坐")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            listXY2.add(mEightPlateBean?.dayunTwo?.nownlmcszz)
        }
        listXY2.add(mEightPlateBean?.dayunTwo?.nownlycszz)
        listXY2.add(mEightPlateBean?.dayunTwo?.nowdycszz)
        mEightPlateBean?.cszz?.forEach {
            listXY2.add(it)
        }
        if (findViewById<MyLinearLayout>(R.id.mLlZzLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).removeAllViews()
        }
        listXY2.forEachIndexed { index, s ->
            val inflate = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText: MyTextView = inflate.findViewById(R.id.mTvText)
            val mDivider: View = inflate.findViewById(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).addView(inflate)
            val layoutParams = inflate.layoutParams
            val params = LinearLayout.LayoutParams(layoutParams)
            params.width = getScreenWidth() / listXY2.size
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }
        // The 自坐 row is rebuilt on every call but shown only when showTab1 is true.
        if (showTab1) {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
        }

        val listXY3 = mutableListOf<String?>()
        listXY3.add("空亡")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            listXY3.add(mEightPlateBean?.dayunTwo?.nownlmxkong)
        }
        listXY3.add(mEightPlateBean?.dayunTwo?.nownlyxkong)
        listXY3.add(mEightPlateBean?.dayunTwo?.nowdyxkong)
        mEightPlateBean?.xkongARR?.forEach {
            listXY3.add(it)
        }
        if (findViewById<MyLinearLayout>(R.id.mLlKwLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlKwLayout).removeAllViews()
        }
        listXY3.forEachIndexed { index, s ->
            val inflate = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText: MyTextView = inflate.findViewById(R.id.mTvText)
            val mDivider: View = inflate.findViewById(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            findViewById<MyLinearLayout>(R.id.mLlKwLayout).addView(inflate)
            val layoutParams = inflate.layoutParams
            val params = LinearLayout.LayoutParams(layoutParams)
            params.width = getScreenWidth() / listXY3.size
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }

        val listXY4 = mutableListOf<String?>()
        listXY4.add("纳音")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            listXY4.add(mEightPlateBean?.dayunTwo?.nownlmnayin)
        }
        listXY4.add(mEightPlateBean?.dayunTwo?.nownlynayin)
        listXY4.add(mEightPlateBean?.dayunTwo?.nowdynayin)
        mEightPlateBean?.nayin?.forEach {
            listXY4.add(it)
        }

        if (findViewById<MyLinearLayout>(R.id.mLlNyLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlNyLayout).removeAllViews()
        }
        listXY4.forEachIndexed { index, s ->
            val inflate = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText: MyTextView = inflate.findViewById(R.id.mTvText)
            val mDivider: View = inflate.findViewById(R.id.mDivider)
            val mViewLineTab1: View = inflate.findViewById(R.id.mViewLineTab1)
            // The label cell at index 0 gets plain text and no underline. Value cells go through
            // endTextAllColor, and their underline is shown in the color s.endTextAllColor()
            // returns, but only when canClick is true. Every cell, the label included, forwards
            // its text and the whole list to nayinClick.
            if (index == 0) {
                mDivider.gone()
                mViewLineTab1.gone()
                mTvText.text = s
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.endTextAllColor(s)
                if (canClick) {
                    mViewLineTab1.visible()
                    mViewLineTab1.setBackgroundColor(Color.parseColor(s.endTextAllColor()))
                } else {
                    mViewLineTab1.gone()
                }
            }
            inflate.singleClickListener {
                nayinClick(s, listXY4)
            }
            findViewById<MyLinearLayout>(R.id.mLlNyLayout).addView(inflate)
            val layoutParams = inflate.layoutParams
            val params = LinearLayout.LayoutParams(layoutParams)
            params.width = getScreenWidth() / listXY4.size
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }

        // The three divider lines appear only when at least one side panel is enabled and showTab1
        // is true.
        if (!yizhuSet && !gongweiSet && !yxageSet && !suiyunblSet) {
            findViewById<View>(R.id.mViewDividerLine).gone()
            findViewById<View>(R.id.mViewDividerLine1).gone()
            findViewById<View>(R.id.mViewDividerLine2).gone()
        } else {
            if (showTab1) {
                findViewById<View>(R.id.mViewDividerLine).visible()
                findViewById<View>(R.id.mViewDividerLine1).visible()
                findViewById<View>(R.id.mViewDividerLine2).visible()
            } else {
                findViewById<View>(R.id.mViewDividerLine).gone()
                findViewById<View>(R.id.mViewDividerLine1).gone()
                findViewById<View>(R.id.mViewDividerLine2).gone()
            }
        }
        // Each side panel is shown and filled whenever its flag is set, then hidden again if
        // showTab1 is false. Its content is therefore current even while it is hidden.
        if (yizhuSet) {
            findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).visible()

            // toString() on a null ygz, mgz, dgz or hgz gives "null", which is both shown and
            // passed to showTipLayout. The second argument tells showTipLayout which pillar was
            // tapped.
            findViewById<MyTextView>(R.id.mTvYzText1).text = mEightPlateBean?.ygz.toString()
            findViewById<View>(R.id.mViewYzText1).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz1Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.ygz.toString(), "Y", sizhuStr)
            }
            findViewById<MyTextView>(R.id.mTvYzText2).text = mEightPlateBean?.mgz.toString()
            findViewById<View>(R.id.mViewYzText2).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz2Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.mgz.toString(), "M", sizhuStr)
            }
            findViewById<MyTextView>(R.id.mTvYzText3).text = mEightPlateBean?.dgz.toString()
            findViewById<View>(R.id.mViewYzText3).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz3Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.dgz.toString(), "D", sizhuStr)
            }
            findViewById<MyTextView>(R.id.mTvYzText4).text = mEightPlateBean?.hgz.toString()
            findViewById<View>(R.id.mViewYzText4).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz4Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.hgz.toString(), "H", sizhuStr)
            }
            if (!showTab1)
                findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
        }

        if (gongweiSet) {
            findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).visible()
            val gongweiList = mEightPlateBean?.gongwei
            if (!gongweiList.isNullOrEmpty()) {
                // Each gongwei entry is split on "|". The part before the first bar goes to the
                // first view and the next part to the second, while further parts are dropped,
                // e.g. "a|b|c" shows "a" and "b". An entry without a bar hides the second view. A
                // null entry leaves that row's previous text in place.
                gongweiList[0]?.also {
                    if (it.contains("|")) {
                        val yj = it.split("|")
                        findViewById<MyTextView>(R.id.mTvYj11).text = yj[0]
                        findViewById<MyTextView>(R.id.mTvYj12).text = yj[1]
                        findViewById<MyTextView>(R.id.mTvYj12).visible()
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj11).text = it
                        findViewById<MyTextView>(R.id.mTvYj12).gone()
                    }
                }
                if (gongweiList.size > 1) gongweiList[1]?.also {
                    if (it.contains("|")) {
                        val yj = it.split("|")
                        findViewById<MyTextView>(R.id.mTvYj21).text = yj[0]
                        findViewById<MyTextView>(R.id.mTvYj22).text = yj[1]
                        findViewById<MyTextView>(R.id.mTvYj22).visible()
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj21).text = it
                        findViewById<MyTextView>(R.id.mTvYj22).gone()
                    }
                }
                if (gongweiList.size > 2) gongweiList[2]?.also {
                    if (it.contains("|")) {
                        val yj = it.split("|")
                        findViewById<MyTextView>(R.id.mTvYj31).text = yj[0]
                        findViewById<MyTextView>(R.id.mTvYj32).text = yj[1]
                        findViewById<MyTextView>(R.id.mTvYj32).visible()
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj31).text = it
                        findViewById<MyTextView>(R.id.mTvYj32).gone()
                    }
                }
                if (gongweiList.size > 3) gongweiList[3]?.also {
                    if (it.contains("|")) {
                        val yj = it.split("|")
                        findViewById<MyTextView>(R.id.mTvYj41).text = yj[0]
                        findViewById<MyTextView>(R.id.mTvYj42).text = yj[1]
                        findViewById<MyTextView>(R.id.mTvYj42).visible()
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj41).text = it
                        findViewById<MyTextView>(R.id.mTvYj42).gone()
                    }
                }
            }
            if (!showTab1)
                findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
        }

        if (yxageSet) {
            findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).visible()
            mEightPlateBean?.yxage?.also { it ->
                if (it.isNotEmpty()) {
                    findViewById<MyTextView>(R.id.mTvYxAge1).text = it[0]
                    findViewById<MyTextView>(R.id.mTvYxAge2).text = it[1]
                    findViewById<MyTextView>(R.id.mTvYxAge3).text = it[2]
                    findViewById<MyTextView>(R.id.mTvYxAge4).text = it[3]
                }
            }
            if (!showTab1)
                findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
        }

        if (suiyunblSet) {
            findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).visible()
            // Up to four suiyunbl entries are shown, each with "年" appended. Missing slots are
            // made INVISIBLE rather than GONE, so the row keeps its spacing. For example,
            // ["1990","2000"] fills slots 1 and 2 and blanks 3 and 4, and a fifth entry is never
            // shown.
            if (mEightPlateBean?.dayunTwo?.suiyunbl != null && (mEightPlateBean?.dayunTwo?.suiyunbl
                    ?: mutableListOf()).isNotEmpty()
            ) {
                val suiyunbl = mEightPlateBean?.dayunTwo?.suiyunbl
                findViewById<MyLinearLayout>(R.id.mLlSyblText1).visible()
                findViewById<MyTextView>(R.id.mTvSyblText1).text =
                    suiyunbl?.get(0) + "年"
                if (suiyunbl!!.size > 1) {
                    findViewById<MyLinearLayout>(R.id.mLlSyblText2).visible()
                    findViewById<MyTextView>(R.id.mTvSyblText2).text =
                        suiyunbl[1] + "年"
                    if (suiyunbl.size > 2) {
                        findViewById<MyLinearLayout>(R.id.mLlSyblText3).visible()
                        findViewById<MyTextView>(R.id.mTvSyblText3).text =
                            suiyunbl[2] + "年"
                        if (suiyunbl.size > 3) {
                            findViewById<MyLinearLayout>(R.id.mLlSyblText4).visible()
                            findViewById<MyTextView>(R.id.mTvSyblText4).text =
                                suiyunbl[3] + "年"
                        } else {
                            findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                        }
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                        findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                    }
                } else {
                    findViewById<MyLinearLayout>(R.id.mLlSyblText2).inVisible()
                    findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                    findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
                }
            } else {
                findViewById<MyLinearLayout>(R.id.mLlSyblText1).inVisible()
                findViewById<MyLinearLayout>(R.id.mLlSyblText2).inVisible()
                findViewById<MyLinearLayout>(R.id.mLlSyblText3).inVisible()
                findViewById<MyLinearLayout>(R.id.mLlSyblText4).inVisible()
            }
            if (!showTab1)
                findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
        }

        // These are computed only once. After mQYMerry and mQYMoney hold text, later calls keep
        // that text even if mEightPlateBean has changed.
        if (TextUtils.isEmpty(mQYMerry)) {
            mQYMerry = "婚姻：" + mEightPlateBean?.marryCode
        }
        if (TextUtils.isEmpty(mQYMoney)) {
            mQYMoney = "财富：" + mEightPlateBean?.moneyCode
        }
        findViewById<MyTextView>(R.id.mTvQYHy)?.also {
            it.text = mQYMerry
        }
        findViewById<MyTextView>(R.id.mTvQYCf)?.also {
            it.text = mQYMoney
        }

        findViewById<MyTextView>(R.id.mTvQYTime)?.also {
            it.text = "起运：" + mEightPlateBean?.qysj
        }
        findViewById<MyTextView>(R.id.mTvJYTime)?.also {
            it.text = "交运：" + mEightPlateBean?.zysj + " 交大运"
        }
        findViewById<MyTextView>(R.id.mTvQYAge)?.also {
            it.text = mEightPlateBean?.dayunTwo?.nianling + "虚岁"
        }

        findViewById<MyTextView>(R.id.mTvQY2)?.also {
            it.textAndColor(mEightPlateBean?.dayunTwo?.siling)
        }
    }

}
