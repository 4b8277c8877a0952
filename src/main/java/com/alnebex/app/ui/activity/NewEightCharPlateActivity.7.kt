package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.setG_YS_IS_EXPAND
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_new_eight_char_plate.*

class NewEightCharPlateActivity : BaseVmActivity<PlateViewModel>() {
    
    private var mEightPlateBean: EightCharPlateBean? = null
    private var changeDay = 0
    private var changeHour = 0
    var sizhuStr: String? = null
    var mPlatePostBean: PlatePostBean? = null
    var checkKind = 0
    var yearId = 0
    var monthId = 0
    var luckyId = 0
    var dayId = 0
    private var gongweiSet = false
    private var isZty = 0
    private var suiyunblSet = false
    private var yizhuSet = false
    private var yxageSet = false
    private var gl_birthday: String? = null
    
    @SuppressLint("SetTextI18n")
    private fun initListener() {
        mIvYsbgClose.singleClickListener {
            mIvYsbgClose.gone()
            mTvYsbg.gone()
            mIvOpenYs.visible()
            // The collapsed state is recorded as "0"; the open handler below records "1".
            setG_YS_IS_EXPAND("0")
        }
        
        mIvOpenYs.singleClickListener {
            mIvYsbgClose.visible()
            mTvYsbg.visible()
            mIvOpenYs.gone()
            setG_YS_IS_EXPAND("1")
        }
        
        mLinYsbg.setOnSingleTapUp {
            val intent = Intent(this, NewYunShiReportActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = "Bazi"
            transBean.bValue = "3"
            // The birthday here comes from mPlatePostBean, not from the activity's gl_birthday
            // field.
            transBean.cValue = mPlatePostBean?.gl_birthday
            transBean.dValue = sizhuStr
            transBean.eValue = mPlatePostBean?.usex.toString()
            transBean.fValue = mPlatePostBean?.plid
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        
        mIvCloseNewDialog.setOnClickListener {
            mFlPlateTipLayout.gone()
            mTvTipTitle.text = "--"
            // The title and list are cleared on close so the next open never shows the previous
            // tip.
            getPlateTipAdapter().setList(arrayListOf())
        }
        
        mTemp50.setOnClickListener {
            val nownlmss = mEightPlateBean?.dayunTwo?.nownlmss ?: ""
            showTipLayout(nownlmss, "lmg", sizhuStr)
        }
        
        mTemp51.setOnClickListener {
            val nownlyss = mEightPlateBean?.dayunTwo?.nownlyss ?: ""
            showTipLayout(nownlyss, "lng", sizhuStr)
        }
        
        mTemp52.setOnClickListener {
            val nowdyss = mEightPlateBean?.dayunTwo?.nowdyss ?: ""
            showTipLayout(nowdyss, "dyg", sizhuStr)
        }
        
        mTemp53.setOnClickListener {
            // shishen is read by fixed index (1 for mg, 0 for yg, 2 for hg). Only a null list
            // falls back to an empty string, so the list must hold at least three entries.
            showTipLayout(mEightPlateBean?.shishen?.get(1) ?: "", "mg", sizhuStr)
        }
        
        mTemp54.setOnClickListener {
            showTipLayout(firstChar(mEightPlateBean?.dgz), "dg", sizhuStr)
        }
        
        mTemp55.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(0) ?: "", "yg", sizhuStr)
        }
        
        mTemp2.setOnClickListener {
            // Index 2 of shishen feeds the hg tip.
            val hg = mEightPlateBean?.shishen?.get(2) ?: ""
            showTipLayout(hg, "hg", sizhuStr)
        }
        
        mTvCgyy.setOnClickListener {
            // For tab 0, true means the three layouts are hidden, and the selected background is
            // used only while they are shown.
            showTab0 = !showTab0
            mLlLayoutTemp8.setVisibility(if (showTab0) View.GONE else View.VISIBLE)
            mFlShLayout1.setVisibility(if (showTab0) View.GONE else View.VISIBLE)
            mFlShLayout2.setVisibility(if (showTab0) View.GONE else View.VISIBLE)

            mTvCgyy.setBackgroundResource(if (showTab0) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvCgyy.setTextColor(if (showTab0) getResolvedColorBlack() else getResolvedColorWhite())
        }
        
        mTvJjxx.setOnClickListener {
            // For tab 1, true shows the base sections, and the optional sections then follow their
            // own flags.
            showTab1 = !showTab1
            if (showTab1) {
                mTopView1.visible()
                mTopView2.visible()
                mLlLayoutTemp1.visible()
                mLlLayoutTemp2.visible()
                mLlZzLayout.visible()
                // The dividers appear only when at least one optional section (yizhu, gongwei,
                // yxage, suiyunbl) is enabled.
                if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                    mViewDividerLine.visible()
                    mViewDividerLine1.visible()
                    mViewDividerLine2.visible()
                } else {
                    mViewDividerLine.gone()
                    mViewDividerLine1.gone()
                    mViewDividerLine2.gone()
                }

                 if (yizhuSet) {
                     mLlYiZhuLayout.visible()
                 } else {
                     mLlYiZhuLayout.gone()
                 }
                 if (gongweiSet) {
                     mLlYuanJuLayout.visible()
                 } else {
                     mLlYuanJuLayout.gone()
                 }
                 if (yxageSet) {
                     mLlYunXianLayout.visible()
                 } else {
                     mLlYunXianLayout.gone()
                 }
                 if (suiyunblSet) {
                     mLlSuiYunLayout.visible()
                 } else {
                     mLlSuiYunLayout.gone()
                 }
            } else {
                mTopView1.gone()
                mTopView2.gone()
                mLlLayoutTemp1.gone()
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
            
            mTvJjxx.setBackgroundResource(if (showTab1) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
            mTvJjxx.setTextColor(if (showTab1) getResolvedColorBlack() else getResolvedColorWhite())
        }
        
        mTvGzgx.setOnClickListener {
            showTab2 = !showTab2
            mLlShow2.setVisibility(if (showTab2) View.VISIBLE else View.GONE)
            mLlShow3.setVisibility(if (showTab2) View.VISIBLE else View.GONE)
            mTvGzgx.setBackgroundResource(if (showTab2) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            mTvGzgx.setTextColor(if (showTab2) getResolvedColorWhite() else getResolvedColorBlack())

        }

        mTvDayJia.setOnClickListener {
            // changeDay and changeHour are cumulative offsets that are never bounded here; every
            // tap moves them by one and redraws.
            changeDay += 1
            updateDayPlate()
        }

        mTvDayJian.setOnClickListener {
            changeDay -= 1
            updateDayPlate()
        }

        mTvHourJia.setOnClickListener {
            changeHour += 1
            updateHourPlate()
        }

        mTvHourJian.setOnClickListener {
            changeHour -= 1
            updateHourPlate()
        }

        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }

        mIvCloseBzNewDialog.singleClickListener {
            mFlSaveBzPlateLayout.gone()
        }

        mLlBzKind.singleClickListener(BzKindListener(this))

        mTvScanBZ.singleClickListener {
            // An empty or null plid opens the save dialog; otherwise a plid exists and the remark
            // screen opens for it.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mFlSaveBzPlateLayout.visible()
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                // Reset together with the "未分组" label so the dialog always opens with no group
                // chosen.
                checkKind = 0
            } else {
                val intent = Intent(this, RemarkActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = mPlatePostBean?.plid
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }

        mTvDialogBzSure.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val s1 = mEtInputBzName.text.toString()
            val name = s1.trim()
            // A name that is empty after trimming shows a toast, and no save request is sent.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            val map = hashMapOf<String, Any?>()
            map["termid"] = "BZ"
            map["name"] = name
            map["usex"] = mPlatePostBean?.usex
            // This uses the activity's gl_birthday, not the one stored in mPlatePostBean.
            map["gl_birthday"] = gl_birthday
            map["channel"] = MyConstants.PAY_CHANNEL
            vm?.saveBZPlateResult(map)
        }

        //查看紫微盘
        mTvScanZW.text = if (mPlatePostBean?.fromHome == 0) "查看紫微盘" else "返回紫微盘"
        // When fromHome is 0 this opens the ZW chart; otherwise this screen was opened from it,
        // and finish() returns there.
        mTvScanZW.singleClickListener {
            if (mPlatePostBean?.fromHome == 0) {
                val intent = Intent(this, ZWPlateActivity::class.java)
                mPlatePostBean?.tp = -1
                mPlatePostBean?.panshi = 0
                mPlatePostBean?.fromHome = 1
                // glshengri is kept only when isZty is 1; in every other case it is cleared before
                // launching.
                if (isZty != 1) {
                    mPlatePostBean?.glshengri = ""
                }
                mPlatePostBean?.gl_birthday = gl_birthday
                mPlatePostBean?.yly = ""
                mPlatePostBean?.ylm = ""
                mPlatePostBean?.ylr = ""
                mPlatePostBean?.zty = isZty
                mPlatePostBean?.plid = mPlatePostBean?.plid.toString()
                intent.putExtra("data", mPlatePostBean)
                ActivityUtils.startActivity(intent)
                // Set back to 0 right after launching. fromHome is 1 only for the outgoing launch,
                // so this screen keeps treating itself as the origin and its button keeps opening
                // the chart instead of finishing.
                mPlatePostBean?.fromHome = 0
            } else {
                finish()
            }
        }

        // These views are accessed with safe calls, so a missing view skips its listener.
        mLLDYLayout?.setOnClickListener {
            switchLN2()
        }

        mIvJumpToday?.singleClickListener {
            // All selection ids go to -1, and tp, yly, ylm and ylr are cleared before
            // createEightCharPlate, so no earlier selection carries into the new plate.
            yearId = -1
            monthId = -1
            luckyId = -1
            dayId=-1

            mPlatePostBean?.ylm = ""
            mPlatePostBean?.tp = -1
            mPlatePostBean?.yly = ""
            mPlatePostBean?.ylr = ""

            // gl_birthday and zty are copied from the activity state, and glshengri is always
            // cleared on this path.
            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty
            createEightCharPlate()
        }

        mIvQrCode?.singleClickListener {
            // A null or empty qrcodeURL shows a toast instead of opening the viewer.
            if (!TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                // The full URL is passed both as the single value and as a one-item list.
                val imageUrl = mEightPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val list1 = arrayListOf(imageUrl)
                val transBean1 = TransBean()
                transBean1.aValue = imageUrl
                transBean1.qValue = list1
                intent.putExtra("data", transBean1)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        mTvFindThing?.setOnClickListener {
            switchCgLayout(0)
        }
        mTvEmotion?.setOnClickListener {
            switchCgLayout(1)
        }
        mTvWork?.setOnClickListener {
            switchCgLayout(2)
        }
        mTvGjbook?.setOnClickListener {
            switchCgLayout(3)
        }
    }

    private var showTab0 = false
    private var showTab1 = false
    private var showTab2 = false
}
