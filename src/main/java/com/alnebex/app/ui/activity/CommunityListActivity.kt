/*
 * Shows a paged community list inside a pull-to-refresh layout, filtered by one of three header
 * tabs. Pull-to-refresh, load-more and tab taps all go through refresh() or load(). These move a
 * page counter and build request parameters from the selected tab and the page number. Switching
 * tabs restyles the three headers so only the chosen one is highlighted, then restarts paging from
 * the first page.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.epoxy.controller.CommunityListController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.CommunityViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CommunityListActivity : BaseVmActivity<CommunityViewModel>() {
    /**
     * Page counter. It is zero only between refresh() resetting it and load() incrementing it, so
     * the first request always uses page 1.
     */
    private var currentPage = 0
    /**
     * Selected tab, from 1 to 3. It starts at 1 and is sent as the "type" parameter.
     */
    private var currentCheck = 1
    override fun createVm(): CommunityViewModel {
        return CommunityViewModel()
    }

    /**
     * The initial fetch goes through refresh(), so the screen opens on page 1 of tab 1.
     */
    override fun fetchData() {
        super.fetchData()
        refresh()
    }

    /**
     * For example, after three load-more calls the page is 4. Refresh sets it to 0, and load()
     * then makes it 1.
     */
    fun refresh() {
        currentPage = 0
        load()
    }


    /**
     * The page is advanced before the request is built, so each load-more asks for the next page.
     */
    fun load() {
        currentPage++
        getCommunityList()
    }

    private fun getCommunityList() {
        val params = mutableMapOf<String, String>()
        // Both values are sent as strings, so tab 2 on page 3 gives type=2 and p=3.
        params["type"] = currentCheck.toString()
        params["p"] = currentPage.toString()    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@CommunityListActivity) {

        }

    }

    override fun getLayoutId() = R.layout.activity_community_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("紫微斗数")

        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // 获取SmartRefreshLayout的引用  
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // Gives the controller the same refresh layout whose listeners drive refresh() and load().
        controller.setRefreshLayout(refreshLayout)

        findViewById<MyLinearLayout>(R.id.mLlIndex1)?.singleClickListener {
            // Tapping the tab that is already selected returns early, so paging is not restarted.
            if (currentCheck == 1) return@singleClickListener
            switchTitle(1)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex2)?.singleClickListener {
            if (currentCheck == 2) return@singleClickListener
            switchTitle(2)
        }

        findViewById<MyLinearLayout>(R.id.mLlIndex3)?.singleClickListener {
            if (currentCheck == 3) return@singleClickListener
            switchTitle(3)
        }
    }

    /**
     * Tab 1 styles the LeftIndex views, tab 2 the RightIndex views and tab 3 the RightIndex3
     * views. The selected tab gets 17f text and a visible indicator. The others get 15f text and
     * INVISIBLE indicators, which keeps their layout space.
     */
    private fun switchTitle(i: Int) {
        currentCheck = i
        findViewById<MyTextView>(R.id.mTvLeftIndex).textSize = if (i == 1) 17f else 15f
        findViewById<MyTextView>(R.id.mTvLeftIndex).setTextColor(Color.parseColor(if (i == 1) "#FAC095" else "#8E8D93"))
        findViewById<MyImageView>(R.id.mIvLeftIndex).visibility = if (i == 1) View.VISIBLE else View.INVISIBLE

        findViewById<MyTextView>(R.id.mTvRightIndex).textSize = if (i == 2) 17f else 15f
        findViewById<MyTextView>(R.id.mTvRightIndex).setTextColor(Color.parseColor(if (i == 2) "#FAC095" else "#8E8D93"))
        findViewById<MyImageView>(R.id.mIvRightIndex).visibility = if (i == 2) View.VISIBLE else View.INVISIBLE

        findViewById<MyTextView>(R.id.mTvRightIndex3).textSize = if (i == 3) 17f else 15f
        findViewById<MyTextView>(R.id.mTvRightIndex3).setTextColor(Color.parseColor(if (i == 3) "#FAC095" else "#8E8D93"))
        findViewById<MyImageView>(R.id.mIvRightIndex3).visibility = if (i == 3) View.VISIBLE else View.INVISIBLE

        // Paging restarts from page 1 because the list type changed.
        refresh()

    }


    /**
     * Created on first access, which happens in onCreateV when the recycler view is bound.
     */
    val controller by lazy {
        CommunityListController()
    }

    private fun deleteThisQuestion() {



    }

}
