package com.alnebex.app.ui.fragment

import android.graphics.Color
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.fragment_eight_char_item.*

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    // Drops the year, month, day and luck selections and the ylm/tp/yly/ylr fields, then rebuilds
    // the chart for the birth time shifted by changeDay.
    private fun updateDayPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        yearIdStr = ""
        switchGuaYunIndex(currentGyIndex)
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // Both flags are true only at changeDay == 0. At changeDay = 1, showTab3 is false, so
        // mTvDayJia gets the set_3 background and purple text.
        showTab4 = changeDay >= 0
        showTab3 = changeDay <= 0
        mPlatePostBean?.zty = isZty
        mTvDayJia.setBackgroundResource(if (showTab3) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvDayJian.setBackgroundColor(Color.parseColor(if (showTab4) "#F1F1F1" else "#FFDDD2FF"))
        mTvDayJia.setTextColor(Color.parseColor(if (showTab3) "#6C6C6B" else "#7049f3"))
        mTvDayJian.setTextColor(Color.parseColor(if (showTab4) "#6C6C6B" else "#7049f3"))
        // The offset is always added to the stored gl_birthday, not to the bean's last value, so
        // repeated taps do not compound. The toLong() keeps Int from overflowing past about 24
        // days. For example, changeDay = 1 and changeHour = -1 gives +86,400,000 - 7,200,000 =
        // +79,200,000 ms.
        mPlatePostBean?.let {
            // Shift the birth time by whole days and by two-hour periods
            it.gl_birthday = TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm")
                        + changeDay.toLong() * 24 * 60 * 60 * 1000 + changeHour.toLong() * 2 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm"
            )
        }
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }

    // Net day and two-hour offsets from gl_birthday. Their signs drive the showTab3 to showTab6
    // highlighting.
    private var changeDay = 0
    private var changeHour = 0
    private var isZty = 0
    internal var mPlatePostBean: PlatePostBean? = null
    // Base birth time in "yyyy-MM-dd HH:mm". Both plate updates parse it with that same pattern.
    private var gl_birthday = ""

    internal var luckyId = 1
    internal var yearId = -1
    internal var yearIdStr = ""
    internal var monthId = -1
    internal var dayId = -1

    internal var currentGyIndex = -1

    private var showTab3 = true
    private var showTab4 = true
    private var showTab5 = true
    private var showTab6 = true

    private var mQYMerry = ""
    private var mQYMoney = ""

    // Same reset as updateDayPlate. Only the highlighted buttons follow changeHour, and the time
    // still moves by both offsets.
    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        yearIdStr = ""
        switchGuaYunIndex(currentGyIndex)
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // At changeHour = -2, showTab6 is false, so the "jian" side turns lilac and purple. That
        // is a shift of 4 hours back.
        showTab6 = changeHour >= 0
        showTab5 = changeHour <= 0
        mPlatePostBean?.zty = isZty
        mTvHourJia.setBackgroundColor(Color.parseColor(if (showTab5) "#F1F1F1" else "#FFDDD2FF"))

        mFlHourJian.setBackgroundColor(Color.parseColor(if (showTab6) "#F1F1F1" else "#FFDDD2FF"))
        mTvHourJia.setTextColor(Color.parseColor(if (showTab5) "#6C6C6B" else "#7049f3"))
        mTvHourJian.setTextColor(Color.parseColor(if (showTab6) "#6C6C6B" else "#7049f3"))
        mPlatePostBean?.let {
            it.gl_birthday = TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm")
                        + changeDay.toLong() * 24 * 60 * 60 * 1000
                        + changeHour.toLong() * 2 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm"
            )
        }
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }

    // Collapses all five lists and restores their arrows. Every index ends at 0, the first entry
    // of xysArray, not -1.
    internal fun clearXysDialog() {
        mLlJinListLayout.gone()
        mLlMuListLayout.gone()
        mLlShuiListLayout.gone()
        mLlHuoListLayout.gone()
        mLlTuListLayout.gone()
        mIvJinArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        mIvMuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        mIvShuiArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        mIvHuoArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        mIvTuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        JinClickIndex = 0
        MuClickIndex = 0
        ShuiClickIndex = 0
        HuoClickIndex = 0
        TuClickIndex = 0
    }

    // -1 means nothing picked. 0 to 4 index xysArray and the matching list rows.
    private var JinClickIndex = -1
    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1

    // The order must match list rows 0 to 4. The chosen index is looked up here directly.
    private val xysArray = arrayOf("用神", "喜神", "闲神", "仇神", "忌神")

    // Only the row equal to HuoClickIndex is highlighted, and -1 clears every row. Rows 0 and 4
    // use top and bottom shape drawables, while rows 1 to 3 use a flat fill. A color of 0 is fully
    // transparent.
    private fun updateHuoList() {
        if (HuoClickIndex == 0) {
            mFlHuoListItem0.setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            mFlHuoListItem0.setBackgroundColor(0)
        }
        mTvHuoListItem0.setTextColor(Color.parseColor(if (HuoClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 1) {
            mFlHuoListItem1.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlHuoListItem1.setBackgroundColor(0)
        }
        mTvHuoListItem1.setTextColor(Color.parseColor(if (HuoClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 2) {
            mFlHuoListItem2.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlHuoListItem2.setBackgroundColor(0)
        }
        mTvHuoListItem2.setTextColor(Color.parseColor(if (HuoClickIndex == 2) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 3) {
            mFlHuoListItem3.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlHuoListItem3.setBackgroundColor(0)
        }
        mTvHuoListItem3.setTextColor(Color.parseColor(if (HuoClickIndex == 3) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 4) {
            mFlHuoListItem4.setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            mFlHuoListItem4.setBackgroundColor(0)
        }
        mTvHuoListItem4.setTextColor(Color.parseColor(if (HuoClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }


    // Index must be -1 or 0 to 4. Any other value throws from xysArray. The list is closed after
    // any pick.
    private fun switchHuoSelect(index: Int) {
        HuoClickIndex = index
        updateHuoList()
        mLlHuoListLayout.gone()
        mIvHuoArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (HuoClickIndex == -1) {
            mTvHuoShen.text = "---"
        } else {
            mTvHuoShen.text = xysArray[index]
        }
    }

    // Same layout rules as updateHuoList, applied to the Mu rows.
    private fun updateMuList() {
        if (MuClickIndex == 0) {
            mFlMuListItem0.setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            mFlMuListItem0.setBackgroundColor(0)
        }
        mTvMuListItem0.setTextColor(Color.parseColor(if (MuClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 1) {
            mFlMuListItem1.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlMuListItem1.setBackgroundColor(0)
        }
        mTvMuListItem1.setTextColor(Color.parseColor(if (MuClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 2) {
            mFlMuListItem2.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlMuListItem2.setBackgroundColor(0)
        }
        mTvMuListItem2.setTextColor(Color.parseColor(if (MuClickIndex == 2) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 3) {
            mFlMuListItem3.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlMuListItem3.setBackgroundColor(0)
        }
        mTvMuListItem3.setTextColor(Color.parseColor(if (MuClickIndex == 3) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 4) {
            mFlMuListItem4.setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            mFlMuListItem4.setBackgroundColor(0)
        }
        mTvMuListItem4.setTextColor(Color.parseColor(if (MuClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    // Index must be -1 or 0 to 4, since it indexes xysArray directly.
    private fun switchMuSelect(index: Int) {
        MuClickIndex = index
        updateMuList()
        mLlMuListLayout.gone()
        mIvMuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (MuClickIndex == -1) {
            mTvMuShen.text = "---"
        } else {
            mTvMuShen.text = xysArray[index]
        }
    }

    // Same layout rules as updateHuoList, applied to the Shui rows.
    private fun updateShuiList() {
        if (ShuiClickIndex == 0) {
            mFlShuiListItem0.setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            mFlShuiListItem0.setBackgroundColor(0)
        }
        mTvShuiListItem0.setTextColor(Color.parseColor(if (ShuiClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 1) {
            mFlShuiListItem1.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlShuiListItem1.setBackgroundColor(0)
        }
        mTvShuiListItem1.setTextColor(Color.parseColor(if (ShuiClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 2) {
            mFlShuiListItem2.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlShuiListItem2.setBackgroundColor(0)
        }
        mTvShuiListItem2.setTextColor(Color.parseColor(if (ShuiClickIndex == 2) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 3) {
            mFlShuiListItem3.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlShuiListItem3.setBackgroundColor(0)
        }
        mTvShuiListItem3.setTextColor(Color.parseColor(if (ShuiClickIndex == 3) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 4) {
            mFlShuiListItem4.setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            mFlShuiListItem4.setBackgroundColor(0)
        }
        mTvShuiListItem4.setTextColor(Color.parseColor(if (ShuiClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

}
