package com.alnebex.app.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.BZGuaYunBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.ConfirmMasterOrderActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    private var gongweiSet = false
    var mBZGuaYunBean: BZGuaYunBean? = null
    var mEightPlateBean: EightCharPlateBean? = null
    private var suiyunblSet = false
    private var yizhuSet = false
    private var yxageSet = false
    var yearIdStr = ""
    private var showTab1 = true

    /**
     * Must run while the fragment view exists; every view!! throws otherwise. Each optional
     * section follows its own flag, and turning showTab1 off hides all of them at once.
     */
    private fun setshowTab1() {
        if (showTab1) {
            // In three mode this path never makes mLlZzLayoutMode2 visible; it keeps whatever
            // visibility it already had.
            if (!mPlateModeIsThree) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).visible()
            }
            view!!.findViewById<MyFrameLayout>(R.id.mTopView2).visible()
            view!!.findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51).visible()

            view!!.findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2).visible()
            view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()

            // The three divider lines show when at least one of the four optional sections is
            // enabled, and hide only when all four are off.
            if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                view!!.findViewById<View>(R.id.mViewDividerLine).visible()
                view!!.findViewById<View>(R.id.mViewDividerLine1).visible()
                view!!.findViewById<View>(R.id.mViewDividerLine2).visible()
            } else {
                view!!.findViewById<View>(R.id.mViewDividerLine).gone()
                view!!.findViewById<View>(R.id.mViewDividerLine1).gone()
                view!!.findViewById<View>(R.id.mViewDividerLine2).gone()
            }

            if (yizhuSet) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).visible()
            } else {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
            }
            if (gongweiSet) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).visible()
            } else {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
            }
            if (yxageSet) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).visible()
            } else {
                view!!.findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
            }
            if (suiyunblSet) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).visible()
            } else {
                view!!.findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
            }
        } else {
            // Outside showTab1, mLlZzLayoutMode2 is hidden whatever the plate mode is.
            view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayoutMode2).gone()
            view!!.findViewById<MyFrameLayout>(R.id.mTopView2).gone()
            view!!.findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51).gone()

            view!!.findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
            view!!.findViewById<View>(R.id.mViewDividerLine).gone()
            view!!.findViewById<View>(R.id.mViewDividerLine1).gone()
            view!!.findViewById<View>(R.id.mViewDividerLine2).gone()


            view!!.findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
        }
        // The background drawable follows showTab1 in both branches.
        view!!.findViewById<MyTextView>(R.id.mTvJjxx)
            .setBackgroundResource(if (showTab1) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        view!!.findViewById<MyTextView>(R.id.mTvJjxx)
            .setTextColor(Color.parseColor(if ((if (showTab1) true else false)) if (mPlateModeIsThree) "#6C6C6B" else "#6C6C6B" else {
                if (mPlateModeIsThree) "#7049f3" else "#7049f3"
            }))

        // Runs after the visibility block, so an empty mLlZzLayout stays hidden even when showTab1
        // is true.
        if (view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayout).childCount > 0) {
            // 有子控件的逻辑
            Log.d("LinearLayout", "有子控件")
        } else {
            // 无子控件的逻辑
            view!!.findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
        }
    }

    private var showTab2 = true
    var mPlateModeIsThree = true

    private fun setShowTab2() {
        synchronized(Any()) {
            // mLlShow2 and mLlShow3 appear only in three mode and the other pair only outside it,
            // so at most one pair is visible. All four are hidden when the tab is off.
            view!!.findViewById<MyLinearLayout>(R.id.mLlShow2).visibility =
                if (showTab2 && mPlateModeIsThree) View.VISIBLE else View.GONE
            view!!.findViewById<MyLinearLayout>(R.id.mLlShow3).visibility =
                if (showTab2 && mPlateModeIsThree) View.VISIBLE else View.GONE
            view!!.findViewById<MyLinearLayout>(R.id.mFlSixTopLayoutMode2)
                .setVisibility(if (showTab2 && !mPlateModeIsThree) View.VISIBLE else View.GONE)
            view!!.findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayoutMode2)
                .setVisibility(if (!showTab2) View.GONE else if (mPlateModeIsThree) View.GONE else View.VISIBLE)
            view!!.findViewById<MyFrameLayout>(R.id.mFlGzgx)
                .setBackgroundColor(Color.parseColor(if (!showTab2) "#F1F1F1" else "#FFDDD2FF"))
            view!!.findViewById<MyTextView>(R.id.mTvGzgx)
                .setTextColor(Color.parseColor(if (!showTab2) "#6C6C6B" else "#7049f3"))
        }
        // unlockAppBar runs on the main thread 500 ms after the visibility changes are applied.
        Handler(Looper.getMainLooper()).postDelayed({
            unlockAppBar()
        }, 500)
    }

    /**
     * Same visibility rules as setShowTab2, but driven by isShow instead of the showTab2 field. It
     * leaves the mFlGzgx and mTvGzgx styling untouched.
     */
    private fun setShowTab2New(isShow: Boolean) {
        synchronized(Any()) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlShow2).visibility =
                if (isShow && mPlateModeIsThree) View.VISIBLE else View.GONE
            view!!.findViewById<MyLinearLayout>(R.id.mLlShow3).visibility =
                if (isShow && mPlateModeIsThree) View.VISIBLE else View.GONE
            view!!.findViewById<MyLinearLayout>(R.id.mFlSixTopLayoutMode2)
                .setVisibility(if (isShow && !mPlateModeIsThree) View.VISIBLE else View.GONE)
            view!!.findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayoutMode2)
                .setVisibility(if (!isShow) View.GONE else if (mPlateModeIsThree) View.GONE else View.VISIBLE)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            unlockAppBar()
        }, 500)
    }

    /**
     * Index 1, 2 and 3 show xtg, htg and lng. Any other value removes every highlight and leaves
     * the content views as they were, but it is still stored in currentGyIndex.
     */
    fun switchGuaYunIndex(index: Int) {
        currentGyIndex = index
        //判断当前是哪个卦运
        view!!.findViewById<MyTextView>(R.id.mTvGYIndex1)
            .setTextColor(Color.parseColor(if (index == 1) "#B17E07" else "#3A3A3A"))
        view!!.findViewById<View>(R.id.mViewGYIndex1).visibility =
            if (index == 1) View.VISIBLE else View.INVISIBLE

        view!!.findViewById<MyTextView>(R.id.mTvGYIndex2)
            .setTextColor(Color.parseColor(if (index == 2) "#B17E07" else "#3A3A3A"))
        view!!.findViewById<View>(R.id.mViewGYIndex2).visibility =
            if (index == 2) View.VISIBLE else View.INVISIBLE

        view!!.findViewById<MyTextView>(R.id.mTvGYIndex3)
            .setTextColor(Color.parseColor(if (index == 3) "#B17E07" else "#3A3A3A"))
        view!!.findViewById<View>(R.id.mViewGYIndex3).visibility =
            if (index == 3) View.VISIBLE else View.INVISIBLE

        // An empty yearIdStr falls back to the bean's default key. With no bean, or no entry for
        // the key, every field below is set from null.
        val gy = if (TextUtils.isEmpty(yearIdStr)) mBZGuaYunBean?.default else yearIdStr
        val guaYunItemBean = mBZGuaYunBean?.map?.get(gy)
        if (index == 1) {
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterTop).text = guaYunItemBean?.xtg?.name
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterBottom).text =
                guaYunItemBean?.xtg?.lainMsg
            view!!.findViewById<MyImageView>(R.id.mIvGYCenterTop)
                .loadNormal(guaYunItemBean?.xtg?.pic)
            view!!.findViewById<MyTextView>(R.id.mTvGyTxt)
                .text = Html.fromHtml(
                "<font color='#000000'>" + guaYunItemBean?.xtg?.content + "：</font>"
            )
        } else if (index == 2) {
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterTop).text = guaYunItemBean?.htg?.name
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterBottom).text =
                guaYunItemBean?.htg?.lainMsg
            view!!.findViewById<MyImageView>(R.id.mIvGYCenterTop)
                .loadNormal(guaYunItemBean?.htg?.pic)
            view!!.findViewById<MyTextView>(R.id.mTvGyTxt)
                .setText(
                    Html.fromHtml(
                        "<font color='#000000'>" + guaYunItemBean?.htg?.content + "：</font>"
                    )
                )
        } else if (index == 3) {
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterTop)
                .setText(guaYunItemBean?.lng?.name)
            view!!.findViewById<MyTextView>(R.id.mTvGYCenterBottom)
                .setText(guaYunItemBean?.lng?.lainMsg)
            view!!.findViewById<MyImageView>(R.id.mIvGYCenterTop)
                .loadNormal(guaYunItemBean?.lng?.pic)
            view!!.findViewById<MyTextView>(R.id.mTvGyTxt)
                .setText(
                    Html.fromHtml(
                        "<font color='#000000'>" + guaYunItemBean?.lng?.content + "：</font>"
                    )
                )
        }
    }

    /**
     * -1 until switchGuaYunIndex is first called.
     */
    var currentGyIndex = -1
    fun startCreateChatOrder() {
        // Both a chatMaster and a non-empty muid are required. Otherwise only a message is shown,
        // and the chat entry stays visible.
        if (mEightPlateBean?.chatMaster == null || TextUtils.isEmpty(mEightPlateBean?.chatMaster?.muid)) {
            showShortMsg("暂无大师信息")
            return
        }
        // Hidden before navigating, and only after the check above has passed.
        view!!.findViewById<MyFrameLayout>(R.id.mFlChatWithMaster).gone()
        ActivityUtils.startActivity(Intent(getMActivity(), ConfirmMasterOrderActivity::class.java).apply {
            var transBean = TransBean().apply {
                setAValue(mEightPlateBean?.chatMaster?.muid.toString())
                setBValue(mEightPlateBean?.chatMaster?.dpid.toString())
                setCValue("")
                // canshu is passed as a JSON string, so the receiver has to parse it back.
                setFValue(GsonUtils.toJson(mEightPlateBean?.canshu))
                setGValue("BZ")
            }

            // ConfirmMasterOrderActivity must read the TransBean under this same "data" key.
            putExtra("data", transBean)
        })
    }
}
