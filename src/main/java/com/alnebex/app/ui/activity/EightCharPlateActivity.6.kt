package com.alnebex.app.ui.activity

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
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * Shows an eight-character plate and handles its panels, tip popups, saving, remarks and the
 * switch to the ZW plate.
 */
class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Running day and hour offsets that the plus/minus buttons change; there is no bound, so they
     * may go negative.
     */
    private var changeDay = 0
    private var changeHour = 0
    var checkKind = 0
    private var gongweiSet = false
    private var isZty = 0
    var mEightPlateBean: EightCharPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null
    private var suiyunblSet = false
    private var yizhuSet = false
    private var yxageSet = false
    private var gl_birthday = ""
    var luckyId = 1
    var yearId = -1
    var monthId = -1
    private var showTab1 = true
    private var showTab2 = true
    var sizhuStr = ""

    // Wires up the click listeners of the plate views and the actions they trigger.
    private fun initListener() {

        mIvYsbgClose.singleClickListener {
            gone(mIvYsbgClose);gone(mTvYsbg);visible(mIvOpenYs)
        }
        mIvOpenYs.singleClickListener {
            visible(mIvYsbgClose);visible(mTvYsbg);gone(mIvOpenYs)
        }
        mLinYsbg.setOnSingleTapUp {
            val intent = Intent(this, FortuneReportActivity::class.java)
            val bean = TransBean()
            bean.aValue = "Bazi"
            bean.bValue = "3"
            bean.cValue = mPlatePostBean?.gl_birthday
            bean.dValue = sizhuStr
            // A null usex becomes the text "null" here.
            bean.eValue = mPlatePostBean?.usex.toString()
            bean.fValue = mPlatePostBean?.plid
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }

        // Resets the title and list so a stale tip is not shown briefly the next time the popup
        // opens.
        mIvCloseNewDialog.setOnClickListener {

            gone(mFlPlateTipLayout)
            mTvTipTitle.text = "--"
            getPlateTipAdapter().setList(ArrayList())
        }


        mTemp50.setOnClickListener {
            // A missing value falls back to an empty string, so the tip still opens.
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlmss ?: "", "lmg", sizhuStr)

        }
        mTemp51.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlyss ?: "", "lng", sizhuStr)

        }
        mTemp52.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nowdyss ?: "", "dyg", sizhuStr)

        }
        mTemp53.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(1) ?: "", "mg", sizhuStr)
        }
        mTemp54.setOnClickListener {
            showTipLayout(mEightPlateBean?.dgz.firstChar(), "dg", sizhuStr)
        }
        mTemp55.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(0) ?: "", "yg", sizhuStr)

        }
        mTemp2.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(2) ?: "", "hg", sizhuStr)

        }

        mTvJjxx.setOnClickListener {

            showTab1 = !showTab1
            if (showTab1) {
                visible(mTopView1)
                visible(mTopView2)
                visible(mLlLayoutTemp1)
                visible(mLlLayoutTemp2)
                visible(mLlZzLayout)
                // The three divider lines show only when at least one of the four optional
                // sections is enabled.
                if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                    visible(mViewDividerLine)
                    visible(mViewDividerLine1)
                    visible(mViewDividerLine2)
                }else{
                    gone(mViewDividerLine)
                    gone(mViewDividerLine1)
                    gone(mViewDividerLine2)
                }
                if (yizhuSet) {
                    visible(mLlYiZhuLayout)
                } else {
                    gone(mLlYiZhuLayout)
                }
                if (gongweiSet) {
                    visible(mLlYuanJuLayout)
                } else {
                    gone(mLlYuanJuLayout)
                }
                if (yxageSet) {
                    visible(mLlYunXianLayout)
                } else {
                    gone(mLlYunXianLayout)
                }
                if (suiyunblSet) {
                    visible(mLlSuiYunLayout)
                } else {
                    gone(mLlSuiYunLayout)
                }

            } else {
                gone(mTopView1)
                gone(mTopView2)
                gone(mLlLayoutTemp1)
                gone(mLlLayoutTemp2)
                gone(mLlZzLayout)
                gone(mViewDividerLine)
                gone(mViewDividerLine1)
                gone(mViewDividerLine2)
                gone(mLlYiZhuLayout)
                gone(mLlYuanJuLayout)
                gone(mLlYunXianLayout)
                gone(mLlSuiYunLayout)
            }
            // The "select" background marks the collapsed state, when showTab1 is false.
            mTvJjxx.setBackgroundResource(if (showTab1) {
                R.drawable.shape_plate_bottom_item_bg
            } else {
                R.drawable.shape_plate_bottom_item_select_bg
            })
        }

        mTvGzgx.setOnClickListener {
            showTab2 = !showTab2
            mLlShow2.visibility = if (showTab2) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Both this condition and the one above give VISIBLE exactly when showTab2 is true, so
            // the two layouts always share one visibility.
            mLlShow3.visibility = if (!showTab2) {
                View.GONE
            } else {
                View.VISIBLE
            }
            mTvGzgx.setBackgroundResource(if (showTab2) {
                R.drawable.shape_plate_bottom_item_bg
            } else {
                R.drawable.shape_plate_bottom_item_select_bg
            })
        }

        // Each tap moves the day by one from the last offset, not from the plate's own date.
        mTvDayJia.setOnClickListener {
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
                gone(mLlRwList)
            } else {
                visible(mLlRwList)
            }
        }

        mIvCloseBzNewDialog.singleClickListener {
            gone(mFlSaveBzPlateLayout)
        }
        mLlBzKind.singleClickListener(clickListener = BzKindClickListener(this))
        mTvScanBZ.singleClickListener {
            // An empty or null plid opens the save dialog, reset to a blank name and the ungrouped
            // kind (0). Otherwise it opens remarks for that plid.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                visible(mFlSaveBzPlateLayout)
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
            } else {
                val intent = Intent(this@EightCharPlateActivity, RemarkActivity::class.java)
                val bean = TransBean()
                bean.aValue = mPlatePostBean?.plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }
        mTvDialogBzSure.singleClickListener {
            // A trimmed, empty name shows a toast and sends no request.
            KeyboardUtils.hideSoftInput(this@EightCharPlateActivity)
            val name = mEtInputBzName.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }

            val map: MutableMap<String, Any?> = HashMap()
            map["termid"] = "BZ"
            map["name"] = name
            map["usex"] = mPlatePostBean?.usex
            // Uses the activity's own gl_birthday, not the one on mPlatePostBean, which the
            // handlers below may overwrite.
            map["gl_birthday"] = gl_birthday
            map["channel"] = MyConstants.PAY_CHANNEL
            vm?.saveBZPlateResult(map)
        }
        // The label is picked once, when the listeners are set up; the click handler below checks
        // fromHome again on each tap.
        mTvScanZW.text =
            if (mPlatePostBean?.fromHome == 0) "查看紫微盘" else "返回紫微盘"
        // The shared mPlatePostBean is changed in place before it is handed to the ZW screen, so
        // this screen keeps those values afterwards.
        mTvScanZW.singleClickListener {
            if (mPlatePostBean?.fromHome == 0) {
                val intent = Intent(this@EightCharPlateActivity, ZWPlateActivity::class.java)
                mPlatePostBean?.tp = -1
                mPlatePostBean?.panshi = 0
                mPlatePostBean?.fromHome = 1
                mPlatePostBean?.glshengri = ""
                mPlatePostBean?.gl_birthday = gl_birthday
                mPlatePostBean?.yly = ""
                mPlatePostBean?.ylm = ""
                mPlatePostBean?.ylr = ""
                mPlatePostBean?.zty = isZty
                // If plid is null, toString() gives the text "null" rather than null.
                mPlatePostBean?.plid = mPlatePostBean?.plid.toString()
                intent.putExtra("data", mPlatePostBean)
                ActivityUtils.startActivity(intent)
                // Only fromHome is set back, after the launch, so the next tap here again opens
                // the ZW screen instead of finishing. The other fields changed above keep their
                // new values.
                mPlatePostBean?.fromHome = 0
            } else {
                finish()
            }
        }

        mLLDYLayout?.setOnClickListener {

            switchLN2()
        }
        // Clears the luck, year and month selection (-1) and the lunar and birthday overrides,
        // then builds the plate again.
        mIvJumpToday?.singleClickListener {
            luckyId = -1
            yearId = -1
            monthId = -1
            mPlatePostBean?.ylm=""
            mPlatePostBean?.tp=-1
            mPlatePostBean?.yly=""
            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty
            createEightCharPlate()
        }
        mIvQrCode?.singleClickListener {
            // An empty or null URL shows a toast instead of opening the viewer.
            if (!TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                val intent = Intent(this@EightCharPlateActivity, LookImageActivity::class.java)
                val url = mEightPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val qList = ArrayList<String>()
                qList.add(url)
                val data = TransBean()
                data.aValue = url
                data.qValue = qList
                intent.putExtra("data", data)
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

    }

}
