package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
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
import com.alnebex.app.ext.endTextAllColor
import com.alnebex.app.ext.end3TextAllColor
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

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * -1 means no flow month is selected. It only shifts which column gets the eightLine divider
     * colour in the xy rows.
     */
    var monthId = -1

    private var gongweiSet = false
    private var yizhuSet = false
    private var suiyunblSet = false
    private var yxageSet = false

    private var showTab1 = true
    private var mEightPlateBean: EightCharPlateBean? = null
    private var mPlatePostBean: PlatePostBean? = null
    private var mQYMerry = ""
    private var mQYMoney = ""
    /**
     * Controls only the tap hints (underlines and the nayin colour stripe). Tap listeners are set
     * regardless.
     */
    private var canClick:Boolean = false

    /**
     * Passed unchanged to every showTipLayout call on this screen.
     */
    private var sizhuStr = ""

    /**
     * Renders the whole plate from mEightPlateBean and mPlatePostBean. It can be called again:
     * every dynamically filled container is cleared before it is refilled. It touches views, so it
     * must run on the main thread.
     */
    private fun showTopPlateLayout() {
        findViewById<MyTextView>(R.id.mTvName)?.let {
            it.text = "姓名：${mEightPlateBean?.name}"
        }

        // Only sex "1" counts as male (乾造, blue). Any other value, including null, renders as
        // female (坤造, red). The same rule is repeated for mTvDz1 and mViewDz1.
        val colorName = if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"
        val kzText =
            if (TextUtils.equals("1", mEightPlateBean?.sex)) "（乾造）" else "（坤造）"

        findViewById<MyTextView>(R.id.mTvKz)?.let {
            it.setTextColor(Color.parseColor(colorName))
        }

        findViewById<MyTextView>(R.id.mTvKz)?.let {
            it.text = kzText
        }

        findViewById<MyTextView>(R.id.mTvXingZuo)?.let {
            it.text = "星座：${mEightPlateBean?.xzname}"
        }

        findViewById<MyTextView>(R.id.mTvBirthN)?.let {
            it.text = "农历：${mEightPlateBean?.nlstr}"
        }

        findViewById<MyTextView>(R.id.mTvSx)?.let {
            it.text = "生肖：${mEightPlateBean?.shuxiang}"
        }

        findViewById<MyTextView>(R.id.mTvBirthG)?.let {
            it.text = "公历：${mEightPlateBean?.glstr}"
        }

        findViewById<MyTextView>(R.id.mTvSym)?.let {
            it.text = "三元命：${mEightPlateBean?.sanyuan}"
        }

        // Exactly one of the two frames gets the grey band. With no true solar time it is Temp1,
        // and with it shown it is Temp2.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            findViewById<MyTextView>(R.id.mTvSunTime)?.let {
                it.gone()
            }
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp1)?.let {
                it.setBackgroundColor(Color.parseColor("#EBEBEB"))
            }
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.let {
                it.setBackgroundColor(Color.parseColor("#00000000"))
            }
        } else {
            findViewById<MyTextView>(R.id.mTvSunTime)?.let {
                it.visible()
            }
            findViewById<MyTextView>(R.id.mTvSunTime).run {
                text =
                    "真太阳时：${mEightPlateBean?.truedatestr}（${mEightPlateBean?.address}）"
            }
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp1)?.let {
                it.setBackgroundColor(Color.parseColor("#00000000"))
            }
            findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2)?.let {
                it.setBackgroundColor(Color.parseColor("#EBEBEB"))
            }
        }

        findViewById<MyTextView>(R.id.mTvJq1)?.let {
            it.text = mEightPlateBean?.prejqname
        }
        findViewById<MyTextView>(R.id.mTvJq2)?.let {
            it.text = mEightPlateBean?.curjqname
        }
        findViewById<MyTextView>(R.id.mTvTy)?.let {
            it.end3TextAllColor("胎元：${mEightPlateBean?.taiyuan}")
        }
        findViewById<MyTextView>(R.id.mTvMg)?.let {
            it.end3TextAllColor("命宫：${mEightPlateBean?.minggong}")
        }
        findViewById<MyTextView>(R.id.mTvSg)?.let {
            it.end3TextAllColor("身宫：${mEightPlateBean?.shengong}")
        }

        // The flow-month block is shown only when ylm is set. Its text is filled only in that case
        // too, so a hidden block may keep stale text.
        findViewById<MyFrameLayout>(R.id.mTemp50).run {
            visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        }

        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyTextView>(R.id.mTvLy1)?.run {
                text = mEightPlateBean?.dayunTwo?.nownlmss
            }
        }

        findViewById<MyTextView>(R.id.mTvLn1)?.run {
            text = mEightPlateBean?.dayunTwo?.nownlyss
        }

        findViewById<MyTextView>(R.id.mTvNz1)?.run {
            text = mEightPlateBean?.dayunTwo?.nowdyss
        }

        findViewById<MyTextView>(R.id.mTvNz4)?.let {
            // shishen needs at least three entries (indices 0 to 2). A null list just leaves null
            // text, but a shorter list throws.
            it.text = mEightPlateBean?.shishen?.get(0)
        }
        findViewById<MyTextView>(R.id.mTvYz1)?.let {
            it.text = mEightPlateBean?.shishen?.get(1)
        }

        findViewById<MyTextView>(R.id.mTvDz1)?.let {
            it.text = "元${if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女"}"
        }

        findViewById<MyTextView>(R.id.mTvDz1).setTextColor(
            Color.parseColor(
                if (TextUtils.equals(
                        "1",
                        mEightPlateBean?.sex
                    )
                ) "#0000FF" else "#FF0000"
            )
        )
        findViewById<View>(R.id.mViewDz1).setBackgroundColor(
            Color.parseColor(
                if (TextUtils.equals(
                        "1",
                        mEightPlateBean?.sex
                    )
                ) "#0000FF" else "#FF0000"
            )
        )

        findViewById<MyTextView>(R.id.mTvSz1)?.let {
            it.text = mEightPlateBean?.shishen?.get(2)
        }

        //五行盒子
        val tggx = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx
        val dzgx = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx
        // ylm decides the layout. An empty ylm uses the five-column boxes, and a non-empty ylm
        // uses the six-column boxes with the extra flow-month column. The unused pair is hidden.
        if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.let {
                it.visible()
            }
            findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.let {
                it.gone()
            }
            findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.let {
                it.visible()
            }
            findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.let {
                it.gone()
            }
            // Clearing first keeps a repeat render from appending a second set of boxes after the
            // old ones.
            if (findViewById<MyLinearLayout>(R.id.mFlFiveTop).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlFiveTop).removeAllViews()
            }
            // The last argument selects the row: 0 is the heavenly-stem relations (tggx), 1 is the
            // earthly-branch relations (dzgx). The boolean matches the six-column choice above.
            tggx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(index, findViewById<MyLinearLayout>(R.id.mFlFiveTop), ganzhiItemBean, false, 0)
            }
            if (findViewById<MyLinearLayout>(R.id.mFlFiveBottom).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlFiveBottom).removeAllViews()
            }
            dzgx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(index, findViewById<MyLinearLayout>(R.id.mFlFiveBottom), ganzhiItemBean, false, 1)
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mFlFiveTopLayout)?.let {
                it.gone()
            }
            findViewById<MyLinearLayout>(R.id.mFlSixTopLayout)?.let {
                it.visible()
            }
            findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayout)?.let {
                it.gone()
            }
            findViewById<MyLinearLayout>(R.id.mFlSixBottomLayout)?.let {
                it.visible()
            }
            if (findViewById<MyLinearLayout>(R.id.mFlSixTop).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlSixTop).removeAllViews()
            }
            tggx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(index, findViewById<MyLinearLayout>(R.id.mFlSixTop), ganzhiItemBean, true, 0)
            }
            if (findViewById<MyLinearLayout>(R.id.mFlSixBottom).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mFlSixBottom).removeAllViews()
            }
            dzgx?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout(index, findViewById<MyLinearLayout>(R.id.mFlSixBottom), ganzhiItemBean, true, 1)
            }
        }

        findViewById<MyLinearLayout>(R.id.mLlTemp60).run {
            visibility =
                if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        }

        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            findViewById<MyTextView>(R.id.mTvTianGan1)?.let {
                // Each ganzhi pair is split so its first character goes to the TianGan view and
                // its second to the DiZhi view.
                it.textAndColor(
                    mEightPlateBean?.dayunTwo?.nownlmgz.firstChar()
                )
            }
            findViewById<MyTextView>(R.id.mTvDiZhi1)?.let {
                it.textAndColor(
                    mEightPlateBean?.dayunTwo?.nownlmgz.secondChar()
                )
            }
        }

        findViewById<MyTextView>(R.id.mTvTianGan2)?.let {
            it.textAndColor(
                mEightPlateBean?.dayunTwo?.nownlygz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi2)?.let {
            it.textAndColor(
                mEightPlateBean?.dayunTwo?.nownlygz.secondChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvTianGan31)?.let {
            it.textAndColor(
                mEightPlateBean?.dayunTwo?.nowdygz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi31)?.let {
            it.textAndColor(
                mEightPlateBean?.dayunTwo?.nowdygz.secondChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvTianGan3)?.let {
            it.textAndColor(
                mEightPlateBean?.ygz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi3)?.let {
            it.textAndColor(
                mEightPlateBean?.ygz.secondChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvTianGan4)?.let {
            it.textAndColor(
                mEightPlateBean?.mgz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi4)?.let {
            it.textAndColor(
                mEightPlateBean?.mgz.secondChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvTianGan5)?.let {
            it.textAndColor(
                mEightPlateBean?.dgz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi5)?.let {
            it.textAndColor(
                mEightPlateBean?.dgz.secondChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvTianGan7)?.let {
            it.textAndColor(
                mEightPlateBean?.hgz.firstChar()
            )
        }

        findViewById<MyTextView>(R.id.mTvDiZhi7)?.let {
            it.textAndColor(
                mEightPlateBean?.hgz.secondChar()
            )
        }

        //藏干行
        val list =
            arrayListOf<List<LYItemBean>?>().apply {

                // Column 0 is an empty placeholder so this list lines up with the header column of
                // the other rows. Its cell shows only the mTvBaZhu label.
                add(arrayListOf())
                // The flow-month column exists only when ylm is non-empty. That gives 1 header + 1
                // month + 1 year + 1 dayun + the canggansh entries, or one fewer column without
                // ylm.
                if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                    add(mEightPlateBean?.dayunTwo?.nownlmcang)
                }

                add(mEightPlateBean?.dayunTwo?.nownlycang)
                add(mEightPlateBean?.dayunTwo?.nowdycang)

                mEightPlateBean?.canggansh?.let { listCg ->
                    listCg.forEach { arrayItemlist ->
                        add(arrayItemlist)
                    }
                }
            }


        if (findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).removeAllViews()
        }

        list.forEachIndexed { index, itemList ->

            val cgText =
                View.inflate(this@EightCharPlateActivity, R.layout.item_eight_char_cg_layout, null)
            val mTvByText1 = cgText.findViewById<MyTextView>(R.id.mTvByText1)
            val mTvByText2 = cgText.findViewById<MyTextView>(R.id.mTvByText2)
            val mTvByText3 = cgText.findViewById<MyTextView>(R.id.mTvByText3)
            val mTvText11 = cgText.findViewById<MyTextView>(R.id.mTvText11)
            val mTvText22 = cgText.findViewById<MyTextView>(R.id.mTvText22)
            val mTvText33 = cgText.findViewById<MyTextView>(R.id.mTvText33)
            val mConText1 = cgText.findViewById<ConstraintLayout>(R.id.mConText1)
            val mConText2 = cgText.findViewById<ConstraintLayout>(R.id.mConText2)
            val mConText3 = cgText.findViewById<ConstraintLayout>(R.id.mConText3)
            val mViewBline1 = cgText.findViewById<View>(R.id.mViewBline1)
            val mViewBline2 = cgText.findViewById<View>(R.id.mViewBline2)
            val mViewBline3 = cgText.findViewById<View>(R.id.mViewBline3)
            val mTvBaZhu = cgText.findViewById<MyTextView>(R.id.mTvBaZhu)

            // Only the header column shows the label. Data columns hide it and show the stem cells
            // instead.
            mTvBaZhu.visibility = if (index == 0) View.VISIBLE else View.GONE

            mConText1.visibility = if (index > 0) View.VISIBLE else View.GONE
            mConText2.visibility = if (index > 0) View.VISIBLE else View.GONE
            mConText3.visibility = if (index > 0) View.VISIBLE else View.GONE

            if (index > 0) {
                // Every column after the header must be a non-null list. A null nownlycang,
                // nowdycang or nownlmcang throws here. An empty list leaves the three stem cells
                // with their inflated defaults.
                if (itemList!!.isNotEmpty()) {
                    //干1，干2，干3
                    var type = ""
                    // The column-to-type mapping depends on the total column count. With 4
                    // canggansh entries and ylm set, size is 8 and index 1 is "lmz". Without ylm,
                    // size is 7 and index 1 is "lnz". Any other size leaves type as "", and that
                    // empty string is what showTipLayout receives.
                    if (list.size == 8) {
                        when (index) {
                            1 -> type = "lmz"
                            2 -> type = "lnz"
                            3 -> type = "dyz"
                            4 -> type = "yz"
                            5 -> type = "mz"
                            6 -> type = "dz"
                            7 -> type = "hz"
                        }
                    } else if (list.size == 7) {
                        when (index) {
                            1 -> type = "lnz"
                            2 -> type = "dyz"
                            3 -> type = "yz"
                            4 -> type = "mz"
                            5 -> type = "dz"
                            6 -> type = "hz"
                        }
                    }

                    mTvText11.text = itemList[0].gan
                    // colorConfig must return a string Color.parseColor accepts for every stem.
                    // Otherwise parseColor throws while the row is being built.
                    mTvText11.setTextColor(Color.parseColor(itemList[0].gan?.colorConfig()))
                    mTvByText1.text = itemList[0].shen
                    // The underline only hints that the cell is tappable. The click listener is
                    // attached whether or not canClick is set.
                    mViewBline1.visibility = if (canClick) View.VISIBLE else View.GONE
                    mConText1.singleClickListener {
                        // gan is read when the cell is tapped, not when it is built. A null stem
                        // throws at tap time.
                        showTipLayout(itemList[0].gan!!, type, sizhuStr)
                    }

                    // At most three hidden stems are shown. Entries beyond the third are ignored.
                    if (itemList.size > 1) {
                        mTvText22.text = itemList[1].gan
                        mTvText22.setTextColor(Color.parseColor(itemList[1].gan?.colorConfig()))
                        mTvByText2.text = itemList[1].shen
                        mViewBline2.visibility = if (canClick) View.VISIBLE else View.GONE
                        mConText2.singleClickListener {
                            showTipLayout(itemList[1].gan!!, type, sizhuStr)
                        }

                        if (itemList.size > 2) {
                            mTvText33.text = itemList[2].gan
                            mTvText33.setTextColor(Color.parseColor(itemList[2].gan?.colorConfig()))
                            mTvByText3.text = itemList[2].shen
                            mViewBline3.visibility = if (canClick) View.VISIBLE else View.GONE
                            mConText3.singleClickListener {
                                showTipLayout(itemList[2].gan!!, type, sizhuStr)
                            }
                        }
                    }
                }
            }

            findViewById<MyLinearLayout>(R.id.mLlCanGanLayout).addView(cgText)
            val lp: ViewGroup.LayoutParams = cgText.layoutParams
            val linLp = LinearLayout.LayoutParams(lp)
            // Every cell gets an equal share of the screen width, so this row lines up with the xy
            // rows below. Those rows are built from the same header/month/year/dayun/pillar order.
            // Example: 1080 px / 8 columns = 135 px. The remainder of the integer division is left
            // unused.
            linLp.width = getScreenWidth(this@EightCharPlateActivity) / list.size
            linLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            cgText.layoutParams = linLp
        }

        // Same column order as the hidden-stem row, with a text label in place of the empty
        // placeholder, so all rows share the same widths.
        val list2 =
            arrayListOf<String?>().apply {

                add("星运")

                if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                    add(mEightPlateBean?.dayunTwo?.nownlmcs)//流月十二长生
                }

                add(mEightPlateBean?.dayunTwo?.nownlycs)//流年长生
                add(mEightPlateBean?.dayunTwo?.nowdycs)//大运长生

                mEightPlateBean?.cs?.let { Listcs ->
                    Listcs.forEach { s ->
                        add(s)
                    }
                }
            }


        if (findViewById<MyLinearLayout>(R.id.mLlLuckLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlLuckLayout).removeAllViews()
        }

        list2.forEachIndexed { index, s ->

            val xyText =
                View.inflate(this@EightCharPlateActivity, R.layout.item_xy_layout, null)
            val mText: MyTextView = xyText.findViewById(R.id.mTvText)
            val mDivider: View = xyText.findViewById(R.id.mDivider)

            // The header cell has no divider and uses the muted grey. Data cells use the darker
            // text.
            if (index == 0) {
                mDivider.gone()
                mText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()

                // monthId == -1 means no flow-month column, so index 3 is the first column after
                // dayun. With a month column the same spot shifts to index 4. monthId must agree
                // with whether ylm is set, or the eightLine colour lands on the wrong column.
                if (monthId == -1 && index == 3) {//没有流月，就是大运
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mText.setTextColor(Color.parseColor("#333333"))
            }

            mText.text = s

            findViewById<MyLinearLayout>(R.id.mLlLuckLayout).addView(xyText)
            val lp: ViewGroup.LayoutParams = xyText.layoutParams
            val linLp = LinearLayout.LayoutParams(lp)
            linLp.width = getScreenWidth(this@EightCharPlateActivity) / list2.size
            linLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            xyText.layoutParams = linLp
        }

        val list3 =
            arrayListOf<String?>().apply {

                add("自坐")

                if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                    add(mEightPlateBean?.dayunTwo?.nownlmcszz)//自座流月
                }

                add(mEightPlateBean?.dayunTwo?.nownlycszz)//自座流年
                add(mEightPlateBean?.dayunTwo?.nowdycszz)//自座大运
                mEightPlateBean?.cszz?.let { cszz ->

                    cszz.forEach { s ->
                        add(s)
                    }
                }
            }


        if (findViewById<MyLinearLayout>(R.id.mLlZzLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).removeAllViews()
        }

        list3.forEachIndexed { index, s ->

            val xyText =
                View.inflate(this@EightCharPlateActivity, R.layout.item_xy_layout, null)
            val mText: MyTextView = xyText.findViewById(R.id.mTvText)
            val mDivider: View = xyText.findViewById(R.id.mDivider)

            if (index == 0) {
                mDivider.gone()
                mText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()

                if (monthId == -1 && index == 3) {//没有流月，就是大运
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mText.setTextColor(Color.parseColor("#333333"))
            }

            mText.text = s

            findViewById<MyLinearLayout>(R.id.mLlZzLayout).addView(xyText)
            val lp: ViewGroup.LayoutParams = xyText.layoutParams
            val linLp = LinearLayout.LayoutParams(lp)
            linLp.width = getScreenWidth(this@EightCharPlateActivity) / list3.size
            linLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            xyText.layoutParams = linLp
        }

        // The zizuo row is filled either way but shown only while tab 1 is selected.
        if (showTab1) {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
        }

        val list4 =
            arrayListOf<String?>().apply {

                add("空亡")

                if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                    add(mEightPlateBean?.dayunTwo?.nownlmxkong)//流月空亡
                }

                add(mEightPlateBean?.dayunTwo?.nownlyxkong)//流年空亡
                add(mEightPlateBean?.dayunTwo?.nowdyxkong)//大运空亡
                mEightPlateBean?.xkongARR?.let { xkongARR ->
                    xkongARR.forEach { s ->
                        add(s)
                    }
                }
            }


        if (findViewById<MyLinearLayout>(R.id.mLlKwLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlKwLayout).removeAllViews()
        }

        list4.forEachIndexed { index, s ->

            val xyText =
                View.inflate(this@EightCharPlateActivity, R.layout.item_xy_layout, null)
            val mText: MyTextView = xyText.findViewById(R.id.mTvText)
            val mDivider: View = xyText.findViewById(R.id.mDivider)

            if (index == 0) {
                mDivider.gone()
                mText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()

                if (monthId == -1 && index == 3) {//没有流月，就是大运
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mText.setTextColor(Color.parseColor("#333333"))
            }

            mText.text = s

            findViewById<MyLinearLayout>(R.id.mLlKwLayout).addView(xyText)
            val lp: ViewGroup.LayoutParams = xyText.layoutParams
            val linLp = LinearLayout.LayoutParams(lp)
            linLp.width = getScreenWidth(this@EightCharPlateActivity) / list4.size
            linLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            xyText.layoutParams = linLp
        }

        val list5 =
            arrayListOf<String?>().apply {

                add("纳音")

                if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                    add(mEightPlateBean?.dayunTwo?.nownlmnayin)//流月纳音
                }

                add(mEightPlateBean?.dayunTwo?.nownlynayin)//流年纳音
                add(mEightPlateBean?.dayunTwo?.nowdynayin)//大运纳音
                mEightPlateBean?.nayin?.let { nayin ->
                    nayin.forEach { s ->
                        add(s)
                    }
                }
            }


        if (findViewById<MyLinearLayout>(R.id.mLlNyLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlNyLayout).removeAllViews()
        }

        list5.forEachIndexed { index, s ->

            val xyText =
                View.inflate(this@EightCharPlateActivity, R.layout.item_xy_layout, null)
            val mText: MyTextView = xyText.findViewById(R.id.mTvText)
            val mDivider: View = xyText.findViewById(R.id.mDivider)
            val mViewTip: View = xyText.findViewById(R.id.mViewTip)

            // The header text is set directly. Data cells go through endTextAllColor, which also
            // colours the text.
            if (index == 0) {
                mDivider.gone()
                mViewTip.gone()
                mText.text = s
                mText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {//没有流月，就是大运
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mText.endTextAllColor(s)
                // The colour stripe uses the colour that endTextAllColor derives from the same
                // nayin text, and is shown only when canClick is set.
                if (canClick){
                    mViewTip.visible()
                    mViewTip.setBackgroundColor(Color.parseColor(s.endTextAllColor()))
                }else{
                    mViewTip.gone()
                }
            }

            // The listener is attached to every cell, including the header. The header passes its
            // own label text with type "Z".
            xyText.singleClickListener {
                s?.let { showTipLayout(it,"Z",sizhuStr) }
            }

            findViewById<MyLinearLayout>(R.id.mLlNyLayout).addView(xyText)
            val lp: ViewGroup.LayoutParams = xyText.layoutParams
            val linLp = LinearLayout.LayoutParams(lp)
            linLp.width = getScreenWidth(this@EightCharPlateActivity) / list5.size
            linLp.height = ViewGroup.LayoutParams.MATCH_PARENT
            xyText.layoutParams = linLp
        }


        // The divider lines appear only if at least one optional section is enabled and tab 1 is
        // showing.
        if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
            if (showTab1) {
                findViewById<View>(R.id.mViewDividerLine).visible()
                findViewById<View>(R.id.mViewDividerLine1).visible()
                findViewById<View>(R.id.mViewDividerLine2).visible()
            } else {
                findViewById<View>(R.id.mViewDividerLine).gone()
                findViewById<View>(R.id.mViewDividerLine1).gone()
                findViewById<View>(R.id.mViewDividerLine2).gone()
            }
        } else {
            findViewById<View>(R.id.mViewDividerLine).gone()
            findViewById<View>(R.id.mViewDividerLine1).gone()
            findViewById<View>(R.id.mViewDividerLine2).gone()
        }

        if (yizhuSet) {
            findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).visible()
            findViewById<MyTextView>(R.id.mTvYzText1).run {
                // Kotlin's toString on a null ygz yields the text "null", so that is shown when
                // the field is missing. The same applies to mgz, dgz and hgz below.
                text = mEightPlateBean?.ygz.toString()
            }

            findViewById<View>(R.id.mViewYzText1).visibility = if (canClick) View.VISIBLE else View.GONE
            // The tip types are "Y", "M", "D" and "H" for the year, month, day and hour pillars,
            // in that order.
            findViewById<ConstraintLayout>(R.id.mConYz1Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.ygz.toString(),"Y",sizhuStr)
            }

            findViewById<MyTextView>(R.id.mTvYzText2).run {
                text = mEightPlateBean?.mgz.toString()
            }
            findViewById<View>(R.id.mViewYzText2).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz2Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.mgz.toString(),"M",sizhuStr)
            }

            findViewById<MyTextView>(R.id.mTvYzText3).run {
                text = mEightPlateBean?.dgz.toString()
            }
            findViewById<View>(R.id.mViewYzText3).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz3Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.dgz.toString(),"D",sizhuStr)
            }

            findViewById<MyTextView>(R.id.mTvYzText4).run {
                text = mEightPlateBean?.hgz.toString()
            }
            findViewById<View>(R.id.mViewYzText4).visibility = if (canClick) View.VISIBLE else View.GONE
            findViewById<ConstraintLayout>(R.id.mConYz4Layout).singleClickListener {
                showTipLayout(mEightPlateBean?.hgz.toString(),"H",sizhuStr)
            }

            // Contents are filled before the tab check. The section hides while tab 1 is not
            // selected, but its data is already set.
            if (!showTab1) {
                findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
        }

        if (gongweiSet) {
            findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).visible()

            if (!mEightPlateBean?.gongwei.isNullOrEmpty()) {

                val sg1 = mEightPlateBean?.gongwei?.get(0)
                // An entry holding "|" is split over two lines, e.g. "a|b" shows "a" and "b".
                // Without "|" the second line is hidden. Only the first two parts are used.
                if (sg1?.contains("|") == true) {
                    val arr = sg1.split("|")
                    findViewById<MyTextView>(R.id.mTvYj11).run {
                        text = arr[0]
                    }
                    findViewById<MyTextView>(R.id.mTvYj12).run {
                        text = arr[1]
                        visible()
                    }
                } else {
                    findViewById<MyTextView>(R.id.mTvYj11).run {
                        text = sg1
                    }
                    findViewById<MyTextView>(R.id.mTvYj12).run {
                        gone()
                    }
                }

                // At most four gongwei entries are shown. Rows beyond the list size are not
                // touched and keep whatever text they already had.
                if (mEightPlateBean?.gongwei?.size!! > 1) {
                    val sg2 = mEightPlateBean?.gongwei?.get(1)
                    if (sg2?.contains("|") == true) {
                        val arr = sg2.split("|")
                        findViewById<MyTextView>(R.id.mTvYj21).run {
                            text = arr[0]
                        }
                        findViewById<MyTextView>(R.id.mTvYj22).run {
                            text = arr[1]
                            visible()
                        }
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj21).run {
                            text = sg2
                        }
                        findViewById<MyTextView>(R.id.mTvYj22).run {
                            gone()
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 2) {
                    val sg3 = mEightPlateBean?.gongwei?.get(2)
                    if (sg3?.contains("|") == true) {
                        val arr = sg3.split("|")
                        findViewById<MyTextView>(R.id.mTvYj31).run {
                            text = arr[0]
                        }
                        findViewById<MyTextView>(R.id.mTvYj32).run {
                            text = arr[1]
                            visible()
                        }
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj31).run {
                            text = sg3
                        }
                        findViewById<MyTextView>(R.id.mTvYj32).run {
                            gone()
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 3) {
                    val sg4 = mEightPlateBean?.gongwei?.get(3)
                    if (sg4?.contains("|") == true) {
                        val arr = sg4.split("|")
                        findViewById<MyTextView>(R.id.mTvYj41).run {
                            text = arr[0]
                        }
                        findViewById<MyTextView>(R.id.mTvYj42).run {
                            text = arr[1]
                            visible()
                        }
                    } else {
                        findViewById<MyTextView>(R.id.mTvYj41).run {
                            text = sg4
                        }
                        findViewById<MyTextView>(R.id.mTvYj42).run {
                            gone()
                        }
                    }
                }
            }

            if (!showTab1) {
                findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
        }

        if (yxageSet) {
            findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).visible()
            if (!mEightPlateBean?.yxage.isNullOrEmpty()) {

                // yxage must have at least four entries when non-empty. Indices 0 to 3 are read
                // without a size check.
                mEightPlateBean?.yxage?.let {
                    findViewById<MyTextView>(R.id.mTvYxAge1).run {
                        text = it[0]
                    }

                    findViewById<MyTextView>(R.id.mTvYxAge2).run {
                        text = it[1]
                    }

                    findViewById<MyTextView>(R.id.mTvYxAge3).run {
                        text = it[2]
                    }

                    findViewById<MyTextView>(R.id.mTvYxAge4).run {
                        text = it[3]
                    }
                }
            }
            if (!showTab1) {
                findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
        }

        if (suiyunblSet) {
            findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).visible()
            if (!mEightPlateBean?.dayunTwo?.suiyunbl.isNullOrEmpty()) {
                // Up to four suiyunbl values are shown, each with "年" appended. Slots without a
                // value are hidden with inVisible rather than gone.
                mEightPlateBean?.dayunTwo?.suiyunbl?.let { arrys ->

                    findViewById<MyLinearLayout>(R.id.mLlSyblText1).visible()
                    findViewById<MyTextView>(R.id.mTvSyblText1).run {
                        text = "${arrys[0]}年"
                    }
                    if (arrys.size > 1) {
                        findViewById<MyLinearLayout>(R.id.mLlSyblText2).visible()
                        findViewById<MyTextView>(R.id.mTvSyblText2).run {
                            text = "${arrys[1]}年"
                        }
                        if (arrys.size > 2) {
                            findViewById<MyLinearLayout>(R.id.mLlSyblText3).visible()
                            findViewById<MyTextView>(R.id.mTvSyblText3).run {
                                text = "${arrys[2]}年"
                            }
                            if (arrys.size > 3) {
                                findViewById<MyLinearLayout>(R.id.mLlSyblText4).visible()
                                findViewById<MyTextView>(R.id.mTvSyblText4).run {
                                    visible()
                                    text = "${arrys[3]}年"
                                }
                            } else {
                                findViewById<MyLinearLayout>(R.id.mLlSyblText4).run {
                                    inVisible()
                                }
                            }
                        } else {
                            findViewById<MyLinearLayout>(R.id.mLlSyblText3).run {
                                inVisible()
                            }
                            findViewById<MyLinearLayout>(R.id.mLlSyblText4).run {
                                inVisible()
                            }
                        }
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLlSyblText2).run {
                            inVisible()
                        }
                        findViewById<MyLinearLayout>(R.id.mLlSyblText3).run {
                            inVisible()
                        }
                        findViewById<MyLinearLayout>(R.id.mLlSyblText4).run {
                            inVisible()
                        }
                    }
                }
            } else {
                // With no suiyunbl data all four slots are hidden, but the section itself stays
                // visible while tab 1 is showing.
                findViewById<MyLinearLayout>(R.id.mLlSyblText1).run {
                    inVisible()
                }
                findViewById<MyLinearLayout>(R.id.mLlSyblText2).run {
                    inVisible()
                }
                findViewById<MyLinearLayout>(R.id.mLlSyblText3).run {
                    inVisible()
                }
                findViewById<MyLinearLayout>(R.id.mLlSyblText4).run {
                    inVisible()
                }
            }
            if (!showTab1) {
                findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
        }

        // Built only while empty, so later renders keep the first text even if the bean's
        // marryCode changes. mQYMoney below follows the same rule.
        if (TextUtils.isEmpty(mQYMerry)) {
            mQYMerry = "婚姻：${mEightPlateBean?.marryCode}"
        }

        if (TextUtils.isEmpty(mQYMoney)) {
            mQYMoney = "财富：${mEightPlateBean?.moneyCode}"
        }

        findViewById<MyTextView>(R.id.mTvQYHy)?.let {
            it.text = mQYMerry
        }

        findViewById<MyTextView>(R.id.mTvQYCf)?.let {
            it.text = mQYMoney
        }

        findViewById<MyTextView>(R.id.mTvQYTime)?.let {
            it.text = "起运：${mEightPlateBean?.qysj}"
        }

        findViewById<MyTextView>(R.id.mTvJYTime)?.let {
            it.text = "交运：${mEightPlateBean?.zysj} 交大运"
        }

        findViewById<MyTextView>(R.id.mTvQYAge)?.let {
            // nianling is shown with 虚岁 appended.
            it.text = "${mEightPlateBean?.dayunTwo?.nianling}虚岁"
        }

        findViewById<MyTextView>(R.id.mTvQY2)?.let {
            it.textAndColor(
                mEightPlateBean?.dayunTwo?.siling
            )
        }
    }
}
