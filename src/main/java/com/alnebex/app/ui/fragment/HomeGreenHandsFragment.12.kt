package com.alnebex.app.ui.fragment

import android.graphics.Color

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.entity.MonthBean
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.CoinView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * Keeps the picker instances and option lists for the birthday input dialog, along with the toggle
 * and segment states.
 */
class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {

    private var inputBirthDialog: InputBirthdayDialog? = null

    /**
     * 年月日选择器及基准数组
     */
    private var inputYearOptions: YearPickerView<String>? = null
    private var monthOptions: OptionsPickerView<String>? = null
    private var dayOptions: OptionsPickerView<String>? = null
    private var optionsYearItems1: List<String>? = null
    private var optionsYearItems2: List<String>? = null
    private var optionsYearItems3: List<String>? = null
    private var optionsYearItems4: List<String>? = null
    /**
     * Indexed with !! by the picker listeners, so each list must be set before a selection is
     * made.
     */
    var optionsGlMonthItems1: List<String>? = null
    var optionsYlMonthItems1: List<String>? = null
    var optionsDayItems: List<String>? = null

    //月份选择器当前使用的日期类型
    private var monthDateType = 0

    /**
     * Each flag holds the value last passed to its switch method, and the matching image is
     * updated in the same call.
     */
    private var checkGRStyle = false
    private var checkHJStyle = false
    private var checkTHStyle = false
    private var checkSCStyle = false
    private var checkDB = false
    //真太阳时
    private var checkTrueSun = false
    private var checkMHDouble = false
    private var checkMHSingle = false
    //流年总评判用男还是女
    private var checkRankYear = false
    //流年飞星当前选中的类型
    private var mZhouye = 0
    //九宫飞星基本九星当前选中的类型
    private var mJkjZhouye = 0


    /**
     * 设置起卦图片
     */
    private fun setImageLiuYaoBg(lyClick: Int) {
        /*
         * 起卦规则：投三枚硬币，一面为阳，则该爻为单；两面为阳，则该爻为拆；三面为阳，则该爻为重；无面为阳，则该爻六―（注：老阳老阴为动爻）
         */
        val triple: Triple<Boolean, Boolean, Boolean> = when (lyClick) {
            1 -> { //两面为阳
                // Picks uniformly which of the three coins is the odd one out. Every result has
                // exactly two true values.
                when ((1..3).random()) {
                    1 -> Triple(true, true, false)
                    2 -> Triple(false, true, true)
                    else -> Triple(true, false, true)
                }
            }

            // Every result has exactly one true value, placed on a random coin.
            2 -> {//一面为阳
                when ((1..3).random()) {
                    1 -> Triple(false, false, true)
                    2 -> Triple(true, false, false)
                    else -> Triple(false, true, false)
                }
            }

            3 -> {//无面为阳 六
                Triple(false, false, false)
            }

            4 -> {//三面为阳 重
                Triple(true, true, true)
            }

            else -> {
                // Any lyClick other than 1 to 4 shows the same coins as 4.
                Triple(true, true, true)
            }
        }
        // The first component goes to mIvGua1 and the last to mIvGua3.
        val (right, center, left) = triple
        // requireView throws if the fragment has no view, so this must only run while the view
        // exists.
        requireView().findViewById<CoinView>(R.id.mIvGua1).stopRotate(right)
        requireView().findViewById<CoinView>(R.id.mIvGua2).stopRotate(center)
        requireView().findViewById<CoinView>(R.id.mIvGua3).stopRotate(left)
    }

    /**
     * 铜钱开始旋转
     */
    private fun startRotation() {
        requireView().findViewById<CoinView>(R.id.mIvGua1).startRotate()
        requireView().findViewById<CoinView>(R.id.mIvGua2).startRotate()
        requireView().findViewById<CoinView>(R.id.mIvGua3).startRotate()
    }

    /**
     * 更新GR切换
     */
    private fun switchGRStyle(gr: Boolean) {
        checkGRStyle = gr
        // The pair is exclusive. ds_fw_xz goes to Style1 when gr is true and to Style2 when it is
        // false.
        requireView().findViewById<MyImageView>(R.id.mIvGRStyle1).setImageResource(if (checkGRStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        requireView().findViewById<MyImageView>(R.id.mIvGRStyle2).setImageResource(if (checkGRStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * 更新SC切换
     */
    private fun switchSCStyle(gr: Boolean) {
        checkSCStyle = gr
        requireView().findViewById<MyImageView>(R.id.mIvSCStyle1).setImageResource(if (checkSCStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        requireView().findViewById<MyImageView>(R.id.mIvSCStyle2).setImageResource(if (checkSCStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * 更新流年总判用男还是女
     */
    private fun switchRankYear(gr: Boolean) {
        checkRankYear = gr
        requireView().findViewById<MyImageView>(R.id.mIvCheckRankYear).setImageResource(if (checkRankYear) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)

    }


    /**
     * 更新真太阳时切换
     */
    private fun switchTrueSun(gr: Boolean) {
        checkTrueSun = gr
        requireView().findViewById<MyImageView>(R.id.mIvCheckTrueSun).setImageResource(if (checkTrueSun) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * 更新DB切换
     */
    private fun switchDB(gr: Boolean) {
        checkDB = gr
        requireView().findViewById<MyImageView>(R.id.mIvCheckDB).setImageResource(if (checkDB) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchMHDouble(dbo: Boolean) {
        checkMHDouble = dbo
        requireView().findViewById<MyImageView>(R.id.mIvCheckDMHDouble).setImageResource(if (checkMHDouble) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchMHSingle(dbo: Boolean) {
        checkMHSingle = dbo
        requireView().findViewById<MyImageView>(R.id.mIvCheckDMHSingle).setImageResource(if (checkMHSingle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }


    /**流年飞星类型切换*/

    private fun switchLRType(type: Int) {
        mZhouye = type
        // mZhouye 2 marks the left segment, 1 the middle and 0 the right. Any other value leaves
        // all three transparent.
        requireView().findViewById<MyTextView>(R.id.mTvLRType1).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mZhouye == 2) R.drawable.shape_blue_round_left_5 else R.drawable.shape_transparent
            )
        requireView().findViewById<MyTextView>(R.id.mTvLRType2).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mZhouye == 1) R.drawable.shape_blue_1 else R.drawable.shape_transparent
            )
        requireView().findViewById<MyTextView>(R.id.mTvLRType3).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mZhouye == 0) R.drawable.shape_blue_round_right_5 else R.drawable.shape_transparent
            )
        // Both entries are the same colour, so the text colour never changes. Only the background
        // marks the selected segment.
        val colors = intArrayOf(R.color.black333, R.color.black333)
        requireView().findViewById<MyTextView>(R.id.mTvLRType1).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mZhouye == 2) colors[0] else colors[1]
            )
        )
        requireView().findViewById<MyTextView>(R.id.mTvLRType2).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mZhouye == 1) colors[0] else colors[1]
            )
        )
        requireView().findViewById<MyTextView>(R.id.mTvLRType3).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mZhouye == 0) colors[0] else colors[1]
            )
        )
    }

    /**九宫飞星基本九星切换*/
    private fun switchJKJType(type: Int) {
        mJkjZhouye = type
        // Same mapping as the flying-star switch: 2 is the left segment, 1 the middle and 0 the
        // right.
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mJkjZhouye == 2) R.drawable.shape_red_round_left_5 else R.drawable.shape_transparent
            )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mJkjZhouye == 1) R.drawable.shape_jkj_red_1 else R.drawable.shape_transparent
            )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3).background =
            AppCompatResources.getDrawable(
                mActivity,
                if (mJkjZhouye == 0) R.drawable.shape_red_round_right_5 else R.drawable.shape_transparent
            )
        // Both entries are the same colour, so only the background shows the selection.
        val colors = intArrayOf(R.color.black333, R.color.black333)
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mJkjZhouye == 2) colors[0] else colors[1]
            )
        )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mJkjZhouye == 1) colors[0] else colors[1]
            )
        )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3).setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (mJkjZhouye == 0) colors[0] else colors[1]
            )
        )
    }


    /**
     * 更新HJ切换
     */
    private fun switchHJStyle(gr: Boolean) {
        checkHJStyle = gr
        // Same exclusive pair rule as switchGRStyle, applied to the HJ images.
        requireView().findViewById<MyImageView>(R.id.mIvHJStyle1).setImageResource(if (checkHJStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        requireView().findViewById<MyImageView>(R.id.mIvHJStyle2).setImageResource(if (checkHJStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * 更新TH切换
     */
    private fun switchTHStyle(gr: Boolean) {
        checkTHStyle = gr
        requireView().findViewById<MyImageView>(R.id.mIvTHStyle1).setImageResource(if (checkTHStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        requireView().findViewById<MyImageView>(R.id.mIvTHStyle2).setImageResource(if (checkTHStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }


    /***
     * 选择年份
     */
    internal fun showYearPick() {
        if (inputYearOptions == null) { //条件选择器
            // Built once on first use and reused after that. The listener joins options1 + 1 with
            // the other three indices as text, so indices 0, 9, 9, 5 give "1995".
            inputYearOptions = YearPickerBuilder(
                context
            ) { options1, options2, options3, options4, v ->
                inputBirthDialog?.setYearStr("" + (options1 + 1) + options2 + options3 + options4)
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener { } //取消按钮被点击后调用
                .setTitleText("选择年份") //标题
                .setBgColor(0X01000000) //背景
                .setContentTextSize(16)
                .setLabels("", "", "", "")
                .setCyclic(false, false, false, false)
                .setOutSideCancelable(true)
                .isDialog(true) //是否显示为对话框样式
                .build()
            // The wheel lists are passed only when the picker is created. Later changes to
            // optionsYearItems1 to 4 do not reach an existing picker.
            inputYearOptions?.setNPicker(
                optionsYearItems1,
                optionsYearItems2,
                optionsYearItems3,
                optionsYearItems4
            )
        }
        inputYearOptions?.show()
    }


    internal fun showMonthPick(dateType: Int) {
        // Stored before the picker exists because the picker is built only once. Its listener
        // reads this field when a month is chosen, not the dateType from the call that created it.
        // So the latest call decides which list the chosen index refers to.
        monthDateType = dateType
        if (monthOptions == null) {
            monthOptions = OptionsPickerBuilder(
                context
            ) { options1, options2, options3, v ->
                if (monthDateType == 0) {
                    // The position in the list becomes a 1-based month number, so index 0 gives
                    // month 1. This throws if optionsGlMonthItems1 is null when a month is chosen.
                    inputBirthDialog?.setMonthStr(
                        MonthBean(
                            optionsGlMonthItems1!![options1],
                            options1 + 1
                        )
                    )
                } else {
                    inputBirthDialog?.setMonthStr(
                        MonthBean(
                            optionsYlMonthItems1!![options1],
                            options1 + 1
                        )
                    )
                }
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择月份") //标题
            .setBgColor(0X01000000) //背景
            .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true) //是否显示为对话框样式
            .build()
        }
        // The reused picker gets its list again on every call. This keeps the wheel and the
        // listener's lookup on the same list after dateType changes.
        if (dateType == 0) {
            monthOptions?.setPicker(optionsGlMonthItems1)
        } else {
            monthOptions?.setPicker(optionsYlMonthItems1)
        }
        monthOptions?.show()
    }

    internal fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (dayOptions == null) {
            dayOptions = OptionsPickerBuilder(
                context
            ) { options1, options2, options3, v ->
                inputBirthDialog?.setDayStr(
                    MonthBean(
                        optionsDayItems!![options1],
                        options1 + 1
                    )
                )
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期") //标题
                .setBgColor(0X01000000) //背景
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true) //是否显示为对话框样式
                .build()
        }
        // Runs on every show, not only when the picker is built, and before setPicker reads
        // optionsDayItems. The day wheel follows the current year, month and dateType, and the
        // listener indexes that same list.
        initDayList(year, month, dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }


}
