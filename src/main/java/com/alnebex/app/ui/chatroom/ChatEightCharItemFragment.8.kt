package com.alnebex.app.ui.chatroom

import android.graphics.Color
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.gone
import com.alnebex.app.interfaces.FragmentRefreshListener
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    private var changeDay = 0
    private var changeHour = 0
    private var isZty = 0
    var mPlatePostBean: PlatePostBean? = null
    private var refreshListener: FragmentRefreshListener? = null
    private var gl_birthday = ""
    var luckyId = 1
    var yearId = -1
    var yearIdStr = ""
    var monthId = -1
    var dayId = -1
    private var showTab5 = true
    private var showTab6 = true
    private var mQYMerry = ""
    private var mQYMoney = ""
    private var JinClickIndex = -1
    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1
    /**
     * The order matches list items 0 to 4 of each element dropdown, so a click index selects the
     * label directly.
     */
    private val xysArray = arrayOf("用神", "喜神", "闲神", "仇神", "忌神")
    var currentGyIndex = -1

    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        yearIdStr = ""
        // Runs after the year and month selections are reset to -1 but before luckyId and dayId
        // are cleared, so it still sees their old values.
        switchGuaYunIndex(currentGyIndex)
        luckyId = -1
        dayId = -1
        mPlatePostBean?.setYlm("")
        mPlatePostBean?.setTp(-1)
        mPlatePostBean?.setYly("")
        mPlatePostBean?.setYlr("")
        // At changeHour 0 both flags are true and neither button is highlighted. A positive offset
        // clears showTab5 so the plus button is highlighted, and a negative offset clears showTab6
        // so the minus button is highlighted.
        showTab6 = changeHour >= 0
        showTab5 = !(changeHour > 0)
        // isZty is copied into the bean on every hour update, so the bean always carries the
        // fragment's current value.
        mPlatePostBean?.setZty(isZty)
        requireView().findViewById<MyTextView>(R.id.mTvHourJia).setBackgroundColor(
            Color.parseColor(if (showTab5) "#F1F1F1" else "#FFDDD2FF")
        )
        requireView().findViewById<MyFrameLayout>(R.id.mFlHourJian).setBackgroundColor(
            Color.parseColor(if (showTab6) "#F1F1F1" else "#FFDDD2FF")
        )

        requireView().findViewById<MyTextView>(R.id.mTvHourJia)
            .setTextColor(Color.parseColor(if (showTab5) "#6C6C6B" else "#7049f3"))
        requireView().findViewById<MyTextView>(R.id.mTvHourJian)
            .setTextColor(Color.parseColor(if (showTab6) "#6C6C6B" else "#7049f3"))

        // Shift the birthday by changeDay days and changeHour two-hour periods
        mPlatePostBean?.let {
            // The fragment's own gl_birthday is read and never rewritten here, so each call shifts
            // from the same base and offsets do not compound.
            val timeString = TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm")
            // 24L makes the product a Long before it grows, so large day offsets cannot overflow
            // Int; 1 day gives 86,400,000 ms.
            val changeDayMls: Long = 24L * changeDay * 60 * 60 * 1000
            // changeHour counts two-hour steps, converted to Long before multiplying. With
            // changeDay 1 and changeHour -1 the shift is 86,400,000 - 7,200,000 = 79,200,000 ms,
            // or 22 hours.
            val changHourMls: Long = changeHour.toLong() * 2 * 60 * 60 * 1000
            val changedTime = timeString + changeDayMls + changHourMls
            val changedTimeString = TimeUtils.millis2String(changedTime, "yyyy-MM-dd HH:mm")
            // Throws if the formatted result is null.
            it.gl_birthday = changedTimeString!!
        }
        mPlatePostBean?.glshengri = ""

        mPlatePostBean?.setSave(0)
        // Runs only after every selection and bean field above is reset, and before listeners
        // receive the bean.
        createEightCharPlate(false)
        // Throws if mPlatePostBean is null, although the earlier safe calls skip quietly in that
        // case.
        refreshListener?.refresh(mPlatePostBean!!)
    }

    // Hides all five element dropdowns and resets their selections
    private fun clearXysDialog() {
        requireView().findViewById<MyLinearLayout>(R.id.mLlJinListLayout).gone()
        requireView().findViewById<MyLinearLayout>(R.id.mLlMuListLayout).gone()
        requireView().findViewById<MyLinearLayout>(R.id.mLlShuiListLayout).gone()
        requireView().findViewById<MyLinearLayout>(R.id.mLlHuoListLayout).gone()
        requireView().findViewById<MyLinearLayout>(R.id.mLlTuListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvJinArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        requireView().findViewById<MyImageView>(R.id.mIvMuArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        requireView().findViewById<MyImageView>(R.id.mIvShuiArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        requireView().findViewById<MyImageView>(R.id.mIvHuoArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        requireView().findViewById<MyImageView>(R.id.mIvTuArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        // Resetting to 0 rather than -1 means the first entry, xysArray[0], counts as selected.
        // The lists and labels are not repainted here.
        JinClickIndex = 0
        MuClickIndex = 0
        ShuiClickIndex = 0
        HuoClickIndex = 0
        TuClickIndex = 0
    }


    /*******************火*******************/
    private fun updateHuoList() {
        // Items 0 and 4 use the top and bottom rounded drawables, while items 1 to 3 use a flat
        // fill. An index of -1 or anything outside 0..4 highlights nothing.
        if (HuoClickIndex == 0) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem0)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem0).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHuoListItem0)
            .setTextColor(Color.parseColor(if (HuoClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 1) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem1)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem1).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHuoListItem1)
            .setTextColor(Color.parseColor(if (HuoClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (HuoClickIndex == 2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem2)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem2).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHuoListItem2)
            .setTextColor(Color.parseColor(if (HuoClickIndex == 2) "#3E3E3E" else "#6C6C6B"))


        if (HuoClickIndex == 3) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem3)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem3).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHuoListItem3)
            .setTextColor(Color.parseColor(if (HuoClickIndex == 3) "#3E3E3E" else "#6C6C6B"))


        if (HuoClickIndex == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem4)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem4).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHuoListItem4)
            .setTextColor(Color.parseColor(if (HuoClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchHuoSelect(index: Int) {
        HuoClickIndex = index
        // The list is repainted before it is hidden, so reopening it shows the current choice.
        updateHuoList()
        requireView().findViewById<MyLinearLayout>(R.id.mLlHuoListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvHuoArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        // -1 shows "---", 0 to 4 show the matching xysArray label, and any other index throws
        // ArrayIndexOutOfBoundsException.
        if (HuoClickIndex == -1) {
            requireView().findViewById<MyTextView>(R.id.mTvHuoShen).text = "---"
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvHuoShen).text = xysArray[index]
        }
    }


    /*******************木*******************/
    private fun updateMuList() {
        // Items 0 and 4 use the top and bottom rounded drawables, while items 1 to 3 use a flat
        // fill. An index of -1 or anything outside 0..4 highlights nothing.
        if (MuClickIndex == 0) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem0)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem0).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMuListItem0)
            .setTextColor(Color.parseColor(if (MuClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 1) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem1)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem1).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMuListItem1)
            .setTextColor(Color.parseColor(if (MuClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (MuClickIndex == 2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem2)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem2).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMuListItem2)
            .setTextColor(Color.parseColor(if (MuClickIndex == 2) "#3E3E3E" else "#6C6C6B"))


        if (MuClickIndex == 3) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem3)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem3).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMuListItem3)
            .setTextColor(Color.parseColor(if (MuClickIndex == 3) "#3E3E3E" else "#6C6C6B"))


        if (MuClickIndex == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem4)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem4).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMuListItem4)
            .setTextColor(Color.parseColor(if (MuClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchMuSelect(index: Int) {
        MuClickIndex = index
        // The list is repainted before it is hidden, so reopening it shows the current choice.
        updateMuList()
        requireView().findViewById<MyLinearLayout>(R.id.mLlMuListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvMuArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        // -1 shows "---", 0 to 4 show the matching xysArray label, and any other index throws
        // ArrayIndexOutOfBoundsException.
        if (MuClickIndex == -1) {
            requireView().findViewById<MyTextView>(R.id.mTvMuShen).text = "---"
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvMuShen).text = xysArray[index]
        }
    }


    /*******************水*******************/
    private fun updateShuiList() {
        // Items 0 and 4 use the top and bottom rounded drawables, while items 1 to 3 use a flat
        // fill. An index of -1 or anything outside 0..4 highlights nothing.
        if (ShuiClickIndex == 0) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem0)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem0).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvShuiListItem0)
            .setTextColor(Color.parseColor(if (ShuiClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 1) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem1)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem1).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvShuiListItem1)
            .setTextColor(Color.parseColor(if (ShuiClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (ShuiClickIndex == 2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem2)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem2).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvShuiListItem2)
            .setTextColor(Color.parseColor(if (ShuiClickIndex == 2) "#3E3E3E" else "#6C6C6B"))


        if (ShuiClickIndex == 3) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem3)
                .setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem3).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvShuiListItem3)
            .setTextColor(Color.parseColor(if (ShuiClickIndex == 3) "#3E3E3E" else "#6C6C6B"))


        if (ShuiClickIndex == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem4)
                .setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem4).setBackgroundColor(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvShuiListItem4)
            .setTextColor(Color.parseColor(if (ShuiClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchShuiSelect(index: Int) {
        ShuiClickIndex = index
        // The list is repainted before it is hidden, so reopening it shows the current choice.
        updateShuiList()
        requireView().findViewById<MyLinearLayout>(R.id.mLlShuiListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvShuiArrow)
            .setImageResource(R.mipmap.ic_bz_xys_arrow)
        // -1 shows "---", 0 to 4 show the matching xysArray label, and any other index throws
        // ArrayIndexOutOfBoundsException.
        if (ShuiClickIndex == -1) {
            requireView().findViewById<MyTextView>(R.id.mTvShuiShen).text = "---"
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvShuiShen).text = xysArray[index]
        }
    }
}
