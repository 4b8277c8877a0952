/*
 * Shows the master-talk list screen, filtered to the user's own entries when the incoming
 * TransBean has aValue "1". fetchData reads that bean and fires the first request, and refresh
 * reuses it for every pull-to-refresh. Results come back through the view model's liveData, and
 * initObserver hands them to the Epoxy controller. Tapping an item opens MasterSayDetailsActivity.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.NewMasterSayListController
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.MasterViewModel
import kotlinx.android.synthetic.main.activity_master_say_list.*
import java.util.HashMap

/**
 * 新的大师说
 */
class NewMasterSayListActivity : BaseVmActivity<MasterViewModel>() {


    private var mTransBean: TransBean? = null
    private val controller: NewMasterSayListController by lazy { NewMasterSayListController() }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_say_list
    }

    override fun fetchData() {
        super.fetchData()
        // The "data" extra must be present and must be a TransBean, because a missing extra fails
        // this non-null cast.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        showViewLoadSir(smartRefreshLayout)
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // This is set on every return to the foreground, so the global channel points back to this
        // list after a detail screen changes it.
        MyConstants.PAY_CHANNEL = "app-mastertalk-list"
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle(if (TextUtils.equals("1", mTransBean?.aValue)) "我的大师说" else "大师说-公开课")
        findViewById<View>(R.id.toolbarLine)?.gone()
        showYellowTitle()
        smartRefreshLayout.setOnRefreshListener { refresh() }
        // Load-more has no paging and is closed at once, so the list only ever holds what refresh
        // returned.
        smartRefreshLayout.setOnLoadMoreListener {
            smartRefreshLayout.finishLoadMore()
        }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)
        controller.setBlock {
            val intent = Intent(this, MasterSayDetailsActivity::class.java)
            // The detail screen gets muid as aValue, byName as bValue and tid as cValue.
            intent.putExtra("data", TransBean().apply {
                aValue = it.muid
                bValue = it.byName
                cValue = it.tid
            })
            ActivityUtils.startActivity(intent)
        }
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            val list = it?.masterSayListBean
            // A response without masterSayListBean leaves the loading view and the refresh spinner
            // running.
            if (list != null) {
                hideViewLoadSir()
                smartRefreshLayout.finishRefresh()
                controller.setData(list.list.toMutableList())
            }
        }
    }


    fun refresh() {
        val requestData = HashMap<String, String>()
        // For example, aValue "1" sends {ismy=1}; any other value or a null bean sends an empty
        // map.
        if (TextUtils.equals("1", mTransBean?.aValue))
            requestData["ismy"] = "1"

        vm?.getMasterSayList(requestData)
    }

}
