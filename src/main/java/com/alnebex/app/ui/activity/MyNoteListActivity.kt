/*
 * Pages through the user's own notes for a term and opens a note's case details on tap. The term
 * id comes from the launching TransBean, or from getG_STERM_ID when its aValue is empty. The
 * request also carries fixed ismy, kind and cate values and the page in currentPage. refresh
 * resets the page and load advances it before each request. The observer compares currentPage with
 * 1 to replace or append the NoteListController data. No loading view is shown or hidden on this
 * screen.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.NoteListController
import com.alnebex.app.ext.getG_STERM_ID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.BookViewModel.BookUiModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MyNoteListActivity : BaseVmActivity<BookViewModel>() {
    /**
     * Shared between load, which sets the page to request, and the observer, which reads it when
     * the response arrives. It starts at 0, and the refresh in fetchData sends page 1 first.
     */
    var currentPage = 0
    private var mTransBean: TransBean? = null
    private val controller by lazy {
        NoteListController()
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        refresh()
    }

    private fun getMyNoteList() {
        val params: MutableMap<String, String> = HashMap()
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // stored term id.
        if (!TextUtils.isEmpty(mTransBean?.aValue)) {
            params["termId"] = mTransBean?.aValue.toString()
        } else {
            val termId: String = getG_STERM_ID()
            params["termId"] = termId
        }
        params["ismy"] = "1"
        params["kind"] = "2"
        params["cate"] = "0"
        // p carries the page number that load has just set, starting at 1.
        params["p"] = currentPage.toString()

        vm?.getMyCaseList(params)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        initListener()
    }


    private fun initView() {
        sTitle("我的解盘笔记")
        findViewById<View>(R.id.toolbarLine)?.gone()

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        controller.setOnNoteItemOperateListener(object :
            NoteListController.OnNoteItemOperateListener {

            override fun clickNoteItem(bean: BookItemsBean) {
                val intent = Intent(this@MyNoteListActivity, CaseDetailsActivity::class.java)
                val transBean = TransBean()
                // The note's nid is passed on as aValue, under the "data" key that
                // CaseDetailsActivity is started with.
                transBean.aValue = bean.nid
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

        })
    }

    /**
     * Pull-to-refresh lands here: the page goes to 0, load turns it into 1, and the observer then
     * replaces the list instead of appending.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getMyNoteList()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<BookUiModel?> {
            override fun onChanged(it: BookUiModel?) {
                it?.let {
                    // Updates without bookListBean are skipped.
                    it.bookListBean?.let {
                        controller.showNoMore(currentPage, it.pages)
                        // Page 1 replaces the list and scrolls to the top; page 2 and later pages
                        // append their items.
                        if (currentPage > 1) {
                            controller.addData(it.list)
                        } else {
                            controller.setData(it.list.toMutableList())
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                                findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(
                                    0
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_note_list
    }

}
