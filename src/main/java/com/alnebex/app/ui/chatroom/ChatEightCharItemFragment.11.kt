package com.alnebex.app.ui.chatroom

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
import com.alnebex.app.entity.BZGuaYunItemBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.ConfirmMasterOrderActivity
import kotlinx.android.synthetic.main.fragment_chat_eight_char_item.*

class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    private var mEightPlateBean: EightCharPlateBean? = null
    private var mBZGuaYunBean: BZGuaYunBean? = null
    // An empty value makes switchGuaYunIndex use the bean's default year.
    var yearIdStr:String = ""

    /**
     * Tab1 点击状态
     */
    private var showTab1 = true

    /**
     * 卦位/干支点击状态
     */
    private var showTab2 = true

    /**
     * 是否是三排模式
     */
    private var mPlateModeIsThree = true

    /**
     * 用来记录是否某条内容是否已经设置了内容，用来控制显示样式的
     */
    private var yizhuSet = false
    private var gongweiSet = false
    private var yxageSet = false
    private var suiyunblSet = false
    // -1 means no gua-yun tab has been selected yet.
    var currentGyIndex = -1
    // With tab 1 on, the base rows are shown, and each optional section shows only if its flag is
    // set; the mode-2 row is added only outside three-row mode. With tab 1 off, everything is
    // hidden.
    private fun setshowTab1() {
        if (showTab1) {
            if (!mPlateModeIsThree) {
                mLlZzLayoutMode2.visible()
            }
            mTopView2.visible()
            mLlLayoutTemp51.visible()
            mLlLayoutTemp2.visible()
            mLlZzLayout.visible()


            // The three divider lines are shown only when at least one of the four optional
            // sections below has content; otherwise they stay hidden.
            if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                mViewDividerLine.visible()
                mViewDividerLine1.visible()
                mViewDividerLine2.visible()
            } else {
                mViewDividerLine.gone()
                mViewDividerLine1.gone()
                mViewDividerLine2.gone()
            }

            if (yizhuSet) mLlYiZhuLayout.visible()
            else mLlYiZhuLayout.gone()


            if (gongweiSet) mLlYuanJuLayout.visible()
            else mLlYuanJuLayout.gone()

            if (yxageSet) mLlYunXianLayout.visible()
            else mLlYunXianLayout.gone()


            if (suiyunblSet) mLlSuiYunLayout.visible()
            else mLlSuiYunLayout.gone()

        } else {
            mLlZzLayoutMode2.gone()
            mTopView2.gone()
            mLlLayoutTemp51.gone()
            mLlLayoutTemp2.gone()
            mLlZzLayout.gone()

            mViewDividerLine.gone()
            mViewDividerLine1.gone()
            mViewDividerLine2.gone()


            mLlYiZhuLayout.gone()

            mLlYuanJuLayout.gone()

            mLlYunXianLayout.gone()

            mLlSuiYunLayout.gone()
        }
        mTvJjxx.setBackgroundResource(if (showTab1) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvJjxx.setTextColor(Color.parseColor(if (showTab1) "#6C6C6B" else "#7049f3"))

        // Runs after the branches above, so an empty mLlZzLayout stays hidden even when tab 1 is
        // shown.
        if (mLlZzLayout.childCount > 0) {
            Log.d("LinearLayout", "有子控件")
        } else {
            mLlZzLayout.gone()
        }


    }


    private fun setShowTab2() {
        synchronized(Object()) {
            // When showTab2 is true, exactly one pair is visible: mLlShow2 and mLlShow3 in
            // three-row mode, the two mode-2 frames otherwise. When it is false, none are.
            mLlShow2.visibility = if (showTab2 && mPlateModeIsThree) View.VISIBLE else View.GONE
            mLlShow3.visibility = if (showTab2 && mPlateModeIsThree) View.VISIBLE else View.GONE

            mFlSixTopLayoutMode2.visibility =
                if (showTab2 && !mPlateModeIsThree) View.VISIBLE else View.GONE
            // Same condition as the line above, written in negated form.
            mFlFiveBottomLayoutMode2.visibility = if (!showTab2 || mPlateModeIsThree) View.GONE else View.VISIBLE


            mFlGzgx.setBackgroundColor(Color.parseColor(if (!showTab2) "#F1F1F1" else "#FFDDD2FF"))
            mTvGzgx.setTextColor(Color.parseColor(if (!showTab2) "#6C6C6B" else "#7049f3"))

        }
        // unlockAppBar runs on the main thread 500 ms after the visibility change, on every call.
        Handler(Looper.getMainLooper()).postDelayed({
            unlockAppBar()
        }, 500)


    }

    // Same visibility rules as setShowTab2, but driven by the argument; it leaves showTab2 and the
    // tab colours untouched.
    private fun setShowTab2New(isShow: Boolean) {
        synchronized(Object()) {
            mLlShow2.visibility = if (isShow && mPlateModeIsThree) View.VISIBLE else View.GONE
            mLlShow3.visibility = if (isShow && mPlateModeIsThree) View.VISIBLE else View.GONE

            mFlSixTopLayoutMode2.visibility =
                if (isShow && !mPlateModeIsThree) View.VISIBLE else View.GONE
            mFlFiveBottomLayoutMode2.visibility = if (!isShow || mPlateModeIsThree) View.GONE else View.VISIBLE

        }
        Handler(Looper.getMainLooper()).postDelayed({
            unlockAppBar()
        }, 500)


    }

    // Index 1, 2 and 3 select xtg, htg and lng. Any other value is still stored in currentGyIndex,
    // but it highlights no tab and leaves the content as it was.
    fun switchGuaYunIndex(index: Int) {

        currentGyIndex = index

        mTvGYIndex1.setTextColor(Color.parseColor(if (index == 1) "#B17E07" else "#3A3A3A"))
        mViewGYIndex1.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        mTvGYIndex2.setTextColor(Color.parseColor(if (index == 2) "#B17E07" else "#3A3A3A"))
        mViewGYIndex2.visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        mTvGYIndex3.setTextColor(Color.parseColor(if (index == 3) "#B17E07" else "#3A3A3A"))
        mViewGYIndex3.visibility = if (index == 3) View.VISIBLE else View.INVISIBLE
        // Falls back to the default year when none has been chosen
        val yearId = if (!TextUtils.isEmpty(yearIdStr)){
            yearIdStr
        }else{
            mBZGuaYunBean?.default
        }
        // If the bean is absent or has no entry for this year, itemBean is null and the labels
        // below are set to null.
        val itemBean: BZGuaYunItemBean? = mBZGuaYunBean?.map?.get(yearId)
        when (index) {
            1 -> {
                mTvGYCenterTop.text = itemBean?.xtg?.name
                mTvGYCenterBottom.text = itemBean?.xtg?.lainMsg
                mIvGYCenterTop.loadNormal(itemBean?.xtg?.pic)
                val guaCiTxt = "<font color='#000000'>${itemBean?.xtg?.content}：</font>"
                mTvGyTxt.text = Html.fromHtml(guaCiTxt)
            }
            2 -> {
                mTvGYCenterTop.text = itemBean?.htg?.name
                mTvGYCenterBottom.text = itemBean?.htg?.lainMsg
                mIvGYCenterTop.loadNormal(itemBean?.htg?.pic)
                val guaCiTxt = "<font color='#000000'>${itemBean?.htg?.content}：</font>"
                mTvGyTxt.text = Html.fromHtml(guaCiTxt)
            }
            3 -> {
                mTvGYCenterTop.text = itemBean?.lng?.name
                mTvGYCenterBottom.text = itemBean?.lng?.lainMsg
                mIvGYCenterTop.loadNormal(itemBean?.lng?.pic)
                val guaCiTxt = "<font color='#000000'>${itemBean?.lng?.content}：</font>"
                mTvGyTxt.text = Html.fromHtml(guaCiTxt)
            }

        }

    }

    fun startCreateChatOrder() {
        // Without a master muid, only a message is shown, and the chat entry stays visible.
        if (mEightPlateBean?.chatMaster == null || TextUtils.isEmpty(mEightPlateBean?.chatMaster?.muid)) {
            showShortMsg("暂无大师信息")
            return
        }
        mFlChatWithMaster.gone()
        val intent = Intent(mActivity, ConfirmMasterOrderActivity::class.java)
        val bean = TransBean()
        bean.aValue = mEightPlateBean?.chatMaster?.muid.toString()
        bean.bValue = mEightPlateBean?.chatMaster?.dpid.toString()
        bean.cValue = ""
        bean.fValue = GsonUtils.toJson(mEightPlateBean?.canshu)
        bean.gValue = "BZ"
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }

}
