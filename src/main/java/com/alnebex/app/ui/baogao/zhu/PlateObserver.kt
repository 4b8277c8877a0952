/*
 * Takes each PlateUiModel from PlateViewModel and applies its parts to NewFateHomeFragment2. Every
 * call first hides the loading hint and ends the pull-to-refresh, then handles each non-null part
 * in a fixed order: report data, saved plate, report order, single plate, free order. One model
 * can carry several parts, and each runs in its own `let` block. The observer keeps no state of
 * its own and reads and writes only through owner's fields, so owner's view must still exist when
 * a value arrives.
 */
package com.alnebex.app.ui.baogao.zhu

import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.ext.setG_HPBAOGAO_BUY
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.baogao.AnnualFortuneFragment
import com.alnebex.app.ui.baogao.BigDestinyRuleFragment
import com.alnebex.app.ui.baogao.FundamentalAnalysisFragment
import com.alnebex.app.ui.baogao.FutureFortuneFragment
import com.alnebex.app.ui.baogao.MarriageAnalysisFragment
import com.alnebex.app.ui.baogao.MarriageCareerAndWealthFragment
import com.alnebex.app.ui.baogao.MarriageCompatibilityAnalysisFragment
import com.alnebex.app.ui.baogao.NameAnalysisFragment
import com.alnebex.app.ui.baogao.PhonePowerFragment
import com.alnebex.app.ui.baogao.TodayFateFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class PlateObserver(val owner: NewFateHomeFragment2) : Observer<PlateViewModel.PlateUiModel> {
    /**
     * With a null uiModel only the loading and refresh cleanup run.
     */
    override fun onChanged(uiModel: PlateViewModel.PlateUiModel?) {
        /*取消"正在加载提示"*/
        owner.hideLoading2()

        /*刷新滚动完毕*/
        owner.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

        /*报告数据类*/
        uiModel?.xinbanYunshiBean?.let {
            // needJump "1" redirects only when the host is MainActivity at index 1. Otherwise
            // nothing happens, and in both cases the fragment list below is left untouched. A null
            // needJump compares unequal, so it takes the rebuild path.
            if (it.needJump.equals("1")) {
                if (owner.mActivity is MainActivity) {
                    if ((owner.mActivity as MainActivity).index == 1) {
                        //跳页
                        (owner.mActivity as MainActivity).jump2NextPage("77")
                    }
                }
            } else {
                owner.plid = it.head?.plid
                owner.xinbanYunshiBean = it
                owner.birthdayData = it.head?.birthdayData?.gongLiDate
                owner.mList = it.menu
                // Clearing first stops report pages from an earlier emission from staying in the
                // list.
                owner.arrayFragment.clear()

                //报告数据 放到 ArrayFragmet
                owner.mList?.forEach { reportBaseBean ->
                    //遍历设置数据
                    reportBaseBean?.birthday = it.head?.birthdayData?.gongLiDate
                    // Head values are copied onto every menu item before it reaches its fragment.
                    // Each page then gets birthday, wealth code, sex, plid and name through
                    // setBaseData or setBirthdayData.
                    reportBaseBean?.moneyCode = it.head?.wealthMsg
                    reportBaseBean?.sex = it.head?.birthdayData?.sex
                    reportBaseBean?.plid = it.head?.plid
                    reportBaseBean?.namePhoneUse = it.head?.name

                    //对应类型，设置配置
                    when (reportBaseBean?.id) {
                        "JR" -> {
                            // Only the ten ids below add a page, and a null item or unknown id
                            // adds none. For example, menu [JR, ?, FN] yields two fragments, so
                            // arrayFragment can be shorter than the menu.
                            owner.arrayFragment.add(
                                TodayFateFragment().apply {
                                    setBirthdayData(reportBaseBean)
                                    setShowLine(it.showLine)
                                    // bannerLong is passed only when it is neither null nor empty.
                                    if (it.bannerLong?.isNotEmpty() == true) {
                                        setBannerLong(it.bannerLong)
                                    }
                                }
                            )
                        }
                        "FN" -> {
                            owner.arrayFragment.add(
                                FutureFortuneFragment().apply {
                                    setBaseData(reportBaseBean)
                                }
                            )
                        }
                        "LN" -> {
                            owner.arrayFragment.add(
                                AnnualFortuneFragment().apply {
                                    setBaseData(reportBaseBean)
                                }
                            )
                        }
                        "Base" -> {
                            owner.arrayFragment.add(
                                FundamentalAnalysisFragment().apply {
                                    setBaseData(reportBaseBean)
                                }
                            )
                        }
                        "SZ" -> {
                            owner.arrayFragment.add(
                                PhonePowerFragment().apply {
                                    setBaseData(reportBaseBean)
                                }
                            )
                        }
                        "BG" -> {
                            owner.arrayFragment.add(
                                MarriageCareerAndWealthFragment().apply {
                                    setBaseData(reportBaseBean)
                                }
                            )
                        }
                        "YL" -> {
                            owner.arrayFragment.add(
                                BigDestinyRuleFragment().apply {
                                    setBaseData(reportBaseBean)
                                }
                            )
                        }
                        "HL" -> {
                            owner.arrayFragment.add(
                                MarriageAnalysisFragment().apply {
                                    setBaseData(reportBaseBean)
                                }
                            )
                        }
                        "HP" -> {
                            owner.arrayFragment.add(
                                MarriageCompatibilityAnalysisFragment().apply {
                                    setBaseData(reportBaseBean)
                                }
                            )
                        }
                        "XM" -> {
                            owner.arrayFragment.add(
                                NameAnalysisFragment().apply {
                                    setBaseData(reportBaseBean)
                                }
                            )
                        }
                    }
                }

                //设置主页菜单数据
                owner.muAdapter.setList(it.menu)

                //清空所有旧数据
                owner.clearAllFragments()
                // oldIndex is set to -1 after the fragments are cleared and before myBlock runs
                // with the menu item at owner.index. owner.index must be inside the new menu list,
                // because get and !! throw otherwise.
                owner.oldIndex = -1
                owner.muAdapter.myBlock?.invoke(owner.muAdapter.list?.get(owner.index)!!)
                owner.initView(it)
                // The head's mPPB is used when present, and an empty PlatePostBean otherwise.
                owner.setUserKind(it)
                // The plate that the head brings is cast and logged (simpleEightCharPlateBean below).
                owner.getFirstPlate(it.head?.mPPB ?: PlatePostBean())
            }

        }

        /*保存盘 data*/
        uiModel?.saveBzPlateBean?.let {
            // The saved PLID goes into the head, every menu item and the current report before
            // processData runs. A null PLID becomes the text "null".
            owner.xinbanYunshiBean?.head?.plid = it.PLID.toString()
            owner.muAdapter.list?.forEach { mBaogao ->
                mBaogao?.plid = it.PLID.toString()
            }
            owner.currentReport?.plid = it.PLID.toString()
            owner.processData()
        }

        /*报告订单数据*/
        uiModel?.baogaoOrder?.let {
            // The balance is stored before either dialog opens. Type "AL" opens the image dialog
            // and needs a non-null pic.
            owner.setG_BALANCE(it.Balance)
            if (it.type == "AL") {
                owner.imgVipDialog.show()
                owner.imgVipDialog.setData(it.pic!!)
                owner.imgVipDialog.setCallback(NewFateHomeShowPayDialogAction(owner, it))
            } else {
                // If paydialog is null, every call here is skipped and no dialog appears. For a
                // type_name of "年运\n" the title becomes "支付【年运报告】".
                owner.paydialog?.show()
                owner.paydialog?.showCouponLayout(it.couponList)
                owner.paydialog?.setTitileAndButton(
                    "支付【${owner.currentReport?.type_name?.replace("\n", "")}报告】",
                    it.btnName,
                    it.retrench
                )
                owner.paydialog?.setPrice(it.amount)
                // Balance payment and the bottom create-order button get separate callbacks that
                // share this order.
                owner.paydialog?.setCallback(BalancePayAction(owner, it))
                owner.paydialog?.setBottomButtonCallBack(NewFateHomeCreateOrderAction(owner))
            }
        }

        /*排一张盘数据*/
        uiModel?.simpleEightCharPlateBean?.let {
            // The new PLID becomes owner.plid and is passed, with the name, to savePan as text. A
            // null id or name is sent as "null".
            owner.plid = it.data?.PLID
            owner.savePan(
                owner.plid.toString(),
                it.name.toString()
            )
        }

        /*免费报告订单*/
        uiModel?.baogaofreeOrder?.let {
            // A null currentReport compares unequal, so the HP flag is set only for an "HP"
            // report. getData reloads in every case.
            if (owner.currentReport?.id.equals("HP")) {
                owner.setG_HPBAOGAO_BUY(true)
            }
            owner.getData()
        }


    }
}
