/*
 * Shows a paged list of question-and-answer orders for the member passed in the "data" TransBean
 * extra. refresh sets currentPage to 0 and load increments it before each request, so every
 * request asks for page 1 or later. The TopicViewModel observer replaces the list when page 1
 * arrives and appends when a later page arrives. Tapping an item opens QaDetailActivity, and the
 * other item callback sends a collect request whose result reloads the list.
 */
package com.alnebex.app.ui.user

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.TopicOrderListController
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.mvvm.vm.TopicViewModel
import com.alnebex.app.ui.activity.QaDetailActivity
import kotlinx.android.synthetic.main.activity_user_question_answer.*

class UserQuestionAnswerActivity : BaseVmActivity<TopicViewModel>() {
    private var mTransBean: TransBean? = null
    // Page of the latest request; values above 1 make the observer append instead of replace.
    var currentPage = 0
    override fun getLayoutId() = R.layout.activity_user_question_answer
    override fun createVm() = TopicViewModel()
    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        refresh()
    }

    internal val controller by lazy { TopicOrderListController() }
    private val qaViewModel by lazy { QAViewModel() }
    override fun onCreateV(savedInstanceState: Bundle?) {

        sTitle("${mTransBean?.bValue}的问答订单")

        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }

        recycler_view.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(smartRefreshLayout)

        // Builds the TransBean for QaDetailActivity: tRID in aValue, termID in bValue, oValue
        // true, under the same "data" key this screen reads.
        controller.setBlock {
            val intent = Intent(this, QaDetailActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = it.tRID
            transBean.bValue = it.termID
            transBean.oValue = true
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        controller.setNBlock { topicCollect(it) }

        // Any non-null topicCollectBean reloads from page 1, so the list shows the change.
        qaViewModel.liveData.observe(this, { uiModel ->
            uiModel?.topicCollectBean?.let {
                refresh()
            }
        })
    }

    // Sends the item's tRID with action "3"; the reply arrives through the qaViewModel observer.
    private fun topicCollect(bean: TopicItemBean) {
        val map = HashMap<String, String>()
        map["trid"] = bean.tRID.toString()
        map["action"] = "3"
        qaViewModel.topicCollect(map)
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    // Increments before fetching: after refresh the request is for page 1, and each later
    // load-more asks for page 2, then 3, and so on.
    fun load() {
        currentPage++
        getOrderList()
    }

    private fun getOrderList() {
        getTopicOrderList()
    }

    private fun getTopicOrderList() {
        val map = HashMap<String, String>()
        // Asks for the orders of the member whose id is in aValue, at page currentPage.
        map["ismy"] = "1"
        map["member_uid"] = mTransBean?.aValue.toString()
        map["p"] = currentPage.toString()
        vm?.getUserTopicOrderList(map)
    }

    override fun initObserver() {
        super.initObserver()

        vm?.getLiveData()?.observe(this, Observer<TopicViewModel.TopicUiModel?> {
            it?.let {
                it.topicOrderListBean?.let { list ->

                    controller.showNoMore(currentPage, list.pages)

                    // Later pages are appended. Page 1 replaces the list, and the scroll to the
                    // top is posted so it runs after the RecyclerView has taken in the new data.
                    if (currentPage > 1) { controller.addData(list.list) }
                    else {
                        controller.setData(list.list.toMutableList())
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                }
            }
        })
    }
}
