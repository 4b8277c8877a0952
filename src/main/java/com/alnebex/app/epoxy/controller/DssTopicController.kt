/*
 * Builds a topic feed: a header bound to the TalkNow bean, one row per topic, then an empty-data
 * or no-more footer. setData replaces the topics, addData appends a page, and showNoMore records
 * whether the last page was reached and settles the attached SmartRefreshLayout. topicList is
 * touched only under its own lock because AsyncEpoxyController builds models off the main thread.
 * showNoMore requests no rebuild, so its footer flag appears on the next build.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.TalkNow
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.epoxy.view.EmptyDataView_
import com.alnebex.app.epoxy.view.NoMoreView_
import com.alnebex.app.epoxy.view.qa.DssTopView_
import com.alnebex.app.epoxy.view.qa.DssTopicItemView_
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DssTopicController: AsyncEpoxyController() {
    private var currentPage = 1
    private val topicList = ArrayList<TopicItemBean>()
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var showNoMore = false
    private var talkBean: TalkNow? = null
    var emptyData = false
    private var listener: OnDDSClickListener? = null


    override fun buildModels() {
        DssTopView_()
            .id("dssTopView")
            .bean(talkBean)
            .block {
                listener ?.jumpTopicList()
            }
            .addTo(this)
        // Iterating a snapshot taken under the lock keeps a concurrent addData or setData from
        // changing the list mid-build.
        synchronized(topicList) { ArrayList(topicList) }.forEachIndexed { index, item ->
            DssTopicItemView_()
                .id("dssTopicItemView" +index)
                .bean(item)
                .block { itemBean ->
                    listener ?.jumpTopicDetails(itemBean)
                }
                .addTo(this)
        }

        if (emptyData) {
            // The time-based id changes on every build, so the footer never keeps the previous
            // build's id.
            EmptyDataView_().id("emptyDataView" + System.currentTimeMillis())
                .addTo(this)
        } else if (showNoMore) {
            NoMoreView_().id("noMoreView" + System.currentTimeMillis())
                .addTo(this)
        }
    }

    fun setTalkBean(bean: TalkNow) {
        this.talkBean = bean
        requestModelBuild()
    }

    fun setRefreshLayout(smartRefreshLayout: SmartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout
    }

    fun showNoMore(current: Int, totalPagerSize: Int) {//总页数
        currentPage = current
        // For example, current 3 of 3 pages sets the flag and stops load-more, while current 2 of
        // 3 keeps loading enabled.
        showNoMore =currentPage >= totalPagerSize
        if (showNoMore){
            smartRefreshLayout?.setNoMoreData(true)
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        }else{
            smartRefreshLayout?.setNoMoreData(false)
            smartRefreshLayout?.finishLoadMore()
        }
        if (smartRefreshLayout?.isRefreshing == true) {
            smartRefreshLayout?.finishRefresh()
        }
    }

    fun addData(list: List<TopicItemBean>? = null) {
        // A null or empty page changes nothing and triggers no rebuild.
        if (list != null && list.isNotEmpty()) {
            synchronized(topicList) { topicList.addAll(list) }
            emptyData = false
            requestModelBuild()
        }
    }

    fun setData(list: List<TopicItemBean>? = null) {
        synchronized(topicList) { topicList.clear() }
        // Empty input clears the list and switches the footer to the empty-data view.
        if (list == null || list.isEmpty()) {//没有数据，显示没有数据UI
            emptyData = true
            requestModelBuild()
        } else {
            emptyData = false
            synchronized(topicList) { topicList.addAll(list) }
            requestModelBuild()
        }
    }

    interface OnDDSClickListener {
        fun jumpTopicList()
        fun jumpTopicDetails(bean: TopicItemBean)
    }
    fun setOnDDSClickListener(listener: OnDDSClickListener) {
        this.listener = listener
    }
}
