/*
 * Shows a pull-to-refresh Epoxy list of items with an optional banner above it. fetchData and
 * pull-to-refresh both call refresh, which asks the view model for the list. The result comes back
 * through the LiveData observer, which fills the controller. Tapping an item opens a detail
 * activity. Tapping a banner with a URL sets a global pay channel and then navigates to that URL.
 * Load-more ends at once, so only one page of items is ever shown.
 */
package com.alnebex.app.ui.dssfragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.MasterSayItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.NewMasterSayListController
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.ui.activity.MasterSayDetailsActivity
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.io.Serializable
import java.util.HashMap

class DassOpenSubjectFragment :
    BaseVmFragment<MasterViewModel>() {

    /**
     * Lazily created Epoxy controller that owns the list data and the banner data, and reports
     * item and banner taps through the blocks set in initView.
     */
    private val controller: NewMasterSayListController by lazy { NewMasterSayListController() }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dass_open_subject, container, false)
    }

    override fun onShow(show: Boolean) {
    }

    override fun getLayoutId()=R.layout.fragment_dass_open_subject

    override fun fetchData() {
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener(object :
                OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refresh()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                // No further page is requested; the load-more indicator is just closed straight
                // away.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        .finishLoadMore()
                }
            })
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
            .setControllerAndBuildModels(controller)
        controller.setRefreshLayout(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // Packs the item's muid, byName and tid into the TransBean's three fields. The
        // Serializable cast chooses the putExtra overload for Serializable values, under the key
        // "data".
        controller.setBlock { itemBean: MasterSayItemBean ->
            val intent = Intent(getMActivity(), MasterSayDetailsActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = itemBean.muid
            transBean.bValue = itemBean.byName
            transBean.cValue = itemBean.tid
            intent.putExtra("data", transBean as Serializable)
            ActivityUtils.startActivity(intent)
        }
        // Banners without a URL do nothing when tapped. The pay channel is set before the jump so
        // it is already in place when navigation starts.
        controller.setMyBannerBlock1 { bannerItem: BannerItemBean ->
            if (!bannerItem.url.isNullOrEmpty()) {
                MyConstants.PAY_CHANNEL = "dstalk-banner"
                goToPage(bannerItem)
            }
        }
    }

    private fun goToPage(bannerItem: BannerItemBean?) {
        getMActivity().jump2NextPage(bannerItem?.url)
    }

    override fun initObserver() {
        super.initObserver()
        // Observed with the fragment as lifecycle owner, so updates stop when it is destroyed. A
        // null model or null list leaves the refresh indicator running.
        vm?.liveData?.observe(this, Observer { it: MasterViewModel.MasterUiModel? ->
            if (it != null) {
                val bean = it.masterSayListBean
                if (bean != null) {
                    hideViewLoadSir()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    // The banner is cleared before the new list is set, so a response with a null
                    // or empty banner removes the banner shown earlier.
                    controller.setBannerData(null)
                    controller.setData(bean.list.toMutableList())
                    if (!bean.banner.isNullOrEmpty()) {
                        controller.setBannerData(bean.banner)
                    }
                }
            }
        })
    }

    fun refresh() {
        // The parameter map is always empty, so every refresh sends the same request with no
        // paging values.
        val map: MutableMap<String, String> = HashMap()
        vm?.getMasterTalkList(map)
    }

}
