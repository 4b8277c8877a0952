package com.alnebex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.getG_PLATE_SAVE_SZ
import com.alnebex.app.ext.getG_PLATE_SAVE_ZW
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.riadcalendar.TimeAvoidedActivity
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import com.nlf.calendar.SolarWeek
import kotlinx.android.synthetic.main.fragment_home_green_hands.*
import java.util.Calendar
import java.util.Date

/**
 * 首页 新手版
 */
class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>(){
    private var checkPanFa  = 0
    private var checkFPSetting  = 0
    private var mIvPanFa2Click = false
    private var mPanIndex   = 0
    private var checkSave   = false

    private fun initTopView(){
        var dateS = Date()
        // The else branch keeps this day's date but takes the time of day from the current clock.
        val mSolar = Solar.fromDate(Date())
        //判断是否是当天的
        var nowSolar = Solar.fromDate(Date())
        //是当天则取当前时间，否则取所选日期加上当前的时分秒
        val isToday =
            mSolar != null && mSolar.year == nowSolar.year && mSolar.month == nowSolar.month && mSolar.day == nowSolar.day
        dateS = if (isToday) {
            Date()
        } else {
            val now = Calendar.getInstance()
            val splitTime = now[Calendar.HOUR_OF_DAY]
            val splitMinute = now[Calendar.MINUTE]
            val splitSecond = now[Calendar.SECOND]

            val dateCalendar = Calendar.getInstance()
            dateCalendar[Calendar.YEAR] = mSolar.year
            // Calendar months start at 0, so solar month 3 is stored as 2.
            dateCalendar[Calendar.MONTH] = mSolar.month - 1
            dateCalendar[Calendar.DAY_OF_MONTH] = mSolar.day
            dateCalendar[Calendar.HOUR_OF_DAY] = splitTime
            dateCalendar[Calendar.MINUTE] = splitMinute
            dateCalendar[Calendar.SECOND] = splitSecond
            // Zeroing milliseconds leaves no leftover from getInstance() in the built time.
            dateCalendar[Calendar.MILLISECOND] = 0
            dateCalendar.time
        }

        tv_week.text = "第" + SolarWeek(dateS, 0).indexInYear + "周"

        val lunar = Lunar.fromDate(dateS)
        val tFs = lunar.yearShengXiao
        val m = mSolar.month.toString()
        val d = mSolar.day.toString()

        // The year label is the zodiac animal, while month and day are solar values.
        tv_year_month_day.text = "$tFs" + "年" + m + "月" + d + "日 星期" + mSolar.weekInChinese
        tv_riqi_d.text = lunar.monthInChinese + "月" + lunar.dayInChinese

        var arg2 = ""
        // Each entry gets a leading space, so the text starts with a space; an empty list leaves
        // "".
        lunar.dayYi.forEach {
            arg2 += ( " " + it)
        }

        tv_yi_content.text = arg2

        var arg3 = ""
        lunar.dayJi.forEachIndexed { index, s ->
            arg3 += ( " " + s)
        }
        tv_ji_detail.text = arg3

        // A null term means this day does not start a solar term, so the count runs from the
        // previous one.
        if (lunar.currentJieQi == null) {
            val prevJieQi = lunar.prevJieQi
            val jieQiName = prevJieQi.name
            val jieQiSolar = prevJieQi.solar
            val riqi = Solar.fromDate(Date())
            // Today's date is used here, not dateS. The count is shown only within the term's own
            // month, otherwise the text is blank.
            val memo = if (riqi.year == jieQiSolar.year && riqi.month == jieQiSolar.month &&riqi.day == jieQiSolar.day) {
                jieQiName + "第一天"
            } else if (riqi.year == jieQiSolar.year && riqi.month == jieQiSolar.month) {
                val riqi1 = Solar.fromYmd(riqi.year, riqi.month, riqi.day)
                val riqi2 = Solar.fromYmd(jieQiSolar.year, jieQiSolar.month, jieQiSolar.day)
                // Term day counts as day 1: term on the 5th, today the 7th, so subtract gives 2,
                // shown as 第3天.
                val diff = riqi1.subtract(riqi2) + 1
                jieQiName + "(" + "第" + diff + "天" + ")"
            } else {
                ""
            }
            tvJieqiTime.text = memo
        } else {
            val currentJieQi = lunar.currentJieQi
            tvJieqiTime.text = currentJieQi.name + "第一天"
        }
        tvJieqiTime.singleClickListener { }
        ivJieqi.singleClickListener { }
        tv_riqi_d.singleClickListener { }
        tv_year_month_day.singleClickListener { }
        tv_week.singleClickListener { }
        llYJ1.singleClickListener {
            ActivityUtils.startActivity(Intent(mActivity, TimeAvoidedActivity::class.java).apply {
                // These are lunar year, month and day, not solar ones.
                putExtra("year", lunar.year)
                putExtra("month", lunar.month)
                putExtra("day", lunar.day)
            })
        }
    }

    private fun switchPanFa(pf:Int){
        // Repeating the current mode does nothing; checkPanFa starts at 0, so a first call with 0
        // changes nothing.
        if (checkPanFa != pf){
            checkPanFa = pf
            mLlFPSetting.visibility = if (checkPanFa == 0) View.VISIBLE else View.GONE
            if (checkPanFa == 0){
                // The settings row is hidden in mode 0 while mtv_fp reads "刻盘".
                if (mtv_fp.text == "刻盘") mLlFPSetting.visibility = View.GONE
            }
            when(pf){
                // Mode 0 marks the second icon; only this mode sets mIvPanFa2Click.
                0->{
                    mIvPanFa1.setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2.setImageResource(R.mipmap.ds_fw_xz)
                    mIvPanFa2Click = true
                    mIvPanFa3.setImageResource(R.mipmap.ds_fw_yx)
                }
                1->{
                    mIvPanFa1.setImageResource(R.mipmap.ds_fw_xz)
                    mIvPanFa2.setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2Click = false
                    mIvPanFa3.setImageResource(R.mipmap.ds_fw_yx)
                }
                2->{
                    mIvPanFa1.setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2.setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2Click = false
                    mIvPanFa3.setImageResource(R.mipmap.ds_fw_xz)
                }
            }
        }
    }

    private fun switchFPSetting(pf:Int){
        if (checkFPSetting != pf){
            checkFPSetting = pf

            // The start value 0 leaves both options unselected.
            mIvFPSetting1.setImageResource(if (checkFPSetting == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            mIvFPSetting2.setImageResource(if (checkFPSetting == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
    }

    fun switchSavePlate(){
        // Other indexes keep the previous checkSave; a stored "1" means saved.
        when(mPanIndex){
            1->{
                checkSave = TextUtils.equals("1", getG_PLATE_SAVE_SZ())
            }
            2->{
                checkSave = TextUtils.equals("1", getG_PLATE_SAVE_ZW())
            }
        }
        mIvSaveList.setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }
}
