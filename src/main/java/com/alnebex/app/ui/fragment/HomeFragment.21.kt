package com.alnebex.app.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnYearSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.dialog.AddIconDialog
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.entity.MonthBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.epoxy.controller.HomeBiZhiController
import com.alnebex.app.ext.G_SEX
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    internal val addIconDialog by lazy {
        AddIconDialog(mActivity, null)
    }
    internal val biZhiController by lazy {
        HomeBiZhiController("", null)
    }
    private val bookViewModel by lazy {
        BookViewModel()
    }


    private var mPanIndex = 0
    private var mZhouye = 0
    private var mJkjZhouye = 0
    /**
     * Restores a saved plate into the form. Index 1 to 7 picks the plate name; any other index
     * leaves mPanName as it was.
     */
    fun outSwitchPan(index: Int, plateBean: PlatePostBean) {
        switchPaiPan(true)
        mPanIndex = index
        when (index) {
            1 -> mPanName = "四柱盘"
            2 -> mPanName = "紫薇盘"
            3 -> mPanName = "奇门盘"
            4 -> mPanName = "六爻盘"
            5 -> mPanName = "梅花盘"
            6 -> mPanName = "六壬盘"
            7 -> mPanName = "金口诀"
        }
        switchPan(index)
        // Any exception inside this block ends it silently, so every later step, including the
        // plid assignment, is skipped for that call.
        try {
            // usex is compared as text, so only a value printing as "1" selects sex 1; everything
            // else, null included, selects 2.
            if (TextUtils.equals("1", plateBean.usex.toString())) {
                switchSex(1)
            } else {
                switchSex(2)
            }
            switchSaveList(true)
            switchUse(plateBean.zty == 1)
            kindid = plateBean.kindid
            // kindid 0 to 4 have labels; any other value shows the same label as 0, while kindid
            // itself keeps the raw value.
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = when (plateBean.kindid) {
                0 -> "未分组"
                1 -> "客户"
                2 -> "亲人"
                3 -> "朋友"
                4 -> "同事"
                else -> "未分组"
            }
            if (!TextUtils.isEmpty(plateBean.name))
                requireView().findViewById<MyEditText>(R.id.mEtName).setText(plateBean.name)
            // An area without "-" leaves both addressStr and the address label untouched. For
            // example, "A-B-C" becomes "A,B,C".
            if (!TextUtils.isEmpty(plateBean.area) && plateBean.area.contains("-")) {
                addressStr = plateBean.area.replace("-", ",")
                requireView().findViewById<MyTextView>(R.id.mTvAddress).text = addressStr
            }
            if (!TextUtils.isEmpty(plateBean.gl_birthday)) {
                // The stored birthday must include seconds. A value such as "2020-01-02 03:04"
                // without them makes parse throw, which ends the whole block.
                val date =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(plateBean.gl_birthday)
                nsBean = MyTimeUtils.getTimeByDate(date, false)
                requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                    "公历 ${nsBean?.solarCalendarString}"
                // The date is always shown as solar, so the lunar and leap flags are reset to
                // match.
                scIsNong = 0
                scIsRun = 0
                requireView().findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
            }
            plid = plateBean.plid
        } catch (e: Exception) {
        }
    }

    /**
     * Tab indexes run right to left: i == 2 highlights the first view, 1 the middle one and 0 the
     * last.
     */
    private fun switchLRType(i: Int) {
        mZhouye = i
        requireView().findViewById<MyTextView>(R.id.mTvLRType1)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 2) R.drawable.shape_blue_round_left_5 else R.drawable.shape_transparent
                )
            )
        requireView().findViewById<MyTextView>(R.id.mTvLRType2)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 1) R.drawable.shape_blue_1 else R.drawable.shape_transparent
                )
            )
        requireView().findViewById<MyTextView>(R.id.mTvLRType3)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 0) R.drawable.shape_blue_round_right_5 else R.drawable.shape_transparent
                )
            )
        val colors = arrayOf(
            R.color.black333,
            R.color.black333
        )
        requireView().findViewById<MyTextView>(R.id.mTvLRType1)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 2) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLRType2)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 1) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLRType3)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 0) colors[0] else colors[1]))
    }

    /**
     * Same layout as switchLRType: 2 is the leftmost tab, 0 the rightmost.
     */
    private fun switchJKJType(i: Int) {
        mJkjZhouye = i
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 2) R.drawable.shape_red_round_left_5 else R.drawable.shape_transparent
                )
            )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 1) R.drawable.shape_jkj_red_1 else R.drawable.shape_transparent
                )
            )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3)
            .setBackground(
                AppCompatResources.getDrawable(
                    mActivity,
                    if (i == 0) R.drawable.shape_red_round_right_5 else R.drawable.shape_transparent
                )
            )
        val colors = arrayOf(
            R.color.black333,
            R.color.black333
        )
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 2) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 1) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3)
            .setTextColor(ContextCompat.getColor(mActivity, if (i == 0) colors[0] else colors[1]))
    }

    /**
     * Opens a plate for the current moment. Index 1 opens the four-pillar screen with plateType 0,
     * index 2 opens the ZW screen with plateType 1, and any other index does nothing.
     */
    internal fun startSmallPaiPan(index: Int) {
        if (needLoginIISuccessCallback()) return
        val mData = PlatePostBean()
        mData.fromHome = 0
        when (index) {
            1 -> {
                val intent = Intent(mActivity, EightChatDoublePlateActivity::class.java)
                mData.plateType = 0
                // The current sex setting counts as 1 only when G_SEX is exactly "1"; anything
                // else becomes 2.
                mData.usex = if (TextUtils.equals("1", G_SEX)) 1 else 2
                // Minute precision only, unlike the seconds-bearing format that outSwitchPan
                // parses.
                mData.gl_birthday = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
                mData.datetype = 0
                mData.save = 0
                mData.zty = 0
                intent.putExtra("data", mData as Serializable)
                ActivityUtils.startActivity(intent)
            }
            2 -> {
                val intent = Intent(mActivity, ZWPlateActivity::class.java)
                mData.plateType = 1
                mData.panshi = 0
                mData.usex = if (TextUtils.equals("1", G_SEX)) 1 else 2
                mData.gl_birthday = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
                mData.datetype = 0
                mData.save = 0
                mData.zty = 0
                intent.putExtra("data", mData as Serializable)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    override fun createVm() = HomeViewModel()
    private var mPanName: String? = null
    private var kindid = 0
    private var inputBirthDialog: InputBirthdayDialog? = null
    private var inputYearOptions: YearPickerView<String>? = null
    private var dayOptions: OptionsPickerView<String>? = null
    private var monthOptions: OptionsPickerView<String>? = null
    private var timeOptions: OptionsPickerView<String>? = null
    // Date type of the most recent month picker request, read by the reused listener
    private var monthDateType = 0
    private var scIsNong = 0
    private var scIsRun = 0
    private var nsBean: MyTimeUtils.NSStringBean? = null
    private var addressStr: String? = null
    private fun endRotation() {
    }

    /**
     * Index 3 has no entry of its own in the first table and index 1 has none in the second, so
     * each falls back to the default background.
     */
    private fun switchBg(i: Int) {
        requireView().findViewById<MyLinearLayout>(R.id.mView3)
            .setBackground(null)
        requireView().findViewById<View>(R.id.mView4)
            .setBackgroundResource(
                when (i) {
                    1 -> R.drawable.shape_home_pan_4_2_bg
                    2 -> R.drawable.shape_home_pan_4_1_bg
                    4 -> R.drawable.shape_home_pan_4_3_bg
                    5 -> R.drawable.shape_home_pan_4_4_bg
                    6 -> R.drawable.shape_home_pan_4_5_bg
                    7 -> R.drawable.shape_home_pan_4_7_bg
                    else -> R.drawable.shape_home_pan_4_bg
                }
            )
        requireView().findViewById<MyLinearLayout>(R.id.mLlStartSure)
            .setBackgroundResource(
                when (i) {
                    2 -> R.drawable.shape_home_pan_sure_1_bg
                    3 -> R.drawable.shape_home_pan_sure_9_bg
                    4 -> R.drawable.shape_home_pan_sure_2_bg
                    5 -> R.drawable.shape_home_pan_sure_3_bg
                    6 -> R.drawable.shape_home_pan_sure_4_bg
                    7 -> R.drawable.shape_home_pan_sure_7_bg
                    else -> R.drawable.shape_home_pan_sure_bg
                }
            )
        requireView().findViewById<MyTextView>(R.id.mTvPaiPanBtn)
            .setTextColor(Color.WHITE)

    }

    internal fun showYearPick() {
        // The picker and its four lists are fixed when it is first built. Later changes to
        // optionsYearItems1..4 never reach an existing picker.
        if (inputYearOptions == null) {
            inputYearOptions =
                YearPickerBuilder(context, object : OnYearSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4:Int,v: View?) {
                        // Each wheel gives one digit, and the first is offset by one. For example,
                        // positions 1, 0, 2, 4 give "2024". This only works while wheels 2 to 4
                        // have positions 0 to 9.
                        inputBirthDialog?.setYearStr("" + (options1+1) + option2 + options3 + options4)
                    }
                })
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("清空")
                    .setCancelColor(Color.parseColor("#F75757"))
                    .addOnCancelClickListener { }
                    .setTitleText("选择年份")
                    .setBgColor(0x1000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "","")
                    .setCyclic(false, false, false,false)
                    .setOutSideCancelable(true)
                    .isDialog(true)
                    .build()
            inputYearOptions?.setNPicker(
                optionsYearItems1,
                optionsYearItems2,
                optionsYearItems3,
                optionsYearItems4
            )
        }
        inputYearOptions?.show()
    }

    private var optionsYearItems1 = listOf<String>()
    private var optionsYearItems2 = listOf<String>()
    private var optionsYearItems3 = listOf<String>()
    private var optionsYearItems4 = listOf<String>()

    internal fun showMonthPick(dateType: Int) {
        // The listener is built once and cannot see later arguments, so the date type must be
        // stored before show for the selection to be read from the right list.
        monthDateType = dateType
        if (monthOptions == null)
            monthOptions =
                OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        if (monthDateType == 0) {
                            // If no birthday dialog exists, the selection is dropped.
                            inputBirthDialog?.setMonthStr(
                                MonthBean(
                                    optionsGlMonthItems1[options1], options1 + 1
                                )
                            )
                        } else {
                            inputBirthDialog?.setMonthStr(
                                MonthBean(
                                    optionsYlMonthItems1[options1], options1 + 1
                                )
                            )
                        }
                    }
                })
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("选择月份")
                    .setBgColor(0x1000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(true)
                    .build()
        // The item list is set again on every call, even when the picker is reused, so switching
        // between the two date types shows the matching months.
        if (dateType == 0)
            monthOptions?.setPicker(optionsGlMonthItems1)
        else
            monthOptions?.setPicker(optionsYlMonthItems1)
        monthOptions?.show()
    }

    internal fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (dayOptions == null)
            dayOptions =
                OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        inputBirthDialog?.setDayStr(
                            MonthBean(
                                optionsDayItems[options1], options1 + 1
                            )
                        )
                    }
                })
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("选择日期")
                    .setBgColor(0x1000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(true)
                    .build()
        // Runs before setPicker so the picker gets the day list for this year, month and date
        // type, not the one from the previous call.
        initDayList(year, month, dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }

    internal fun showTimePick() {
        if (timeOptions == null)
            timeOptions =
                OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        inputBirthDialog?.setTimeStr(
                            MonthBean(
                                optionsTimeItems[options1], options1 + 1
                            )
                        )
                    }
                })
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("选择日期")
                    .setBgColor(0x1000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(true)
                    .build()
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }

    private var plid: String? = null

}
