package com.alnebex.app.ui.chatroom

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.ui.activity.MingLiMagicPlateActivity
import com.alnebex.app.ui.activity.RemarkAndPlateWayActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.util.UiUtils
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.fragment_chat_eight_char_item.*

class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {


    var mPlatePostBean: PlatePostBean? = null


    private var mEightPlateBean: EightCharPlateBean? = null


    var luckyId = 1

    var yearId = -1
    var yearIdStr = ""
    var monthId = -1
    var dayId = -1

    var checkKind = 0

    var sizhuStr = ""
    var currentGyIndex = -1

    private var changeDay = 0
    private var changeHour = 0
    private var isZty = 0

    private var saveXys = false

    private var showSzgs = false
    private var showTab1 = true
    private var showTab2 = true
    private var cangGanScroll = true
    private var isAppBarLocked = false
    private var isFirstClickDy = true

    private var gl_birthday = ""

    companion object {
        fun createInstance(platePostBean: PlatePostBean): ChatEightCharItemFragment {
            val bundle = Bundle()
            // The bean is stored as a Serializable under the key "data".
            bundle.putSerializable("data", platePostBean)
            val fragment = ChatEightCharItemFragment()
            fragment.arguments = bundle
            return fragment
        }


    }


    private fun initListener() {

        mtvYS.singleClickListener {
            if (mLlRsjjLayout.visibility == View.VISIBLE) {
                mLlRsjjLayout.gone()
            } else {
                mLlRsjjLayout.visible()
            }
        }

        mTvEditMsg.singleClickListener { }

        // Child visibility changes inside mainLayout, such as the gone/visible toggles below, are
        // animated.
        val mainLayoutAnimTransition = LayoutTransition()
        mainLayout.layoutTransition = mainLayoutAnimTransition
        appbar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // Despite its name, this is true only when the bar is fully collapsed, because
            // |verticalOffset| equals totalScrollRange. An offset of 0 means fully expanded. If
            // totalScrollRange is 0, an offset of 0 also makes this true, so the collapsed branch
            // wins.
            val isAppBarExpanded =
                Math.abs(verticalOffset) == totalScrollRange // AppBarLayout完全折叠

            // Offset callbacks are ignored while the bar is locked. Each branch locks before
            // calling setShowTab2New, so no further callback can switch the tab again until the
            // bar is unlocked.
            if (!isAppBarLocked()) {
                if (isAppBarExpanded) {//完全折叠
                    //需要显示才切换
                    if (showSzgs && showTab2 && UiUtils().isViewFullGone(mff_gl)) {
                        lockAppBar()
                        setShowTab2New(false)
                    }
                } else if (verticalOffset == 0) {//完全展开后（显示tab2）
                    if (showSzgs && showTab2 && UiUtils().isViewFullShow(mTopView1)) {
                        lockAppBar()
                        setShowTab2New(true)
                    }
                }
            }
        })

        mTvGYIndex1.setOnClickListener {
            switchGuaYunIndex(1)
        }

        mTvGYIndex2.setOnClickListener {
            switchGuaYunIndex(2)
        }

        mTvGYIndex3.setOnClickListener {
            switchGuaYunIndex(3)
        }

        //保存排盘
        mTvDialogXysSure.singleClickListener {
            // isEmpty treats both a null and an empty plid as an unsaved plate. In that case the
            // name dialog opens with saveXys set, so the 洒排 result is saved together with the new
            // plate. Otherwise the existing plate is updated directly.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {//未保存排盘
                saveXys = true//保存洒排
                mFlXysLayout.gone()
                clearXysDialog()
                mFlSaveBzPlateLayout.visible()
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
            } else {//修改洒排
                saveXysClick()
            }

        }

        //重置排盘
        mTvReturnXys.setOnClickListener {
            returnNormalXys()
        }

        //洒排弹窗点击事件，防止穿透
        mFlXysLayout.setOnClickListener {}
        //关闭洒排弹窗
        mIvCloseXysDialog.setOnClickListener {
            // Closing the dialog also clears its selections, so the next opening starts from a
            // reset state.
            mFlXysLayout.gone()
            clearXysDialog()
        }

        //洒排数字选择-开
        mFlHuoListLayout.setOnClickListener {
            mLlHuoListLayout.visible()
            mIvHuoArrow.setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateHuoList()
        }

        mFlMuListLayout.setOnClickListener {
            mLlMuListLayout.visible()
            mIvMuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateMuList()
        }

        mFlShuiListLayout.setOnClickListener {
            mLlShuiListLayout.visible()
            mIvShuiArrow.setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateShuiList()
        }

        mFlJinListLayout.setOnClickListener {
            mLlJinListLayout.visible()
            mIvJinArrow.setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateJinList()
        }

        mFlTuListLayout.setOnClickListener {
            mLlTuListLayout.visible()
            mIvTuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow2)
            updateTuList()
        }

        //洒排数字选择
        mFlHuoListItem0.setOnClickListener { switchHuoSelect(0) }
        mFlHuoListItem1.setOnClickListener { switchHuoSelect(1) }
        mFlHuoListItem2.setOnClickListener { switchHuoSelect(2) }
        mFlHuoListItem3.setOnClickListener { switchHuoSelect(3) }
        mFlHuoListItem4.setOnClickListener { switchHuoSelect(4) }
        //洒排数字选择
        mFlMuListItem0.setOnClickListener { switchMuSelect(0) }
        mFlMuListItem1.setOnClickListener { switchMuSelect(1) }
        mFlMuListItem2.setOnClickListener { switchMuSelect(2) }
        mFlMuListItem3.setOnClickListener { switchMuSelect(3) }
        mFlMuListItem4.setOnClickListener { switchMuSelect(4) }
        //洒排数字选择
        mFlShuiListItem0.setOnClickListener { switchShuiSelect(0) }
        mFlShuiListItem1.setOnClickListener { switchShuiSelect(1) }
        mFlShuiListItem2.setOnClickListener { switchShuiSelect(2) }
        mFlShuiListItem3.setOnClickListener { switchShuiSelect(3) }
        mFlShuiListItem4.setOnClickListener { switchShuiSelect(4) }
        //洒排数字选择
        mFlJinListItem0.setOnClickListener { switchJinSelect(0) }
        mFlJinListItem1.setOnClickListener { switchJinSelect(1) }
        mFlJinListItem2.setOnClickListener { switchJinSelect(2) }
        mFlJinListItem3.setOnClickListener { switchJinSelect(3) }
        mFlJinListItem4.setOnClickListener { switchJinSelect(4) }
        //洒排数字选择
        mFlTuListItem0.setOnClickListener { switchTuSelect(0) }
        mFlTuListItem1.setOnClickListener { switchTuSelect(1) }
        mFlTuListItem2.setOnClickListener { switchTuSelect(2) }
        mFlTuListItem3.setOnClickListener { switchTuSelect(3) }
        mFlTuListItem4.setOnClickListener { switchTuSelect(4) }

        ShareUtils().addWorkWx("3") { }

        mTvCygnLayout.setOnClickListener {
            if (mLlCygnLayout.visibility == View.VISIBLE) {
                mLlCygnLayout.gone()
            } else {
                mLlCygnLayout.visible()
            }
        }

        mLlBottomHP.setOnClickListener {
            val map = HashMap<String, String>().apply {
                this["point_mark"] = "Zhanyepp_hepan"//点击针对页面或元素唯一标识
                this["point_name"] = "hepan"//点击按钮名称
            }
            // The click statistic is reported before the next page opens.
            getStatisticsViewModel().userClickButton(map)
            val intent = Intent(mActivity, EightCharHPActivity::class.java)
            intent.putExtra("data", mPlatePostBean)
            ActivityUtils.startActivity(intent)
        }

        mLlBottomChat.setOnClickListener {//老师解读
            val map = HashMap<String, String>().apply {
                this["point_mark"] = "Zhanyepp_dashijiedu"//点击针对页面或元素唯一标识
                this["point_name"] = "laoshizixun"//点击按钮名称
            }
            getStatisticsViewModel().userClickButton(map)
            jump2NextPage(mActivity, "84")

        }

        mFlChatWithMaster.setOnClickListener {
            mFlChatWithMaster.gone()
        }

        //关闭提示详情
        mIvCloseNewDialog.setOnClickListener {
            mFlPlateTipLayout.gone()
            mTvTipTitle.text = "--"
            // The tip list is emptied and the title reset to "--" when the tip is closed.
            getPlateTipAdapter().setList(mutableListOf())
        }

        mTemp50.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlmss ?: "", "lmg", sizhuStr)
        }

        mTemp51.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nownlyss ?: "", "lng", sizhuStr)
        }

        mTemp52.setOnClickListener {
            showTipLayout(mEightPlateBean?.dayunTwo?.nowdyss ?: "", "dyg", sizhuStr)
        }

        mTemp53.setOnClickListener {//mg
            // shishen index 0 is yg, 1 is mg and 2 is hg. The ?. only guards a null list, so the
            // list needs at least three entries for get to succeed.
            showTipLayout(mEightPlateBean?.shishen?.get(1) ?: "", "mg", sizhuStr)
        }

        mTemp53Mode2.setOnClickListener {//mg
            showTipLayout(mEightPlateBean?.shishen?.get(1) ?: "", "mg", sizhuStr)
        }

        mTemp54.setOnClickListener {//dg
            // The first character of the day pillar dgz is passed, not a shishen entry.
            showTipLayout(mEightPlateBean?.dgz.firstChar(), "dg", sizhuStr)
        }

        mTemp54Mode2.setOnClickListener {//dg
            showTipLayout(mEightPlateBean?.dgz.firstChar(), "dg", sizhuStr)
        }

        mTemp55.setOnClickListener {//yg
            showTipLayout(mEightPlateBean?.shishen?.get(0) ?: "", "yg", sizhuStr)
        }

        mTemp55Mode2.setOnClickListener {//yg
            showTipLayout(mEightPlateBean?.shishen?.get(0) ?: "", "yg", sizhuStr)
        }

        mTemp2.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(2) ?: "", "hg", sizhuStr)
        }

        mTemp2Mode2.setOnClickListener {
            showTipLayout(mEightPlateBean?.shishen?.get(2) ?: "", "hg", sizhuStr)
        }

        mTvJjxx.setOnClickListener {//简洁信息
            showTab1 = !showTab1
            mLlCygnLayout.gone()
            setshowTab1()
            // Each toggle is written to SPUtils under its own key, so the choice persists after
            // this fragment is gone.
            SPUtils.getInstance().put("showTab1", showTab1)
        }

        mTvSzgs.setOnClickListener {
            showSzgs = !showSzgs
            mLlCygnLayout.gone()
            SPUtils.getInstance().put("showSzgs", showSzgs)
            setShowSzgs()
        }

        tvCangGan.setOnClickListener {
            cangGanScroll = !cangGanScroll
            ivCangGan.isSelected = cangGanScroll
            SPUtils.getInstance().put("cangGanScroll", cangGanScroll)
            setCangGanScroll()
        }

        // The app bar is locked before the tab is toggled, so the resulting layout shift cannot
        // trigger the offset listener's own tab switch.
        mFlGzgx.setOnClickListener {//刑冲合害
            showTab2 = !showTab2
            mLlCygnLayout.gone()
            lockAppBar()
            setShowTab2()
            SPUtils.getInstance().put("showTab2", showTab2)
        }

        mTvDayJia.setOnClickListener {
            // Offsets accumulate without bounds in either direction. For example, two 加 clicks and
            // one 减 click leave changeDay at 1.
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

        //关闭保存排盘弹窗事件
        mIvCloseBzNewDialog.singleClickListener {
            mFlSaveBzPlateLayout.gone()
        }

        //保存排盘选择分组
        mLlBzKind.singleClickListener {
            KeyboardUtils.hideSoftInput(mActivity)
            // The current checkKind preselects the dialog. Choice 1 shows 姓名, 2 shows 未分组, and any
            // other value shows empty text. Note that the reset state pairs the text 未分组 with
            // checkKind 0.
            SelectBzKindDialogFragment(checkKind) {
                checkKind = it
                val name = when (it) {
                    1 -> "姓名"
                    2 -> "未分组"
                    else -> ""
                }
                mTvGlBzName.text = name
            }.show(childFragmentManager, SelectBzKindDialogFragment::class.java.simpleName)
        }

        mTvScanBZ.singleClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {//未保存排盘
                // This opens the same save dialog as the 洒排 path, but with saveXys false, so only
                // the plain plate is saved.
                saveXys = false
                mFlSaveBzPlateLayout.visible()
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
            } else {//已保存排盘
                val intent = Intent(mActivity, RemarkAndPlateWayActivity::class.java)
                val transBean = TransBean().apply {
                    aValue = mPlatePostBean?.plid
                    // This builds the display label from the name, the day stem, that stem's 五行
                    // followed by 生, and the month branch followed by 月.
                    bValue = "${mEightPlateBean?.name}-${mEightPlateBean?.dgz.firstChar()}" +
                            "${mEightPlateBean?.dgz.firstChar().stringToWuXing()}生" +
                            "${mEightPlateBean?.mgz.secondChar()}月"
                    canshu = mEightPlateBean?.canshu
                }
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }

        //确定保存排盘监听
        mTvDialogBzSure.singleClickListener {
            KeyboardUtils.hideSoftInput(mActivity)
            val name = mEtInputBzName.text.toString().trim()
            // A blank or whitespace-only name stops the save before any request is built.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            val map = HashMap<String, Any?>()
            map["termid"] = "BZ"
            map["name"] = name
            map["usex"] = mPlatePostBean?.usex
            // The true date is preferred when present. If truedatestr is null or empty, the
            // fragment's gl_birthday is sent instead.
            if (mEightPlateBean?.truedatestr.isNullOrEmpty()) {
                map["gl_birthday"] = gl_birthday
            } else {
                map["gl_birthday"] = mEightPlateBean?.truedatestr ?: ""
            }
            map["channel"] = MyConstants.PAY_CHANNEL
            vm?.saveBZPlateResult(map)
        }

        //切换紫微命盘
        mTvScanZW.text = if (mPlatePostBean?.fromHome == 0) "紫微盘" else "返回紫微盘"
        mTvScanZW.singleClickListener {
            // This only acts when fromHome is 0. The bean is rewritten for the target screen and
            // sent with fromHome = 1. fromHome is then set back to 0 here, but the other cleared
            // fields stay cleared.
            if (mPlatePostBean?.fromHome == 0) {
                val intent = Intent(mActivity, ZWPlateActivity::class.java)
                mPlatePostBean?.tp = -1
                mPlatePostBean?.panshi = 0
                mPlatePostBean?.fromHome = 1
                // glshengri is kept only when isZty is 1. In every other case it is cleared before
                // the bean is sent.
                if (isZty != 1) {
                    mPlatePostBean?.glshengri = ""
                }
                mPlatePostBean?.gl_birthday = gl_birthday
                mPlatePostBean?.yly = ""
                mPlatePostBean?.ylm = ""
                mPlatePostBean?.ylr = ""
                mPlatePostBean?.zty = isZty
                mPlatePostBean?.plid = mPlatePostBean?.plid.toString()
                mPlatePostBean?.ishome = 0
                intent.putExtra("data", (mPlatePostBean))
                ActivityUtils.startActivity(intent)
                mPlatePostBean?.fromHome = 0
            }
        }

        mTvScanMLQM.singleClickListener {
            val intent = Intent(mActivity, MingLiMagicPlateActivity::class.java)
            val qmCanshu = QMCanshuBean().apply {
                address = mPlatePostBean?.area
                // The date is read here, before gl_birthday is overwritten below. qmCanshu
                // therefore carries the bean's previous gl_birthday, not this fragment's
                // gl_birthday.
                date = mPlatePostBean?.gl_birthday
                datetype = "0"
                panmode = "2"
                sex = mPlatePostBean?.usex.toString()
                zty = mPlatePostBean?.zty.toString()
            }
            // These assignments change the shared mPlatePostBean and are not undone after the
            // activity starts. Only fromHome and panmode end up with fixed values.
            mPlatePostBean?.qmCanshu = qmCanshu
            mPlatePostBean?.pzlid = mPlatePostBean?.plid.toString()
            mPlatePostBean?.fromHome = 0
            mPlatePostBean?.panmode = 2
            mPlatePostBean?.gl_birthday = gl_birthday
            intent.putExtra("data", (mPlatePostBean))
            ActivityUtils.startActivity(intent)
        }
        //大运切换
        mLLDYLayout?.setOnClickListener {
            // On the first click, the first 大运 child is also clicked once, so that an entry
            // becomes selected. If the list is still empty, isFirstClickDy stays true and the next
            // click tries again.
            switchLN2()
            if (isFirstClickDy) {
                if (mLlDaYunLayout.childCount > 0) {//进来首次不选中第一盘,所以调用一下触发事件
                    isFirstClickDy = false
                    mLlDaYunLayout.getChildAt(0).performClick()
                }
            }
        }
        //回到今天
        mIvJumpToday?.singleClickListener {
            // The year and month selections are cleared before switchGuaYunIndex runs, while
            // luckyId and dayId are cleared after it. luckyId ends up as -1, not its initial 1.
            // The plate is then rebuilt with mode 3 and tp -1.
            monthId = -1;yearId = -1;yearIdStr = ""
            switchGuaYunIndex(currentGyIndex)
            luckyId = -1
            dayId = -1
            mPlatePostBean?.ylm = ""
            mPlatePostBean?.ylr = ""
            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty
            mPlatePostBean?.mode = 3
            mPlatePostBean?.tp = -1
            mPlatePostBean?.yly = ""
            createEightCharPlate()
        }

        //图片全屏
        mIvQrCode?.singleClickListener {
            // isEmpty covers both a null and an empty URL. The full-screen viewer receives the
            // single expanded URL, both as aValue and as a one-item list.
            if (!TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                val intent = Intent(mActivity, LookImageActivity::class.java)
                val strURL = mEightPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val list: MutableList<String> = ArrayList()
                list.add(strURL)
                val transBean = TransBean()
                transBean.aValue = strURL
                transBean.qValue = list
                intent.putExtra("data", transBean)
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


}
