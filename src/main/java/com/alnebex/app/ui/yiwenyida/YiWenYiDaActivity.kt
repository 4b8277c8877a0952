/*
 * Shows a paged list of topics loaded through the view model, with a horizontal row of kind
 * filters above it and header text for title, price, description and market price. refresh resets
 * the page counter and load raises it before each request, so the observer reads currentPage to
 * decide whether a response replaces or extends the list. Picking a kind stores its id and
 * restarts from page 1 with that filter. The detail icon asks for topic info, which opens in a
 * dialog, and tapping a list item opens another screen.
 */
package com.alnebex.app.ui.yiwenyida

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.HorizontalWDAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.wd.Kind
import com.alnebex.app.dialog.yiwenyida.DYSDialog
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.YiwenYidaListController
import com.alnebex.app.ext.getG_UTYPE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.YiwenYiDaViewModel
import kotlinx.android.synthetic.main.activity_yi_wen_yi_da.*

/**
 * 一问一答页面
 */
class YiWenYiDaActivity : BaseVmActivity<YiwenYiDaViewModel>(), HorizontalWDAdapter.OnItemClickListener {
    // Page counter shared by load, getData and the observer. It is 0 only between refresh and
    // load, so each request sends page 1 or higher: refresh gives 0, then load makes it 1, and
    // each load-more adds 1.
    private var currentPage = 0
    private val controller by lazy { YiwenYidaListController() }
    private val wdDialog by lazy { DYSDialog.getInstance(this) }
    var termItems = ArrayList<Kind>()
    // Sent as the kind parameter whenever it is not empty. It starts at "0", and onItemClick
    // replaces it with the id of the tapped kind.
    var kind = "0"
    lateinit var adapter: HorizontalWDAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_yi_wen_yi_da
    }

    override fun createVm(): YiwenYiDaViewModel {
        return YiwenYiDaViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            // Writes a global value in MyConstants each time this screen is created.
            MyConstants.PAY_CHANNEL = "app-topics-list"
            val tv_old_price = findViewById<TextView>(R.id.tv_old_price)
            // This assignment adds strike-through to the paint flags already on the view.
            tv_old_price.paintFlags = tv_old_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            refresh()
            initView()

            // Pull-to-refresh restarts paging at page 1. Load-more asks for the next page.
            smartRefreshLayout.setOnRefreshListener {
                refresh()
            }

            smartRefreshLayout.setOnLoadMoreListener {
                load()
            }
            recycler_view.setControllerAndBuildModels(controller)
            controller.setRefreshLayout(smartRefreshLayout)
            controller.setBlock {
                // Any target other than "1", including null or empty, opens DingYongShenActivity
                // with subID carried in TransBean's aValue under the extra "data". Only "1" goes
                // through jump2NextPage with "84&" followed by subID.
                if (it.target.isNullOrEmpty() || it.target != "1") {
                    val intent = Intent(this, DingYongShenActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = it.subID
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                } else {
                    jump2NextPage("84&${it.subID}")
                }
            }
            val iv_finish = findViewById<ImageView>(R.id.iv_finish)
            iv_finish.singleClickListener {
                finish()
            }
        } catch (e: Exception) {
        }
    }

    private fun initView() {
        val iv_detail = findViewById<ImageView>(R.id.iv_detail)
        iv_detail.singleClickListener {
            getTopicInfo(1)
        }
        rv_term.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter gets termItems, which the observer clears and refills before
        // notifyDataSetChanged.
        adapter = HorizontalWDAdapter(this, termItems, this)
        rv_term.adapter = adapter
    }

    private fun getTopicInfo(isMy: Int = 0) {
        // The request always asks for page 1 and leaves the list's page counter alone.
        val map = HashMap<String, String>()
        map["utype"] = getG_UTYPE()
        map["p"] = "1"
        map["ismy"] = isMy.toString()
        vm?.topicsInfo(map)
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        try {
            // The counter rises before the request, so getData always sends the new page number.
            currentPage++
            getData()
        } catch (e: Exception) {
        }
    }

    private fun getData() {
        val map = HashMap<String, String>()
        map["p"] = currentPage.toString()
        // If kind is empty, the request carries no kind filter at all.
        if (kind.isNotEmpty()) {
            map["kind"] = kind
        }

        vm?.getTopicList(map)
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries both responses. Each part is handled only when it is non-null, so a
        // single emission can update the dialog, the list, or both.
        vm?.liveData?.observe(this) {
            it?.topicInfo?.let {
                if (it.list != null) {
                    wdDialog?.show()
                    wdDialog?.setData(it.list!!)
                }

            }
            it?.topicList?.let {
                // Stops whichever indicator, refresh or load-more, started this request.
                if (smartRefreshLayout.isRefreshing) {
                    smartRefreshLayout.finishRefresh()
                }
                if (smartRefreshLayout.isLoading) {
                    smartRefreshLayout.finishLoadMore()
                }
                it.info.customize?.let {
                    controller.setZidingyiData(it)
                    controller.setzidingyiBlock {
                        jump2NextPage(it.url)
                    }
                }

                // Each response replaces the whole filter row. A null or empty kindList hides the
                // row.
                if (!it.kindList.isNullOrEmpty()) {
                    rv_term.visible()
                    termItems.clear()
                    termItems.addAll(it.kindList!!)
                    adapter.notifyDataSetChanged()
                } else {
                    rv_term.gone()
                }

                if (!it.list.isNullOrEmpty()) {
                    // Only pages above 1 append. Page 1 (first load on create and after
                    // refresh) replaces the list.
                    if (currentPage > 1) {
                        controller.addData(it.list!!)
                    } else {
                        controller.setData(it.list!!.toMutableList())
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                }

                tv_title.text = it.info.title
                // An empty or null price hides tv_price and leaves its old text in place.
                if (it.info.price.isNullOrEmpty()) {
                    tv_price.gone()
                } else {
                    tv_price.text = it.info.price
                }
                tv_count.text = it.info.desc
                tv_old_price.text = it.info.market
            }
        }
    }

    override fun onItemClick(position: Int) {
        // The tapped position indexes termItems. Its id, as a string, becomes the filter, and
        // refresh reloads from page 1.
        kind = termItems[position].id.toString()
        refresh()
    }
}
