/*
 * Pushes plate view-model updates into a LifeAnalyzingFragment, which is the only place state is
 * kept. Each of the four optional payloads in PlateUiModel is handled on its own, in this order:
 * the report list, a saved plate id, a paid order and a free order. The report list rebuilds the
 * fragment's report fragments and adapter, then selects one entry. A saved plate id is written
 * into the stored report data before processData runs. Paid orders open a dialog, and free orders
 * clear inputs and reload through getData.
 */
package com.alnebex.app.ui.baogao.zhu

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.alnebex.app.R
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_HPBAOGAO_BUY
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.AnnualFortuneFragment
import com.alnebex.app.ui.baogao.BigDestinyRuleFragment
import com.alnebex.app.ui.baogao.FundamentalAnalysisFragment
import com.alnebex.app.ui.baogao.FutureFortuneFragment
import com.alnebex.app.ui.baogao.MarriageAnalysisFragment
import com.alnebex.app.ui.baogao.MarriageCareerAndWealthFragment
import com.alnebex.app.ui.baogao.MarriageCompatibilityAnalysisFragment
import com.alnebex.app.ui.baogao.NameAnalysisFragment
import com.alnebex.app.ui.baogao.PhonePowerFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

internal class LifeAnalyzingFragmentInitObserver<T>(
    private val owner: LifeAnalyzingFragment
) : Observer<PlateViewModel.PlateUiModel> {

    override fun onChanged(model: PlateViewModel.PlateUiModel?) {

        // Runs for every emission, including a null model, so the pull-to-refresh spinner stops
        // whichever payload arrived.
        owner.requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
        model?.newPPReportMuBean?.let {
            // Only a non-empty truedatestr replaces gl_birthday, and zty is then set to 0;
            // otherwise both fields keep their values.
            if (!it.detail.truedatestr.isNullOrEmpty()) {
                owner.mPlatePostBean?.gl_birthday = it.detail.truedatestr!!
                owner.mPlatePostBean?.zty = 0
            }
            owner.mList = it.reportName
            owner.arrayFragment.clear()
            owner.newReportBean = it
            // Each entry gets the shared detail fields before its fragment is built, so
            // setBaseData hands the fragment a filled entry.
            owner.mList?.forEach { name ->
                name?.birthday = it.detail.birthday
                name?.moneyCode = it.detail.moneyCode
                name?.sex = it.detail.sex.toString()
                name?.plid = it.detail.pLID
                name?.namePhoneUse = it.detail.trueName
                // An entry whose id matches none of these nine cases adds no fragment, so
                // arrayFragment can hold fewer items than mList.
                when (name?.id) {
                    "HL" -> {
                        val mMarriageList = MarriageAnalysisFragment()
                        mMarriageList.setBaseData(name)
                        owner.arrayFragment.add(mMarriageList)
                    }
                    "HP" -> {
                        val mMarriageList = MarriageCompatibilityAnalysisFragment()
                        mMarriageList.setBaseData(name)
                        owner.arrayFragment.add(mMarriageList)
                    }
                    "XM" -> {
                        val mMarriageList = NameAnalysisFragment()
                        mMarriageList.setBaseData(name)
                        owner.arrayFragment.add(mMarriageList)
                    }
                    "SZ" -> {
                        val mMarriageList = PhonePowerFragment()
                        mMarriageList.setBaseData(name)
                        owner.arrayFragment.add(mMarriageList)
                    }
                    "FN" -> {
                        val mMarriageList = FutureFortuneFragment()
                        mMarriageList.setBaseData(name)
                        owner.arrayFragment.add(mMarriageList)
                    }
                    "LN" -> {
                        val mMarriageList = AnnualFortuneFragment()
                        mMarriageList.setBaseData(name)
                        owner.arrayFragment.add(mMarriageList)
                    }
                    "BG" -> {
                        val mMarriageList = MarriageCareerAndWealthFragment()
                        mMarriageList.setBaseData(name)
                        owner.arrayFragment.add(mMarriageList)
                    }
                    "YL" -> {
                        val mMarriageList = BigDestinyRuleFragment()
                        mMarriageList.setBaseData(name)
                        owner.arrayFragment.add(mMarriageList)
                    }
                    "Base" -> {
                        val mMarriageList = FundamentalAnalysisFragment()
                        mMarriageList.setBaseData(name)
                        owner.arrayFragment.add(mMarriageList)
                    }
                }
            }
            // The adapter gets the same list object as mList, so later edits through either
            // reference reach both.
            owner.muAdapter.list = it.reportName
            owner.clearAllFragments()
            owner.oldIndex = -1
            // Select the report type that was requested, then consume the request
            if (owner.mPlatePostBean?.baogaoType != null && owner.mPlatePostBean?.baogaoType?.isNotEmpty() == true) {
                // The 0 fallback applies when mList is null or has no entry of the requested type.
                owner.index = owner.mList?.indexOfFirst { ii -> ii?.id == owner.mPlatePostBean?.baogaoType }?.takeIf { i -> i >= 0 } ?: 0
                // Clearing the request makes later emissions keep the current index. For example,
                // with ids [Base, HL, HP] and a request of "HP", index becomes 2; a request of
                // "XX" gives -1, which falls back to 0.
                owner.mPlatePostBean?.baogaoType = null
            }
            // Fires the adapter's selection block for the chosen entry; this needs a non-null list
            // and an index inside it.
            owner.muAdapter.myBlock?.invoke(owner.muAdapter.list?.get(owner.index)!!)
            owner.initView(it.detail)
            // With no banner data, both banner sections are hidden rather than filled.
            if (it.bannerData.isNullOrEmpty()){
                owner.requireView().findViewById<ConstraintLayout>(R.id.clCF).visibility = View.GONE
                owner.requireView().findViewById<ConstraintLayout>(R.id.clHY).visibility = View.GONE
            }else{
                owner.initBannerData(it.bannerData)
            }
            owner.requireView().findViewById<NestedScrollView>(R.id.nsvNewFateHome).smoothScrollBy(0, 0)
        }

        model?.saveBzPlateBean?.let {
            // The new PLID goes to the report detail, to every adapter entry and to the current
            // report before processData runs.
            owner.newReportBean?.detail?.pLID = it.PLID.toString()
            owner.muAdapter.list?.forEach { name ->
                name?.plid = it.PLID.toString()
            }
            owner.currentReport?.plid = it.PLID.toString()
            owner.processData()
        }
        model?.baogaoOrder?.let {
            // The balance is stored before either dialog opens.
            owner.G_BALANCE = it.Balance
            // "AL" orders go through the image dialog, whose confirm opens the pay dialog.
            if (it.type == "AL") {
                owner.imgVipDialog.show()
                owner.imgVipDialog.setData(it.pic!!)
                owner.imgVipDialog.setCallback(ShowPayDialogAction(it, this))
            } else {
                owner.paydialog?.show()
                owner.paydialog?.showCouponLayout(it.couponList)
                // A type_name of "A\nB" gives the title "支付【AB报告】", because line breaks are
                // removed.
                owner.paydialog?.setTitileAndButton(
                    "支付【${owner.currentReport?.type_name?.replace("\n", "")}报告】", it.btnName, it.retrench
                )
                owner.paydialog?.setPrice(it.amount)
                // Paying the order and creating an order use separate callbacks, and each one gets
                // this observer.
                owner.paydialog?.setCallback(PayOrderAction(it, this))
                owner.paydialog?.setBottomButtonCallBack(CreateOrderAction(this))
            }
        }
        model?.baogaofreeOrder?.let {
            if (owner.mPlatePostBean!=null){
                // These four inputs are blanked only when mPlatePostBean exists, and the refetch
                // below then runs without them.
                owner.mPlatePostBean!!.surname = ""
                owner.mPlatePostBean!!.lastName = ""
                owner.mPlatePostBean!!.phone = ""
                owner.mPlatePostBean!!.year = ""
            }
            if (owner.currentReport?.id == "HP") {
                // The flag is set only when the free report is of type "HP".
                owner.G_HPBAOGAO_BUY = true
            }
            owner.getData()
        }
    }

    /**
     * Gives the action objects that receive this observer a way to reach the owning fragment.
     */
    val fragment: LifeAnalyzingFragment
        get() = owner
}
