/*
 * Shows match predictions in three tabs (comprehensive, football, basketball) above an optional
 * banner, loading each tab through the shared view model. onCreateV binds the views, wires the
 * clicks, attaches the adapter, reads the starting tab from the "currentIndex" string extra, then
 * draws the tab indicator and requests data. Tab clicks and startup both set currentPosition
 * before redrawing the indicator and calling a load method. Every result from either request
 * arrives through the one liveData observer, which fills or clears the list and the banner.
 */
package com.alnebex.app.ui.balls

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.banner.Banner
import android.content.Intent

class BallPredictionActivity : BaseVmActivity<MineViewModel>() {

    private lateinit var layoutComprehensive: LinearLayout
    private lateinit var layoutFootball: LinearLayout
    private lateinit var layoutBasketball: LinearLayout
    private lateinit var vIndicatorComprehensive: View
    private lateinit var vIndicatorFootball: View
    private lateinit var vIndicatorBasketball: View

    private lateinit var imageBack: ImageView




    private lateinit var rvBallPrediction: RecyclerView
    override fun createVm() = MineViewModel()

    /**
     * Tab index: 0 is comprehensive, 1 football, 2 basketball. It is not the API ball type, so tab
     * 1 sends type 0 and tab 2 sends type 1.
     */
    private var currentPosition = 0

    companion object {
        /** API 球类参数：0=足球，1=篮球 */
        private const val BALL_TYPE_FOOTBALL = 0
        private const val BALL_TYPE_BASKETBALL = 1
    }

    /**
     * Built on first use in onCreateV. A row with a non-empty analysisUrl opens that page.
     * Otherwise only report_status 1 opens the detail screen, passing the item id as "dpid"; any
     * other status shows a toast.
     */
    private val adapter: BallPredictionAdapter by lazy {
        BallPredictionAdapter { item ->
            if (item.analysisUrl.isNullOrEmpty()) {
                if (item.report_status == 1) {
                    val i = Intent(this, BallPredictionDetailActivity::class.java)
                    i.putExtra("dpid", item.id)
                    ActivityUtils.startActivity(i)
                } else {
                    ToastUtils.showShort("该比赛暂无报告")
                }
            } else {
                jump2NextPage(item.analysisUrl)
            }

        }
    }

    override fun getLayoutId() = R.layout.activity_ball_prediction
    override fun onCreateV(savedInstanceState: Bundle?) {
        bindViews()

        initClicks()

        rvBallPrediction.adapter=adapter

        // A missing or non-numeric extra gives tab 0, and "2" opens basketball. Values outside 0
        // to 2 are reset in loadDataForCurrentTab.
        val tabFromIntent = intent.getStringExtra("currentIndex")?.toIntOrNull() ?: 0
        currentPosition = tabFromIntent

        applyTabUi()
        loadDataForCurrentTab()
    }
    private fun bindViews() {
        layoutComprehensive = findViewById(R.id.layout_comprehensive)
        layoutFootball = findViewById(R.id.layout_football)
        layoutBasketball = findViewById(R.id.layout_basketball)

        vIndicatorComprehensive = findViewById(R.id.vIndicatorComprehensive)
        vIndicatorFootball = findViewById(R.id.vIndicatorFootball)
        vIndicatorBasketball = findViewById(R.id.vIndicatorBasketball)
        imageBack = findViewById(R.id.imageBack)
        rvBallPrediction = findViewById(R.id.rvBallPrediction)
    }
    private fun initClicks() {
        imageBack.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.imageBuy).singleClickListener{
            ActivityUtils.startActivity(BallPredictionMyBuyActivity::class.java)
        }
        layoutComprehensive.setOnClickListener {
            // Tapping the tab that is already active does nothing, so the list is not cleared and
            // fetched again.
            if (currentPosition != 0) {
                currentPosition = 0
                applyTabUi()
                // Clearing before the request keeps the previous tab's rows and banner off screen
                // while the new data loads.
                clearList()
                getZHData()
            }
        }
        layoutFootball.setOnClickListener {
            if (currentPosition != 1) {
                currentPosition = 1
                applyTabUi()
                clearList()
                getData(BALL_TYPE_FOOTBALL)
            }
        }
        layoutBasketball.setOnClickListener {
            if (currentPosition != 2) {
                currentPosition = 2
                applyTabUi()
                clearList()
                getData(BALL_TYPE_BASKETBALL)
            }
        }
    }
    private fun applyTabUi() {
        vIndicatorComprehensive.visibility = if (currentPosition == 0) View.VISIBLE else View.INVISIBLE
        vIndicatorFootball.visibility = if (currentPosition == 1) View.VISIBLE else View.INVISIBLE
        vIndicatorBasketball.visibility = if (currentPosition == 2) View.VISIBLE else View.INVISIBLE
    }

    private fun getData(type: Int) {
        // The type goes into the request map as a string, so football sends "0" and basketball
        // "1".
        vm?.getBallCompetitionList(HashMap<String,String>().apply {
            put("type",type.toString()) })
    }

    private fun getZHData() {
        vm?.getZHData()
    }

    private fun loadDataForCurrentTab() {
        when (currentPosition) {
            0 -> getZHData()
            1 -> getData(BALL_TYPE_FOOTBALL)
            2 -> getData(BALL_TYPE_BASKETBALL)
            else -> {
                // An extra such as "5" would leave every indicator hidden, so the tab falls back
                // to comprehensive and the indicator is redrawn.
                currentPosition = 0
                applyTabUi()
                getZHData()
            }
        }
    }
    fun clearList(){
        adapter.submitGroups(emptyList())


        // The scroll is posted so that it runs after the RecyclerView has taken the empty list.
        rvBallPrediction.post {
            rvBallPrediction.scrollToPosition(0)
        }
        findViewById<Banner>(R.id.mBanner).gone()
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()

        // Both requests post into the same liveData. Null data or a null ballCompetitionList
        // clears the screen and returns before the banner code, so the banner stays hidden.
        vm?.liveData?.observe(this, Observer { d ->
            val list = d?.ballCompetitionList ?: run {
                clearList()
                return@Observer
            }
            val dataList = list.dataList

            if (!dataList.isNullOrEmpty()) {
                adapter.submitGroups(dataList)
                // indexOfFirst gives -1 when no group is expanded, and that is raised to 0, the
                // top. An expanded group at index 3 scrolls to 3.
                val expandedIndex = dataList.indexOfFirst { it.isExpanded == 1 }.coerceAtLeast(0)
                rvBallPrediction.post {
                    rvBallPrediction.scrollToPosition(expandedIndex)
                }
            } else {
                clearList()
            }

            // The banner is handled apart from the list, so an empty list can still show a banner.
            // clearList hides the banner first, and this branch shows it again.
            if (!list.banner.isNullOrEmpty()){
                findViewById<Banner>(R.id.mBanner).visibility = View.VISIBLE
                // Each result builds a new banner adapter, and a tap on a banner item opens its
                // url.
                val mineBannerAdapter = MineBannerAdapter(this)
                mineBannerAdapter.setData(list.banner)
                findViewById<Banner>(R.id.mBanner).setAdapter(mineBannerAdapter)
                mineBannerAdapter.setOnBannerItemClickListener { _, bean ->
                    jump2NextPage(bean?.url)
                }
                mineBannerAdapter.notifyDataSetChanged()
            }else{
                findViewById<Banner>(R.id.mBanner).gone()
            }


        })
    }


}
