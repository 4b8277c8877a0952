/*
 * Shows a two-tab explanation screen whose lists come from one view-model response, plus a share
 * button that fetches share data on first use. At startup the activity requests the description
 * data. The observer stores it, sets a type on each entry of both lists, and calls refresh, which
 * gives the selected tab's list to the Epoxy controller. Tapping a tab updates mCurrentIndex,
 * restyles the tab headers and refreshes. A share tap waits for system info if it is not cached,
 * and the observer opens the dialog once it arrives.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.observe
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.YizhuSMBean
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.epoxy.controller.YZDescribeController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 *易铢获得与使用说明
 */
class YiZhuObtainActivity: BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }
    override fun getLayoutId() = R.layout.activity_yi_zhu_obtain
    /**
     * The selected tab: 1 shows getCredit and 2 shows spendCredit. It starts at 1, so the first
     * refresh after loading shows getCredit.
     */
    private var mCurrentIndex = 1
    var yizhuSMBean: YizhuSMBean?=null
    private val controller: YZDescribeController by lazy { YZDescribeController() }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易铢获得与使用说明")
        initView()
        initListener()
    }

    /**
     * Before the data arrives, yizhuSMBean is null, so setData receives null.
     */
    private fun refresh() {
        if (mCurrentIndex ==1){
            controller.setData(yizhuSMBean?.getCredit)
        }else{
            controller.setData(yizhuSMBean?.spendCredit)
        }

    }

    /**
     * This is cached after the first load. While it is null, each share tap shows a loading
     * indicator and requests system info again.
     */
    private var systemInfoBean:SystemInfoBean?=null

    private fun initView() {
        findViewById<FrameLayout>(R.id.commonClose)?.singleClickListener {
            ActivityUtils.finishActivity(this, true)
        }
        // The close button is given a click handler but is hidden right after.
        findViewById<FrameLayout>(R.id.commonClose)?.gone()

        findViewById<FrameLayout>(R.id.commonShare)?.singleClickListener {
            if (systemInfoBean == null){
                showLoading2()
                vm?.loadSystemInfo()
            }else {
                showShareDialog()
            }
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // An item click opens the item's url unless its ad field equals 1. In that case nothing
        // happens here.
        controller.setBlock {
            if (it.ad != 1){
                jump2NextPage(it.url)
            }
        }
        // Sends an empty parameter map. The result comes back through initObserver.
        vm?.getYZshuoming(HashMap())
    }

    private fun initListener() {
        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            // This check skips the restyle and refresh when the tapped tab is already selected.
            // The second tab uses the same check.
            if (mCurrentIndex != 1) {
                mCurrentIndex = 1
                switchIndex()
            }
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            if (mCurrentIndex != 2) {
                mCurrentIndex = 2
                switchIndex()
            }
        }
    }

    private fun switchIndex() {
        // The selected header gets the highlight colour and a visible underline. The other header
        // turns grey and its underline becomes INVISIBLE, which keeps its layout space.
        findViewById<MyTextView>(R.id.mTvIndexTop1).setTextColor(Color.parseColor(if (mCurrentIndex == 1) "#ff7049F3" else "#666666"))
        findViewById<MyImageView>(R.id.mIvIndexBottom1).visibility = if (mCurrentIndex == 1) View.VISIBLE else View.INVISIBLE

        findViewById<MyTextView>(R.id.mTvIndexTop2).setTextColor(Color.parseColor(if (mCurrentIndex == 2) "#ff7049F3" else "#666666"))
        findViewById<MyImageView>(R.id.mIvIndexBottom2).visibility = if (mCurrentIndex == 2) View.VISIBLE else View.INVISIBLE
        refresh()
    }


    private fun showShareDialog() {
        val shareDialog = NewShareDialog.getInstance(this)
        // Returns early if the activity is no longer alive. On the UI thread, every result value
        // leads to no action.
        shareDialog.shareListener { integer: Int? ->
            if (!ActivityUtils.isActivityAlive(this)) return@shareListener
            runOnUiThread {
                when (integer) {
                    0 -> {}
                    null -> return@runOnUiThread
                    else -> return@runOnUiThread
                }

            }
        }
        // The dialog is shown before setShareData runs. Missing share fields become empty strings,
        // except the title, which may stay null.
        shareDialog.show()
        shareDialog.setShareData(
            systemInfoBean?.shareTitle,
            systemInfoBean?.shareDesc ?: "",
            null,
            systemInfoBean?.shareURL ?: "",
            systemInfoBean?.shareImage ?: "",

        )
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries several optional results, and each non-null field is handled on its
        // own. A single emission can therefore open the share dialog, refresh the list and show
        // the reward toast.
        vm?.liveData?.observe(this){
            it.systemInfo?.let { info ->
                hideLoading2()
                systemInfoBean = info
                showShareDialog()
            }

            it.yizhuSMBean?.let { suming ->
                yizhuSMBean =suming
                // Entries in getCredit get type 0 and entries in spendCredit get type 1. Null
                // entries are skipped by the safe call.
                yizhuSMBean?.getCredit?.forEach {
                    it?.type = 0
                }
                yizhuSMBean?.spendCredit?.forEach {
                    it?.type =1
                }
                refresh()
            }
            // The toast shows only when lookAdBack is true. A false value is ignored.
            it.lookAdBack?.let { it1 ->
                if (it1){
                    ToastUtils.showShort("获得奖励成功")
                }

            }
        }
    }

}
