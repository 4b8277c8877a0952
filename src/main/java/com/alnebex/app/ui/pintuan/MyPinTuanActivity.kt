/*
 * Shows the user's list in two tabs, which request data from SearchViewModel with GroupType "0" or
 * "1". onCreateV sets up the RecyclerView and listeners, may switch to the tab passed in the
 * intent, and then requests the current tab. Results come back through the liveData observer,
 * which replaces the adapter's whole list. mPosition is shared by the tab clicks, the refresh
 * handler and the first request, so any new request always uses the tab selected last.
 */
package com.alnebex.app.ui.pintuan

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.MyPinTuanAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MyPinTuanListBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.mvvm.vm.SearchViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.HashMap

class MyPinTuanActivity : BaseVmActivity<SearchViewModel>() {

    private var mPinTuanListBean: MyPinTuanListBean? = null
    private val mAdapter by lazy { MyPinTuanAdapter() }
    /**
     * The selected tab, kept as the string that is sent as GroupType.
     */
    private var mPosition = "0"
    private var mTransBean: TransBean? = null

    override fun createVm(): SearchViewModel {
        return SearchViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        try {
            // A missing or wrongly typed "data" extra fails the cast, and the empty catch ignores
            // it. mTransBean then stays null and the screen opens on the first tab.
            mTransBean = intent.getSerializableExtra("data") as TransBean
        } catch (e: Exception) {
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("我的")
        findViewById<RecyclerView>(R.id.mPinTuanRecyclerView).run {
            layoutManager = LinearLayoutManager(this@MyPinTuanActivity, RecyclerView.VERTICAL, false)
            adapter = mAdapter
        }
        initListener()
        // This runs after initListener so that a tab taken from the intent is the one requested
        // first.
        myGroupBuying(mPosition)
    }

    private fun initListener() {
        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            mPosition = "0"
            myGroupBuying(mPosition)
            switchTypeIndex(0)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            mPosition = "1"
            myGroupBuying(mPosition)
            switchTypeIndex(1)
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).run {
            // Only pull-to-refresh is active, and onLoadMore does nothing. A refresh reloads the
            // whole current tab.
            setEnableLoadMore(false)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLay: RefreshLayout) {
                    myGroupBuying(mPosition)
                }

                override fun onLoadMore(refreshLay: RefreshLayout) {
                }
            })
        }

        // Start on the tab passed in with the intent, if any
        try {
            // For example, an aValue of "1" selects the second tab and its data. A non-numeric
            // value makes toInt throw, and the catch ignores the error.
            if (null != mTransBean && !mTransBean!!.aValue.isNullOrEmpty()) {
                mPosition = mTransBean!!.aValue.toString()
                switchTypeIndex(mPosition.toInt())
            }
        } catch (e: Exception) {
        }
    }

    private fun myGroupBuying(type: String) {
        val params: HashMap<String, String> = HashMap()
        params["GroupType"] = type
        vm?.myGroupBuying(params)
    }

    override fun initObserver() {
        vm?.liveData?.observe(this, object : Observer<SearchViewModel.SearchUIModel> {
            override fun onChanged(uiModel: SearchViewModel.SearchUIModel) {
                // Only updates that carry a list bean stop the refresh spinner and replace the
                // rows. Other updates from the shared view model are ignored.
                uiModel.myPinTuanListBean?.let { it ->
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                    mPinTuanListBean = it
                    // The rows are replaced with a copy of the new list, so results from the
                    // previously selected tab are not kept.
                    mAdapter.setNewInstance(it.list.toMutableList())
                }

            }
        })

    }

    /**
     * Index 0 highlights the first tab and index 1 the second. Any other value greys out both
     * labels and hides both indicator images.
     */
    private fun switchTypeIndex(index: Int) {
        findViewById<MyTextView>(R.id.mTvIndexText1).setTextColor(Color.parseColor(if (index == 0) "#ff7049f3" else "#FF5D5D5D"))
        findViewById<MyImageView>(R.id.mIvIndexImg1).setVisibility(if (index == 0) View.VISIBLE else View.INVISIBLE)
        findViewById<MyTextView>(R.id.mTvIndexText2).setTextColor(Color.parseColor(if (index == 1) "#ff7049f3" else "#FF5D5D5D"))
        findViewById<MyImageView>(R.id.mIvIndexImg2).setVisibility(if (index == 1) View.VISIBLE else View.INVISIBLE)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_pin_tuan
    }

    override fun onDestroy() {
        // 页面销毁时停止所有倒计时器
        mAdapter.countDownTimers.values.forEach { it.cancel() }
        // The adapter's timers are cancelled before the base class finishes destroying the
        // activity.
        super.onDestroy()
    }


}
