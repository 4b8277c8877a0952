/*
 * Shows two rankings that the user switches between with two tabs, plus an optional banner above
 * them. onCreateV asks the view model for ranking data, wires the tab clicks and draws the first
 * tab. initObserver then fills both controllers on every model update, so switching tabs only
 * swaps which controller feeds the single recycler view. The selected tab is kept in sharetype,
 * which updateUI writes on each switch.
 */
package com.alnebex.app.ui.fenxiao

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.epoxy.controller.UserRankingLeftController
import com.alnebex.app.epoxy.controller.UserRankingRightController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.banner.Banner

class RealizationLeaderboardActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Current tab, 0 or 1; initListener passes its value to updateUI, so it decides the tab drawn
     * first.
     */
    var sharetype: Int = 0

    /**
     * Each controller lives as long as the activity and gets data on every update even while its
     * tab is hidden.
     */
    private val userRankingLeftController: UserRankingLeftController by lazy {
        UserRankingLeftController()
    }

    private val userRankingRightController: UserRankingRightController by lazy {
        UserRankingRightController()
    }

    private val themeTextColor: Int by lazy { ContextCompat.getColor(this, R.color.theme_text_color) }
    /**
     * Colour for the unselected tab label, while themeTextColor marks the selected one.
     */
    private val black333Color: Int by lazy { ContextCompat.getColor(this, R.color.color_5D5D5D) }
    override fun createVm() = MineViewModel()

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The result arrives later through liveData, which initObserver observes.
        vm?.getUserRanking()
        initListener()
        sTitle("分销客")
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_make_yz).singleClickListener {
            updateUI(1)
        }
        findViewById<LinearLayout>(R.id.ll_make_my).singleClickListener {
            updateUI(0)
        }
        updateUI(sharetype)
    }

    // 0 shows the invite ranking, 1 shows the commission ranking
    private fun updateUI(i: Int) {
        sharetype = i
        // Any value other than 0 or 1 is still stored in sharetype but leaves the screen
        // unchanged.
        when (i) {
            0 -> {
                findViewById<TextView>(R.id.tvCN1).text = "昵称"
                findViewById<TextView>(R.id.tvCN2).text = "人数"
                findViewById<TextView>(R.id.iv_make_my)?.visible()
                findViewById<TextView>(R.id.iv_make_yz)?.inVisible()
                findViewById<TextView>(R.id.tv_make_my).setTextColor(themeTextColor)
                findViewById<TextView>(R.id.tv_make_yz).setTextColor(black333Color)
                // Attaching the other controller replaces the list contents without another
                // request.
                findViewById<MyEpoxyRecyclerView>(R.id.mRecycler_view).setControllerAndBuildModels(userRankingLeftController)
            }
            1 -> {

                findViewById<TextView>(R.id.tvCN1).text = "昵称"
                findViewById<TextView>(R.id.tvCN2).text = "   收益金额"
                findViewById<TextView>(R.id.iv_make_yz)?.visible()
                findViewById<TextView>(R.id.iv_make_my)?.inVisible()
                findViewById<TextView>(R.id.tv_make_yz).setTextColor(themeTextColor)
                findViewById<TextView>(R.id.tv_make_my).setTextColor(black333Color)
                findViewById<MyEpoxyRecyclerView>(R.id.mRecycler_view).setControllerAndBuildModels(userRankingRightController)
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_realization_leaderboard
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<MineViewModel.MineUiModel> {
            override fun onChanged(model: MineViewModel.MineUiModel?) {
                model?.userRanking?.let {
                    // The lists are copied with toMutableList, and a missing list reaches setData
                    // as null.
                    userRankingRightController.setData(it.commissionRanking?.toMutableList())
                    userRankingLeftController.setData(it.inviteRanking?.toMutableList())

                    // The banner is shown only when banner_img is non-null and has at least one
                    // item; otherwise it is set to gone.
                    if (null != it.banner_img && it.banner_img.isNotEmpty()) {
                        findViewById<Banner>(R.id.mBanner).setVisibility(View.VISIBLE);
                        // Each update builds a new adapter, which replaces the one set on the
                        // banner before.
                        val adapter = MineBannerAdapter(this@RealizationLeaderboardActivity)
                        adapter.setData(it.banner_img)
                        findViewById<Banner>(R.id.mBanner).setAdapter(adapter)
                        // A tap opens the tapped item's url; a null item passes a null url to
                        // jump2NextPage.
                        adapter.setOnBannerItemClickListener { _, bean ->
                            this@RealizationLeaderboardActivity.jump2NextPage(bean?.url)
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        findViewById<Banner>(R.id.mBanner).gone()
                    }
                }
            }
        })

    }
}
