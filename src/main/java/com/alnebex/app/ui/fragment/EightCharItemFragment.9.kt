package com.alnebex.app.ui.fragment

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.QMCanshuBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.stringToWuXing
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.ui.activity.MingLiMagicPlateActivity
import com.alnebex.app.ui.activity.RemarkAndPlateWayActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.ui.baogao.FortuneReportAdvertisementActivity
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    companion object {
        /**
         * The bean travels as a Serializable under the "data" key, so PlatePostBean must stay
         * Serializable and the reading side must use the same key.
         */
        fun createInstance(platePostBean: PlatePostBean): EightCharItemFragment {
            val fragment = EightCharItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", platePostBean)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Day and hour offsets applied by the +/- buttons. They start at 0, have no bound and may go
     * negative; each tap moves them by exactly one.
     */
    private var changeDay = 0
    private var changeHour = 0

    private var gl_birthday: String = ""
    internal var mPlatePostBean: PlatePostBean? = null
    internal var mEightPlateBean: EightCharPlateBean? = null

    //首次点击大运时自动选中第一项
    private var isFirstClickDy: Boolean = true
    private var showSzgs: Boolean = false

    private var isZty = 0

    private var isAppBarLocked = false
    private var showTab2 = true
    private var showTab1 = true
    private var cangGanScroll = true

    internal var saveXys: Boolean = false
    internal var checkKind = 0

    /**
     * For the year, month and day selections below, -1 means nothing is selected.
     */
    internal var luckyId = 1

    //流年
    internal var yearId = -1
    internal var yearIdStr = ""

    //流月
    internal var monthId = -1

    //流日
    internal var dayId = -1

    internal var sizhuStr = ""
    internal var currentGyIndex = -1

    /**
     * Must run after the view exists, because requireView() throws before onCreateView returns and
     * after the view is destroyed.
     */
    private fun initListener() {
        requireView().findViewById<MyTextView>(R.id.mtvYS).singleClickListener {
            val intent = Intent(mActivity, FortuneReportAdvertisementActivity::class.java)
            val data = TransBean()
            data.aValue = "Bazi"
            data.bValue = "3"
            data.cValue = mPlatePostBean?.gl_birthday
            data.dValue = getPlateSizhuStr()
            // Calling toString() on a null value gives the text "null", so a missing bean or
            // result reaches the report page as that string, not as an empty one.
            data.eValue = mPlatePostBean?.usex.toString()
            data.fValue = getPlateResultBean()?.data?.PLID.toString()
            data.hValue = getPlateResultBean()?.prejq.toString()
            data.showJL = mPlatePostBean?.ishome == 1
            // canshu must already be loaded before this button is tapped. If the result or its
            // canshu is null, the !! below throws.
            val canshuMap = getPlateResultBean()?.canshu
            val canshuJson = JSONObject()
            for ((key, value) in canshuMap!!) {
                canshuJson.put(key, value)
            }
            data.gValue = canshuJson.toString()
            data.mPlatePostBean = mPlatePostBean
            intent.putExtra("data", data)
            ActivityUtils.startActivity(intent)
        }

        //主布局动画
        val transition = LayoutTransition()
        requireView().findViewById<CoordinatorLayout>(R.id.mainLayout).layoutTransition = transition

        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val totalScrollRange = appBarLayout.totalScrollRange
                // The offset runs from 0 (fully expanded) down to -totalScrollRange (fully
                // collapsed). When the range is 0, an offset of 0 counts as collapsed, so the
                // expanded branch below never runs.
                val isAppBarCollapsed = abs(verticalOffset) == totalScrollRange
                // Once locked, every offset is ignored until something unlocks the bar. Each
                // branch locks before it changes the tab, so a relayout caused by that change
                // cannot trigger it again.
                if (isAppBarLocked()) {
                    //appBar 已固定时不处理
                    return
                }
                if (isAppBarCollapsed) {
                    //appBar 完全收起且 mff_gl 已完全移出可见区域时，固定 appBar 并隐藏 tab2
                    if (showSzgs && showTab2) {
                        val flGlView: MyFrameLayout = requireView().findViewById(R.id.mff_gl)
                        if (UiUtils().isViewFullGone(flGlView)) {
                            lockAppBar()
                            setShowTab2New(false)
                        }
                    }
                } else if (verticalOffset == 0) {
                    //appBar 完全展开且 mTopView1 完全可见时，固定 appBar 并显示 tab2
                    if (showSzgs && showTab2) {
                        val topView1View: MyFrameLayout = requireView().findViewById(R.id.mTopView1)
                        if (UiUtils().isViewFullShow(topView1View)) {
                            lockAppBar()
                            setShowTab2New(true)
                        }
                    }
                }
            }
        })

        requireView().findViewById<MyTextView>(R.id.mTvGYIndex1).setOnClickListener {
            switchGuaYunIndex(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex2).setOnClickListener {
            switchGuaYunIndex(2)
        }
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex3).setOnClickListener {
            switchGuaYunIndex(3)
        }

        // 保存喜用的弹框按钮点击
        requireView().findViewById<MyTextView>(R.id.mTvDialogXysSure).singleClickListener {
            // With no plid the plate has not been saved yet, so the save-plate dialog opens first.
            // saveXys = true records that it was opened from the xys dialog; mTvScanBZ sets it to
            // false.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                saveXys = true
                requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).gone()
                clearXysDialog()
                requireView().findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                requireView().findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                requireView().findViewById<MyTextView>(R.id.mTvGlBzName).setText("未分组")
                // Kind 0 matches the "未分组" label set just above.
                checkKind = 0
            } else {
                saveXysClick()
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvReturnXys).setOnClickListener {
            returnNormalXys()
        }
        //拦截弹框背景的点击
        requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).setOnClickListener { }
        requireView().findViewById<MyImageView>(R.id.mIvCloseXysDialog).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).gone()
            clearXysDialog()
        }
        // Each element header opens its list, swaps the arrow icon and refreshes the rows. The
        // five rows that follow are indexes 0 to 4.
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListLayout).setOnClickListener {
            requireView().findViewById<MyLinearLayout>(R.id.mLlHuoListLayout).visible()
            requireView().findViewById<MyImageView>(R.id.mIvHuoArrow).setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateHuoList()

        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem0).setOnClickListener {
            switchHuoSelect(0)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem1).setOnClickListener {
            switchHuoSelect(1)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem2).setOnClickListener {
            switchHuoSelect(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem3).setOnClickListener {
            switchHuoSelect(3)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem4).setOnClickListener {
            switchHuoSelect(4)
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListLayout).setOnClickListener {
            requireView().findViewById<MyLinearLayout>(R.id.mLlMuListLayout).visible()
            requireView().findViewById<MyImageView>(R.id.mIvMuArrow).setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateMuList()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem0).setOnClickListener {
            switchMuSelect(0)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem1).setOnClickListener {
            switchMuSelect(1)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem2).setOnClickListener {
            switchMuSelect(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem3).setOnClickListener {
            switchMuSelect(3)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem4).setOnClickListener {
            switchMuSelect(4)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListLayout).setOnClickListener {
            requireView().findViewById<MyLinearLayout>(R.id.mLlShuiListLayout).visible()
            requireView().findViewById<MyImageView>(R.id.mIvShuiArrow).setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateShuiList()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem0).setOnClickListener {
            switchShuiSelect(0)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem1).setOnClickListener {
            switchShuiSelect(1)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem2).setOnClickListener {
            switchShuiSelect(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem3).setOnClickListener {
            switchShuiSelect(3)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem4).setOnClickListener {
            switchShuiSelect(4)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListLayout).setOnClickListener {
            requireView().findViewById<MyLinearLayout>(R.id.mLlJinListLayout).visible()
            requireView().findViewById<MyImageView>(R.id.mIvJinArrow).setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateJinList()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setOnClickListener {
            switchJinSelect(0)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setOnClickListener {
            switchJinSelect(1)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setOnClickListener {
            switchJinSelect(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setOnClickListener {
            switchJinSelect(3)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setOnClickListener {
            switchJinSelect(4)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListLayout).setOnClickListener {
            requireView().findViewById<MyLinearLayout>(R.id.mLlTuListLayout).visible()
            requireView().findViewById<MyImageView>(R.id.mIvTuArrow).setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateTuList()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setOnClickListener {
            switchTuSelect(0)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setOnClickListener {
            switchTuSelect(1)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setOnClickListener {
            switchTuSelect(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setOnClickListener {
            switchTuSelect(3)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setOnClickListener {
            switchTuSelect(4)
        }

        ShareUtils().addWorkWx("3") { }

        requireView().findViewById<MyTextView>(R.id.mTvCygnLayout).setOnClickListener {
            val cygnLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlCygnLayout)
            if (cygnLayout.visibility == View.VISIBLE) {
                cygnLayout.gone()
            } else {
                cygnLayout.visible()
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvRsjjLayout).setOnClickListener {
            val rsjjLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlRsjjLayout)
            if (rsjjLayout.visibility == View.VISIBLE) {
                rsjjLayout.gone()
            } else {
                rsjjLayout.visible()
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlBottomHP).setOnClickListener {
            val intent = Intent(mActivity, EightCharHPActivity::class.java)
            intent.putExtra("data", mPlatePostBean)
            ActivityUtils.startActivity(intent)
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlBottomChat).setOnClickListener {
            jump2NextPage(mActivity, "84")
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlChatWithMaster).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlChatWithMaster).gone()
        }

        // 关闭排盘提示的弹框按钮
        requireView().findViewById<MyImageView>(R.id.mIvCloseNewDialog).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).gone()
            requireView().findViewById<MyTextView>(R.id.mTvTipTitle).setText("--")
            // Both the title and the list are reset, so the next tip that opens never shows stale
            // entries.
            getPlateTipAdapter().setList(arrayListOf())
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp50).setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlmss.orEmpty(), "lmg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp51).setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlyss.orEmpty(), "lng", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp52).setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nowdyss.orEmpty(), "dyg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp53).setOnClickListener {
            // get(n) throws if shishen has fewer than three entries. orEmpty() only covers a null
            // list or a null element. Index 0 goes with "yg", 1 with "mg" and 2 with "hg".
            showTipLayout(mEightPlateBean?.shishen?.get(1).orEmpty(), "mg", sizhuStr)
        }
        // The Mode2 views open the same tip as their plain twins.
        requireView().findViewById<MyFrameLayout>(R.id.mTemp53Mode2).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(1).orEmpty(), "mg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp54).setOnClickListener {
            showTipLayout(mEightPlateBean?.dgz.firstChar(), "dg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp54Mode2).setOnClickListener {
            showTipLayout(mEightPlateBean?.dgz.firstChar(), "dg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp55).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(0).orEmpty(), "yg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp55Mode2).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(0).orEmpty(), "yg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp2).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(2).orEmpty(), "hg", sizhuStr)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mTemp2Mode2).setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(2).orEmpty(), "hg", sizhuStr)
        }


        //切换教材学习模式
        requireView().findViewById<MyTextView>(R.id.mTvJjxx).setOnClickListener {
            showTab1 = !showTab1
            requireView().findViewById<MyLinearLayout>(R.id.mLlCygnLayout).gone()
            setshowTab1()
            // Each toggle is saved under a preference key equal to its field name, and the value
            // read back later must use the same key.
            SPUtils.getInstance().put("showTab1", showTab1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvSzgs).setOnClickListener {
            showSzgs = !showSzgs
            requireView().findViewById<MyLinearLayout>(R.id.mLlCygnLayout).gone()
            SPUtils.getInstance().put("showSzgs", showSzgs)
            setShowSzgs()
        }
        requireView().findViewById<MyLinearLayout>(R.id.tvCangGan).setOnClickListener {
            cangGanScroll = !cangGanScroll
            // The icon's selected state mirrors cangGanScroll.
            requireView().findViewById<ImageView>(R.id.ivCangGan).isSelected = cangGanScroll
            SPUtils.getInstance().put("cangGanScroll", cangGanScroll)
            setCangGanScroll()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlGzgx).setOnClickListener {
            showTab2 = !showTab2
            requireView().findViewById<MyLinearLayout>(R.id.mLlCygnLayout).gone()
            // The bar is locked before the layout switch, so the offset listener returns early and
            // cannot undo the user's choice while the layout changes.
            lockAppBar()
            setShowTab2()
            SPUtils.getInstance().put("showTab2", showTab2)
        }

        requireView().findViewById<MyTextView>(R.id.mTvDayJia).setOnClickListener {
            changeDay += 1
            updateDayPlate()
        }
        requireView().findViewById<MyTextView>(R.id.mTvDayJian).setOnClickListener {
            changeDay -= 1
            updateDayPlate()
        }
        requireView().findViewById<MyTextView>(R.id.mTvHourJia).setOnClickListener {
            changeHour += 1
            updateHourPlate()
        }
        requireView().findViewById<MyTextView>(R.id.mTvHourJian).setOnClickListener {
            changeHour -= 1
            updateHourPlate()
        }

        requireView().findViewById<MyImageView>(R.id.mIvCloseBzNewDialog).singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlBzKind).singleClickListener {
            requireView().findViewById<View>(R.id.mFlFileLayout).visible()
            requireView().findViewById<View>(R.id.mLlSelectFileLayout).visible()
        }
        requireView().findViewById<MyTextView>(R.id.mTvScanBZ).singleClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                saveXys = false
                requireView().findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                requireView().findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                requireView().findViewById<MyTextView>(R.id.mTvGlBzName).setText("未分组")
                checkKind = 0
            } else {
                val intent = Intent(mActivity, RemarkAndPlateWayActivity::class.java)
                val data = TransBean()
                data.aValue = mPlatePostBean?.plid
                val gan = mEightPlateBean?.dgz.firstChar()
                val nian = mEightPlateBean?.mgz.secondChar()
                // Produces "<name>-<first char of dgz><stringToWuXing of that char>生<second char
                // of mgz>月".
                data.bValue = "${mEightPlateBean?.name}-${gan}${gan.stringToWuXing()}生${nian}月"
                data.canshu = mEightPlateBean?.canshu
                intent.putExtra("data", data)
                ActivityUtils.startActivity(intent)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvDialogBzSure).singleClickListener {
            KeyboardUtils.hideSoftInput(mActivity)
            // The name is trimmed, so an all-space entry is rejected too.
            val name = requireView().findViewById<MyEditText>(R.id.mEtInputBzName).text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            val params = hashMapOf<String, Any?>()
            params["termid"] = "BZ"
            params["name"] = name
            params["usex"] = mPlatePostBean?.usex
            // A non-empty truedatestr takes precedence over the local gl_birthday.
            if (mEightPlateBean?.truedatestr.isNullOrEmpty()) {
                params["gl_birthday"] = gl_birthday
            } else {
                params["gl_birthday"] = mEightPlateBean?.truedatestr
            }
            params["channel"] = MyConstants.PAY_CHANNEL
            vm?.saveBZPlateResult(params)
        }

        // A null bean also counts as "not 0" here, so the button reads as a return button. The
        // click handler below likewise sends a null bean to the finish branch.
        requireView().findViewById<MyTextView>(R.id.mTvScanZW).text = if (mPlatePostBean?.fromHome != 0) {
            "返回紫微盘"
        } else {
            "紫微盘"
        }
        requireView().findViewById<MyTextView>(R.id.mTvScanZW).singleClickListener {
            if (mPlatePostBean?.fromHome == 0) {
                val intent = Intent(mActivity, ZWPlateActivity::class.java)
                // These fields are written onto this fragment's own bean before it is sent, and
                // they stay changed afterwards.
                mPlatePostBean?.tp = -1
                mPlatePostBean?.panshi = 0
                mPlatePostBean?.fromHome = 1
                // The birthday is cleared unless isZty is 1.
                if (isZty != 1) {
                    mPlatePostBean?.glshengri = ""
                }
                mPlatePostBean?.gl_birthday = gl_birthday
                mPlatePostBean?.yly = ""
                mPlatePostBean?.ylm = ""
                mPlatePostBean?.ylr = ""
                mPlatePostBean?.zty = isZty
                // A null plid turns into the text "null" here. The same happens to pzlid below.
                mPlatePostBean?.plid = mPlatePostBean?.plid.toString()
                mPlatePostBean?.ishome = 0

                intent.putExtra("data", mPlatePostBean)
                ActivityUtils.startActivity(intent)
                // fromHome is 1 only for the outgoing start. Restoring it to 0 keeps this fragment
                // on the "open a new page" path for the next tap.
                mPlatePostBean?.fromHome = 0
            } else {
                // In this branch the host must be EightChatDoublePlateActivity; any other host
                // makes the cast throw.
                val activity = mActivity as EightChatDoublePlateActivity
                activity.finish()
            }
        }

        requireView().findViewById<MyTextView>(R.id.mTvScanMLQM).singleClickListener {
            //带上原始排盘信息进行排盘
            val intent = Intent(mActivity, MingLiMagicPlateActivity::class.java)
            val canshu = QMCanshuBean()
            canshu.address = mPlatePostBean?.area
            canshu.date = mPlatePostBean?.gl_birthday
            canshu.datetype = "0"
            canshu.panmode = "2"
            canshu.sex = mPlatePostBean?.usex.toString()
            canshu.zty = mPlatePostBean?.zty.toString()
            mPlatePostBean?.qmCanshu = canshu

            // The current plid is passed as pzlid, and fromHome, panmode and gl_birthday are
            // overwritten on the shared bean before it is sent.
            mPlatePostBean?.pzlid = mPlatePostBean?.plid.toString()
            mPlatePostBean?.fromHome = 0
            mPlatePostBean?.panmode = 2
            mPlatePostBean?.gl_birthday = gl_birthday
            intent.putExtra("data", mPlatePostBean)
            ActivityUtils.startActivity(intent)
        }


        requireView().findViewById<MyLinearLayout>(R.id.mLLDYLayout)?.setOnClickListener {
            switchLN2()
            // Opening the luck list also auto-clicks its first item, but only on the first tap
            // that finds at least one child.
            if (isFirstClickDy) {
                val daYunLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
                if (daYunLayout.childCount > 0) {
                    isFirstClickDy = false
                    requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).getChildAt(0).performClick()
                }
            }
        }
        requireView().findViewById<MyImageView>(R.id.mIvJumpToday)?.singleClickListener {
            //流年 (跳转今年)
            monthId = -1
            yearId = -1
            yearIdStr = ""
            switchGuaYunIndex(currentGyIndex)

            // luckyId and dayId are reset and the bean is moved back to the base birthday with
            // mode 3 and tp -1. The plate is then rebuilt from that state.
            luckyId = -1
            //流日
            dayId = -1
            mPlatePostBean?.ylm = ""
            mPlatePostBean?.ylr = ""
            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty
            mPlatePostBean?.mode= 3
            mPlatePostBean?.tp = -1
            mPlatePostBean?.yly = ""
            createEightCharPlate()
        }
        requireView().findViewById<MyImageView>(R.id.mIvQrCode)?.singleClickListener {
            // An empty or null URL shows a toast instead of opening the viewer.
            if (!TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                val intent = Intent(mActivity, LookImageActivity::class.java)
                val urlStr = mEightPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val picList = arrayListOf<String>()
                picList.add(urlStr)
                val data = TransBean()
                data.aValue = urlStr
                data.qValue = picList
                intent.putExtra("data", data)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvFindThing)?.setOnClickListener {
            switchCgLayout(0)
        }
        requireView().findViewById<MyTextView>(R.id.mTvEmotion)?.setOnClickListener {
            switchCgLayout(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvWork)?.setOnClickListener {
            switchCgLayout(2)
        }
        requireView().findViewById<MyTextView>(R.id.mTvGjbook)?.setOnClickListener {
            switchCgLayout(3)
        }
    }
}
