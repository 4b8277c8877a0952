/*
 * Shows an order's chat history as plain text rows, loaded page by page. load increments
 * currentPage and requests that page for the order doid. The observer appends each returned
 * message to mLlList and tells the refresh layout whether more pages remain. Pull-to-refresh is
 * turned off, so the list grows only through load-more.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.mvvm.vm.MineViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * story：订单的聊天记录（订单详情"查看聊天记录"）。TransBean：AValue 订单 doid，DValue 老师名，CValue 用户昵称。
 */
class ChatHistoryActivity : BaseVmActivity<MineViewModel>() {

    private var mTransBean: TransBean? = null
    /**
     * Starts at 0 so that the first load() call requests page 1.
     */
    private var currentPage = 0

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_chat_history

    override fun onCreateV(savedInstanceState: Bundle?) {
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        sTitle("${mTransBean?.dValue ?: ""}与${mTransBean?.cValue ?: ""}的聊天记录")
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener { load() }
        load()
    }

    private fun load() {
        // The page number is increased before the request, so each load-more asks for the next
        // unread page.
        currentPage++
        vm?.orderChatHistory(hashMapOf("doid" to mTransBean?.aValue.toString(), "p" to "$currentPage"))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.chatListHistoryBean?.let { bean ->
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                refreshLayout.finishLoadMore()
                // With pages = 3, the third load sets currentPage to 3; since 3 >= 3, the
                // no-more-data state turns on and load-more stops.
                refreshLayout.setNoMoreData(currentPage >= bean.pages)
                val layout = findViewById<LinearLayout>(R.id.mLlList)
                // Rows are only appended, never cleared, so each page is added below the earlier
                // ones.
                bean.list?.forEach { msg ->
                    layout.addView(TextView(this).apply {
                        // 图片消息显示图片地址
                        val content = msg.imagesURL?.takeIf { url -> url.isNotEmpty() } ?: msg.Content?.toString() ?: ""
                        text = "${msg.nickName ?: ""}  ${msg.createTime ?: ""}\n$content"
                        setPadding(40, 20, 40, 20)
                    })
                }
            }
        })
    }
}
