package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.BZGBookListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.entity.GanzhiItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_YS_IS_EXPAND
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.toCustomInt
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.FiveElementLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView

class NewEightCharPlateActivity() : BaseVmActivity<PlateViewModel>() {
    private var mEightPlateBean: EightCharPlateBean? = null

    internal var mPlatePostBean: PlatePostBean? = null
    private var isOpenLN2 = false
    private var gl_birthday: String? = null// 锁定变更的日期时间
    private var changeDay = 0
    private var changeHour = 0
    private var showTab5 = false
    private var showTab6 = false
    private var canClick: Boolean = false
    internal var sizhuStr: String? = null
    private var isZty = 0
    private var checkGBookIndex: String? = null
    private var mQYMerry: String? = null
    private var mQYMoney: String? = null
    internal var luckyId = 0
    internal var yearId = 0
    internal var monthId = 0
    internal var dayId = 0

    /*************************************************************** 排盘 */
    private fun showPlate() {
        Log.e("开始绘制排盘时间==", System.currentTimeMillis().toString() + "")
        showTopPlateLayout()
        showBottomPlateLayout()
        Log.e("结束绘制排盘时间==", System.currentTimeMillis().toString() + "")
        // Built after drawing as year|month|day|hour ganzhi joined by "|". If mEightPlateBean is
        // null, each part reads "null".
        sizhuStr = mEightPlateBean?.ygz.toString() + "|" + mEightPlateBean?.mgz + "|" + mEightPlateBean?.dgz + "|" + mEightPlateBean?.hgz
    }


    /*************************************************************** 五行布局 */
    private fun createWuXingLayout(index: Int, linearLayout: MyLinearLayout?, bean: GanzhiItemBean, bol: Boolean, dir: Int) {

        val layout =
            LayoutInflater.from(this).inflate(R.layout.item_plate_wuxing, null, false)
        val mFiveELayout = layout.findViewById<FiveElementLayout>(R.id.mLayout)
        // The first argument is 6 when bol is true, else 5. A missing branch is passed as -1, and
        // a missing color falls back to grey "#808080".
        mFiveELayout.setLayoutInfo(
            if (bol){
                6
            }else{
                5
            },
            bean.origin?.toCustomInt() ?: 0,
            bean.end?.toCustomInt() ?: 0,
            if (bean.branch == null) -1 else bean.branch!!.toCustomInt(),
            dir,
            bean.name ?: "",
            bean.color ?: "#808080"
        )

        if (linearLayout != null) {
            linearLayout.addView(layout)
        }
        // This must run after addView. The view is inflated with a null parent, so it has no
        // layout params until it is added. Rows after the first overlap the one above by 8dp.
        if (index > 0) {
            val layoutParams = layout.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = (-8).getDp()
            layout.layoutParams = layoutParams
        }
    }

    /*************************************************************** LN2按钮点击 */
    private fun switchLN2() {
        // Flips the state so exactly one of the two LN layouts is visible, and the switch icon
        // matches it.
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            findViewById<MyFrameLayout>(R.id.mFFLnLayout2).visible()
        } else {
            findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            findViewById<MyFrameLayout>(R.id.mFFLnLayout2).gone()
        }
        findViewById<MyImageView>(R.id.mIvSwicth).setImageResource(if (isOpenLN2) R.mipmap.ios7_switch_on else R.mipmap.ios7_switch_off)
    }

    /*************************************************************** 页面显示 */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易百查-四柱排盘")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
        initView()
    }

    /*************************************************************** 界面及数据显示 */
    private fun initView() {
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).run {
            layoutManager = LinearLayoutManager(this@NewEightCharPlateActivity, RecyclerView.VERTICAL, false)
        }
        findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).run {
            adapter = plateTipAdapter
        }
        // The stored expand flag counts as expanded only when it equals "1". Any other value,
        // including null, shows the collapsed state.
        if (TextUtils.equals("1", getG_YS_IS_EXPAND(this))) {
            findViewById<MyImageView>(R.id.mIvYsbgClose).visible()
            findViewById<MyTextView>(R.id.mTvYsbg).visible()
            findViewById<MyImageView>(R.id.mIvOpenYs).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvYsbgClose).gone()
            findViewById<MyTextView>(R.id.mTvYsbg).gone()
            findViewById<MyImageView>(R.id.mIvOpenYs).visible()
        }
        updateClickLayout()

        findViewById<MyRecycleView>(R.id.mRvGBookLayout).run {
            layoutManager = LinearLayoutManager(
                this@NewEightCharPlateActivity,
                RecyclerView.HORIZONTAL,
                false
            )
        }
        findViewById<MyRecycleView>(R.id.mRvGBookLayout).run {
            adapter = gbbookAdapter
        }
        gbbookAdapter.setGBookItemClickListener(object :
            BZGBookListAdapter.GBookItemClickListener {
            override fun clickGBookItem(bean: GBookItemBean) {
                // Tapping the book that is already selected does not fetch it again.
                if (!TextUtils.equals(bean.index, checkGBookIndex)) {
                    getGBook(bean.index)
                }
            }
        })
    }

    private fun updateClickLayout() {
        // All of these overlay views follow canClick together.
        findViewById<View>(R.id.mViewLn1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewLy1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewNz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewNz4).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewYz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewDz1).visibility = if (canClick) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mViewSz1).visibility = if (canClick) View.VISIBLE else View.GONE
    }

    /**
     * Resolved once on first use and reused for every button recolor.
     */
    private val resolvedColorWhite: Int by lazy { ContextCompat.getColor(this@NewEightCharPlateActivity, R.color.white) }
    private val resolvedColorBlack: Int
            by lazy { ContextCompat.getColor(this@NewEightCharPlateActivity, R.color.black) }
    private var showTab3 = false
    private var showTab4 = false

    /**
     * Clears the selected luck, year, month and day indices and the related post fields before
     * re-requesting, because they belong to the previous chart.
     */
    private fun updateDayPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // When changeDay is 0, both flags are true and neither button is highlighted. "Jia" is
        // highlighted only when changeDay > 0, and "Jian" only when changeDay < 0.
        showTab4 = changeDay >= 0
        showTab3 = changeDay <= 0
        mPlatePostBean?.zty = isZty
        findViewById<MyTextView>(R.id.mTvDayJia)
            .setBackgroundResource(if (showTab3) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvDayJia)
            .setTextColor(if (showTab3) resolvedColorBlack else resolvedColorWhite)
        findViewById<MyTextView>(R.id.mTvDayJian)
            .setBackgroundResource(if (showTab4) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvDayJian)
            .setTextColor(if (showTab4) resolvedColorBlack else resolvedColorWhite)

        // Rebuilds the post date from the locked base time plus both offsets, so day and hour
        // steps add up. Each hour step is 2 hours. For example, a base of "2000-01-01 10:00" with
        // changeDay = 1 and changeHour = -1 gives "2000-01-02 08:00". The 24L and 2L literals keep
        // the sum in Long.
        mPlatePostBean?.gl_birthday =
            TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000 + changeHour * 2L * 60 * 60 * 1000,
                "yyyy-MM-dd HH:mm"
            )
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }

    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // Same rule as the day buttons: when changeHour is 0, neither hour button is highlighted.
        showTab6 = changeHour >= 0
        showTab5 = changeHour <= 0
        mPlatePostBean?.zty = isZty
        findViewById<MyTextView>(R.id.mTvHourJia)
            .setBackgroundResource(if (showTab5) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvHourJia)
            .setTextColor(if (showTab5) resolvedColorBlack else resolvedColorWhite)
        findViewById<MyTextView>(R.id.mTvHourJian)
            .setBackgroundResource(if (showTab6) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvHourJian)
            .setTextColor(if (showTab6) resolvedColorBlack else resolvedColorWhite)

        // Uses the same formula as updateDayPlate, so the current day offset is kept when only the
        // hour changes.
        mPlatePostBean?.gl_birthday =
            TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000 + changeHour * 2L * 60 * 60 * 1000,
                "yyyy-MM-dd HH:mm"
            )

        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }
}
