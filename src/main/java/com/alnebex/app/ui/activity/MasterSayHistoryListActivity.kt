/*
 * Screen that lists past master-talk sessions and opens one in the live room when tapped.
 * fetchData reads the TransBean passed under "data" and starts the first load. Refresh and
 * pull-to-refresh ask the view model for the history list. The observer hands each received list
 * to a lazily created controller that feeds the recycler view. Load-more fetches nothing and only
 * stops its indicator.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.MasterSayHistoryListController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.HashMap

/**
 *
 * 描述：历史大师说
 */
class MasterSayHistoryListActivity : BaseVmActivity<MasterViewModel>() {

    /**
     * Created once on first use, so the recycler view, the refresh layout and the click handler
     * all share one controller.
     */
    private val controllerLazy = lazy { MasterSayHistoryListController() }
    private var mTransBean: TransBean? = null

    override fun fetchData() {
        super.fetchData()
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        // A missing extra or an empty aValue ends the screen. The return is needed because
        // finish() does not stop this method, and refresh would otherwise still run.
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.aValue)) {
            finish()
            showShortMsg("数据异常")
            return
        }
        refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_say_history_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("历史大师说")
        findViewById<View>(R.id.toolbarLine)?.gone()
        showYellowTitle()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(
            getController()
        )
        getController().setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        // it is the tapped history item; its TID and TSID go to the live room as aValue and
        // cValue.
        getController().setBlock {
            val intent = Intent(this, LiveRoomActivity::class.java)
            val param = TransBean()
            param.aValue = it.TID
            param.cValue = it.TSID
            intent.putExtra("data", param)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    fun refresh() {
        val vm: MutableMap<String, String> = HashMap()
        vm["history"] = "1"
        vm["status"] = "0"
        // Only an aValue of exactly "1" adds ismy=1; any other value, or mTransBean still null,
        // requests the list without it.
        if (TextUtils.equals("1", mTransBean?.aValue)) {
            vm["ismy"] = "1"
        }
        getVm()?.getMasterTalkHistoryList(vm)
    }


    private fun getController(): MasterSayHistoryListController {
        return controllerLazy.value
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this) { bd ->
            if (bd != null) {
                val masterSayHistoryListBean = bd.masterSayHistoryListBean
                // Updates without a history list leave the loading view and the refresh indicator
                // unchanged. toMutableList gives the controller a new list rather than the bean's
                // own.
                if (masterSayHistoryListBean != null) {
                    hideViewLoadSir()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    getController().setData(masterSayHistoryListBean.list.toMutableList())
                }
            }
        }
    }
}
