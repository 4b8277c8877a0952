package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.GanzhiItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.toCustomInt
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.FiveElementLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var canClick = false

    private var isZty = 0


    var mEightPlateBean: EightCharPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null

    /**
     * Parsed and written back in the "yyyy-MM-dd HH:mm" format.
     */
    private var gl_birthday = ""

    /**
     * Both updates reset all three ids to -1.
     */
    var luckyId = 1
    var yearId = -1
    var monthId = -1

    private var showTab3 = true
    private var showTab4 = true
    private var showTab5 = true
    private var showTab6 = true
    /**
     * changeDay counts days and changeHour counts two-hour steps, both relative to gl_birthday.
     */
    private var changeDay = 0
    private var changeHour = 0

    private var mQYMerry = ""
    private var mQYMoney = ""


    var sizhuStr = ""


    fun showPlate() {
        showTopPlateLayout()
        showBottomPlateLayout()
        // A null bean yields "null" in each of the four slots.
        sizhuStr = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
    }







    private fun createWuXingLayout(
        index: Int,
        linearLayout: MyLinearLayout?,
        mWxBean: GanzhiItemBean,
        canSmall: Boolean,
        pTag: Int
    ) {
        val mWxView = LayoutInflater.from(this).inflate(R.layout.item_plate_wuxing, null, false)
        val mWksLayout = mWxView.findViewById<FiveElementLayout>(R.id.mLayout)
        // A small layout uses type 6; the full one uses type 5.
        val type = if (canSmall) 6 else 5
        mWksLayout.setLayoutInfo(
            type,
            mWxBean.origin?.toCustomInt() ?: 0,
            mWxBean.end?.toCustomInt() ?: 0,
            mWxBean.branch?.toCustomInt() ?: -1,
            pTag,
            mWxBean.name ?: "",
            mWxBean.color ?: "#808080"
        )
        linearLayout?.addView(mWxView)
        if (index > 0) {
            // Pull every item after the first up so that the items overlap slightly
            val wParams = mWxView.layoutParams as LinearLayout.LayoutParams
            wParams.topMargin = (-8).dp
            mWxView.layoutParams = wParams
        }
    }


    private fun switchLN2() {
        // Exactly one of the two frames is visible after each toggle, and the switch icon matches
        // the new state.
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            findViewById<MyFrameLayout>(R.id.mFFLnLayout2).visible()
        } else {
            findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            findViewById<MyFrameLayout>(R.id.mFFLnLayout2).gone()
        }
        findViewById<MyImageView>(R.id.mIvSwicth).setImageResource(
            if (isOpenLN2) R.mipmap.ios7_switch_on else R.mipmap.ios7_switch_off
        )
    }

    private var isOpenLN2 = false

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易百查-四柱排盘")

        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
        initView()

    }

    private fun initView() {
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).adapter = getPlateTipAdapter()
        updateClickLayout()
    }

    private fun updateClickLayout() {
        // All seven overlay views share a single visibility that follows canClick.
        findViewById<View>(R.id.mViewLn1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewLy1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewNz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewNz4).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewYz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewDz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewSz1).visibility = if (canClick) View.VISIBLE else View.GONE
    }

    private fun updateDayPlate() {
        // Year, month and lucky selections and their post fields are cleared so that nothing from
        // the previous plate carries into the rebuilt one.
        mQYMerry = ""
        mQYMoney = ""
        yearId = -1
        monthId = -1
        luckyId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        // At zero offset both flags are true and both buttons get the plain background; a positive
        // offset highlights only the plus button and a negative one only the minus button.
        showTab4 = changeDay >= 0
        showTab3 = changeDay <= 0
        mPlatePostBean?.zty = isZty
        findViewById<MyTextView>(R.id.mTvDayJia).setBackgroundResource(if (showTab3) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvDayJian).setBackgroundResource(if (showTab4) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        // The post birthday is always rebuilt from the base gl_birthday plus both offsets, so
        // offsets never accumulate. For example, changeDay = 1 and changeHour = -1 give +24 h - 2
        // h = +22 h.
        mPlatePostBean?.let { it.gl_birthday = TimeUtils.millis2String(
            TimeUtils.string2Millis(gl_birthday,"yyyy-MM-dd HH:mm")+ (changeDay * 24*60*60*1000) + (changeHour*2*60*60*1000),
            "yyyy-MM-dd HH:mm"
        ) }

        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }
    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        yearId = -1
        monthId = -1
        luckyId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        // This follows the same rule as the day buttons, applied to the hour offset.
        showTab6 = changeHour >= 0
        showTab5 = changeHour <= 0
        mPlatePostBean?.zty = isZty
        findViewById<MyTextView>(R.id.mTvHourJia).setBackgroundResource(if (showTab5) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)

        findViewById<MyTextView>(R.id.mTvHourJian).setBackgroundResource(if (showTab6) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)

        mPlatePostBean?.let {
            it.gl_birthday = TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday,"yyyy-MM-dd HH:mm")+ (changeDay * 24*60*60*1000) + (changeHour*2*60*60*1000),
                "yyyy-MM-dd HH:mm"
            )
        }
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }

}
