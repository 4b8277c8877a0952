/*
 * Shows a paged list of content entries in an Epoxy recycler view with pull-to-refresh and
 * load-more. Refresh resets the page counter to 1 and load-more increments it; both then ask the
 * view model for that page. The live-data observer either replaces or extends the accumulated list
 * and passes it to the controller. Tapping an item opens a details screen by its DOID, and tapping
 * a header opens another screen when a teacher uid is present.
 */
package com.alnebex.app.ui.dssfragment

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.ContentEntity
import com.alnebex.app.epoxy.controller.ShaiDanController
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.mvvm.vm.BookViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_shai_dan.*

class ShaiDanListActivity : BaseVmActivity<BookViewModel>() {
    private val controller by lazy { ShaiDanController() }
    // The page number sent as "p"; the value 1 also tells the observer to replace dataList rather
    // than append to it.
    private var currentPage: Int = 1
    // Holds entries from every loaded page; this same list is passed to the controller after each
    // response.
    private var dataList = mutableListOf<ContentEntity>()

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("用户晒单")

        epoxyRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        epoxyRecyclerView.setController(controller)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage = 1
                getCommentList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentPage++
                getCommentList()
            }
        })

        controller.setBlock(object : ShaiDanController.OnShaiDanCallBack {
            override fun itemCommentClick(bean: ContentEntity) {
                val intent = Intent(
                    this@ShaiDanListActivity,
                    ShaiDanDetailsActivity::class.java
                )
                intent.putExtra("DOID", bean.DOID)
                startActivity(intent)
            }

            override fun onClickHeader(bean: ContentEntity) {
                // Navigation happens only when both teacherInfo and teacherUid are non-null;
                // otherwise the tap does nothing.
                bean.teacherInfo?.teacherUid?.let {
                    startMasterActivity(this@ShaiDanListActivity, it)
                }
            }

        })
        // Loads the first page when the screen opens, without a pull gesture.
        getCommentList()
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the shared value is restored when the user returns to this
        // screen.
        MyConstants.PAY_CHANNEL = "app-ordershare-list"
    }


    private fun getCommentList() {
        val pageMap = HashMap<String, String>()
        pageMap["p"] = currentPage.toString()
        // Fixed page size of ten entries per request.
        pageMap["count"] = "10"
        vm?.getCommentList(pageMap)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.apply {
                if (it.contentEntityList != null) {
                    if (refreshLayout.isRefreshing) {
                        refreshLayout.finishRefresh()
                    }
                    // If the list is empty, the pages check is skipped; for example, with pages =
                    // 3, the footer stops offering more once page 3 has loaded.
                    if (it.contentEntityList!!.list.isNullOrEmpty() || currentPage >= it.contentEntityList!!.pages!!) {
                        refreshLayout.setNoMoreData(true)
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout.setNoMoreData(false)
                        refreshLayout.finishLoadMore()
                    }
                    it.contentEntityList?.list?.apply {
                        // A response for page 1 replaces the earlier data, so a refresh does not
                        // duplicate entries.
                        if (currentPage == 1) {
                            dataList.clear()
                        }
                        dataList.addAll(this)
                    }
                    controller.setEntity(dataList)

                }
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shai_dan
    }
}
