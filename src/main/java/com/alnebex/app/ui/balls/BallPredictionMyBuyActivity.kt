/*
 * Shows the user's purchased ball predictions as a grouped list under two tabs, with position 0
 * tied to the football layout and 1 to the basketball layout. Startup binds the views, attaches
 * the adapter, wires the clicks, reads the starting tab from the intent and requests data. The
 * observer then fills the adapter or shows the empty state. The shared currentPosition field
 * drives both the tab indicators and the "type" value sent with each request.
 */
package com.alnebex.app.ui.balls

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import java.util.HashMap

class BallPredictionMyBuyActivity : BaseVmActivity<MineViewModel>() {
    lateinit var rvMyBallPrediction: RecyclerView

    private lateinit var layoutFootball: LinearLayout
    private lateinit var layoutBasketball: LinearLayout
    private lateinit var vIndicatorFootball: View
    private lateinit var vIndicatorBasketball: View
    private lateinit var imageBack: ImageView

    /**
     * Tab index, either 0 or 1. It picks which indicator is visible and is sent as the request's
     * "type".
     */
    private var currentPosition = 0
    private lateinit var layoutEmptyState: LinearLayout

    // 点击已出报告的场次时进入详情页
    private val adapter by lazy {
        // The adapter is created lazily on first access. A session click only opens the detail
        // screen when report_status is 1, and the session id is passed under the "dpid" key.
        BallPredictionAdapter { session ->
            if (session.report_status == 1) {
                val intent = Intent(this@BallPredictionMyBuyActivity, BallPredictionDetailActivity::class.java)
                intent.putExtra("dpid", session.id)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    override fun createVm(): MineViewModel = MineViewModel()

    override fun onCreateV(savedInstanceState: Bundle?) {
        bindViews()
        rvMyBallPrediction.adapter = adapter
        initClicks()
        applyTabUi()

        // The extra arrives as a string, so "1" opens the basketball tab and a missing extra falls
        // back to 0. A non-numeric value makes toInt throw.
        val index = intent.getStringExtra("currentIndex")?.toInt() ?: 0
        currentPosition = index

        // Re-applies the indicators now that currentPosition holds the index from the intent.
        applyTabUi()
        getData()
    }

    private fun bindViews() {
        layoutFootball = findViewById(R.id.layout_football)
        layoutBasketball = findViewById(R.id.layout_basketball)
        vIndicatorFootball = findViewById(R.id.vIndicatorFootball)
        vIndicatorBasketball = findViewById(R.id.vIndicatorBasketball)
        imageBack = findViewById(R.id.imageBack)
        rvMyBallPrediction = findViewById(R.id.rvMyBallPrediction)
        layoutEmptyState = findViewById(R.id.layoutEmptyState)
    }

    private fun initClicks() {
        imageBack.singleClickListener { finish() }

        layoutFootball.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so no duplicate request is
            // sent.
            if (currentPosition != 0) {
                currentPosition = 0
                applyTabUi()
                // Empties the list before the new request so the old tab's groups are not shown
                // while it loads.
                clearList()
                getData()
            }
        }

        layoutBasketball.setOnClickListener {
            if (currentPosition != 1) {
                currentPosition = 1
                applyTabUi()
                clearList()
                getData()
            }
        }
    }

    private fun applyTabUi() {
        vIndicatorFootball.visibility = if (currentPosition == 0) View.VISIBLE else View.INVISIBLE
        vIndicatorBasketball.visibility = if (currentPosition == 1) View.VISIBLE else View.INVISIBLE
    }

    private fun getData() {
        showListLoading()
        val map = HashMap<String, String>()
        // With currentPosition 1, the map sent is {type=1}.
        map["type"] = currentPosition.toString()
        vm?.getMyBallCompetitionList(map)
    }

    /**
     * Despite its name, this shows no spinner; it only swaps the empty layout for the list.
     */
    fun showListLoading() {
        layoutEmptyState.visibility = View.GONE
        rvMyBallPrediction.visibility = View.VISIBLE
    }

    fun showEmptyState() {
        layoutEmptyState.visibility = View.VISIBLE
        rvMyBallPrediction.visibility = View.GONE
    }

    fun clearList() {
        adapter.submitGroups(emptyList())
        // The scroll is posted so it runs after the RecyclerView has processed the emptied data.
        rvMyBallPrediction.post {
            rvMyBallPrediction.scrollToPosition(0)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Runs on every liveData emission while this activity is at least started.
        vm?.liveData?.observe(this) {
            try {
                val response = it?.ballMyCompetitionList
                // 1. 数据为空：直接返回顶部
                if (response?.dataList.isNullOrEmpty()) {
                    clearList()
                    showEmptyState()
                } else {
                    showListLoading()
                    // 2. 更新数据
                    response?.dataList?.let { list -> adapter.submitGroups(list) }
                    // 3. 核心逻辑：查找第一个展开分组的索引
                    val firstExpandedPos = response?.dataList
                        ?.indexOfFirst { item -> item.isExpanded == 1 }
                        ?: -1

                    // 4. 滚动定位
                    val targetPos = if (firstExpandedPos >= 0) firstExpandedPos else 0
                    // Posted so the scroll runs after the submitted groups are laid out. For
                    // example, isExpanded values [0,1,1] scroll to position 1, and no expanded
                    // group scrolls to position 0.
                    rvMyBallPrediction.post {
                        rvMyBallPrediction.scrollToPosition(targetPos)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
    override fun getLayoutId() = R.layout.activity_ball_prediction_my_buy
}
