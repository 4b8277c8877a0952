/*
 * Shows two paged lists on one screen, invitation records and commission records, switching
 * between them with two tabs that share one refresh layout and one recycler view. The TransBean
 * passed in the intent picks the starting tab, and fetchData requests the first page of both
 * lists. Pull-to-refresh and load-more act on whichever tab sharetype holds: they move that tab's
 * page counter and ask MineViewModel for that page. One LiveData observer fills the matching
 * controller and stops both refresh indicators.
 */
package com.alnebex.app.ui.fenxiao

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.InvitationRecordController
import com.alnebex.app.epoxy.controller.RevenueRecordController
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_realization_more.*

//分销客
class RealizationMoreActivity : BaseVmActivity<MineViewModel>() {

    override fun createVm(): MineViewModel = MineViewModel()
    // Active tab: 0 is invitations, 1 is commissions; any other value makes refresh, load-more and
    // updateUI do nothing.
    private var sharetype: Int = 0
    private var mTransBean: TransBean? = null

    // Each counter holds the page last requested; 0 means nothing requested yet, so the first
    // request asks for page 1.
    private var currentInvitePage = 0 //邀请
    private var currentCommissionPage = 0 //佣金详情

    private val invitationRecordController: InvitationRecordController by lazy {
        InvitationRecordController()
    }

    private val revenueRecordController: RevenueRecordController by lazy {
        RevenueRecordController()
    }

    private val themeTextColor by lazy { ContextCompat.getColor(this, R.color.theme_text_color) }
    private val black333Color by lazy { ContextCompat.getColor(this, R.color.color_5D5D5D) }

    override fun fetchData() {
        super.fetchData()
        try {
            // A missing or wrong-typed extra, or a failing toInt, is swallowed here and leaves
            // sharetype at 0, the invitations tab.
            mTransBean = intent.getSerializableExtra("data") as TransBean
            sharetype = mTransBean?.aValue?.toInt() ?: 0
        } catch (_: Exception) {
        }

        try {
            // Both lists are requested at once, so each tab already has a first page when
            // selected; both replies come through the one observer.
            refreshInvite()
            refreshCommission()
        } catch (_: Exception) {
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initListener()
    }

    private fun initListener() {
        sTitle("分销客")

        // Refresh and load-more only touch the list of the active tab, so the other tab keeps its
        // page counter.
        srlAll.setOnRefreshListener {
            when (sharetype) {
                0 -> { // * 邀请
                    refreshInvite()
                }

                1 -> { // **收益详情
                    refreshCommission()
                }
            }
        }
        srlAll.setOnLoadMoreListener {
            when (sharetype) {
                0 -> { // * 邀请
                    loadInvite()
                }

                1 -> { // **收益详情
                    loadCommission()
                }
            }
        }

        ll_make_yz.singleClickListener { // 收益详情
            updateUI(1)
        }

        ll_make_my.singleClickListener { // 邀请
            updateUI(0)
        }

        // Applies the tab taken from the intent; both controllers are bound to the same srlAll.
        updateUI(sharetype)
        invitationRecordController.setRefreshLayout(srlAll)
        revenueRecordController.setRefreshLayout(srlAll)
    }

    private fun updateUI(type: Int) {
        // Storing the type here makes later refresh and load-more act on the newly selected tab.
        sharetype = type
        when (sharetype) {
            0 -> { // * 邀请
                tvCN1.text = "用户"
                tvCN2.text = "注册时间"

                iv_make_my?.visible()
                iv_make_yz?.inVisible()
                tv_make_my.setTextColor(themeTextColor)
                tv_make_yz.setTextColor(black333Color)
                mRecycler_view.setControllerAndBuildModels(invitationRecordController)
            }

            1 -> { // **收益详情
                tvCN1.text = "时间" //收益详情
                tvCN2.text = "   收益金额"

                iv_make_yz?.visible()
                iv_make_my?.inVisible()
                tv_make_yz.setTextColor(themeTextColor)
                tv_make_my.setTextColor(black333Color)
                mRecycler_view.setControllerAndBuildModels(revenueRecordController)
            }
        }
    }

    // Resetting to 0 before loadInvite adds one means refresh always requests page 1; after two
    // load-mores the counter is 3, and refresh brings it back to 1.
    fun refreshInvite() {
        currentInvitePage = 0
        loadInvite()
    }

    fun loadInvite() { // * 邀请
        // The counter rises before the request, so it names the page in flight, and a failed
        // request does not lower it.
        currentInvitePage = currentInvitePage.plus(1)
        try {
            getInviteList()
        } catch (_: Exception) {
        }
    }

    private fun getInviteList() { // * 邀请
        val params = mutableMapOf<String, String>()
        // The page number is sent as a string under the key "p".
        params["p"] = currentInvitePage.toString()
        getVm()?.getInviteList(params)
    }

    fun refreshCommission() {
        currentCommissionPage = 0
        loadCommission()
    }

    fun loadCommission() { // **收益详情
        currentCommissionPage = currentCommissionPage.plus(1)
        try {
            getCommissionList()
        } catch (_: Exception) {
        }
    }

    private fun getCommissionList() { // **收益详情
        val params = mutableMapOf<String, String>()
        params["p"] = currentCommissionPage.toString()
        getVm()?.getCommissionList(params)
    }

    override fun initObserver() {
        super.initObserver()
        // Each branch runs only when its bean is present in the emitted value, and each branch
        // stops both the refresh and the load-more indicator.
        getVm()?.liveData?.observe(this) {
            it?.fenXiaoInviteBean?.let { bean -> // * 邀请
                srlAll.finishRefresh()
                srlAll.finishLoadMore()
                invitationRecordController.showNoMore(
                    currentInvitePage,
                    bean.pages
                )
                // Page 1 replaces the list and later pages append; refresh gives page 1 and
                // setData, then the next load-more gives page 2 and addData.
                if (currentInvitePage > 1) {
                    invitationRecordController.addData(bean.listInfo)
                } else {
                    invitationRecordController.setData(bean.listInfo?.toMutableList())
                }
            }

            it?.fenXiaoCommissionBean?.let { result -> // **收益详情
                srlAll.finishRefresh()
                srlAll.finishLoadMore()
                revenueRecordController.showNoMore(
                    currentCommissionPage,
                    result.pages
                )
                // Same rule for commissions, driven by currentCommissionPage instead of the
                // invitation counter.
                if (currentCommissionPage > 1) {
                    revenueRecordController.addData(result.listInfo)
                } else {
                    revenueRecordController.setData(result.listInfo?.toMutableList())
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_realization_more
}
