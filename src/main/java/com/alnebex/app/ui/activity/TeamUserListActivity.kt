/*
 * Shows a paged list of team users fetched through MineViewModel, with pull-to-refresh and
 * load-more. The currentPage field is shared between the request side and the LiveData observer.
 * Refresh and load set it before the request, and the observer reads it to decide whether to
 * replace or append the list.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.ShareUserResBean
import com.alnebex.app.epoxy.controller.ShareUserListController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_team_user_list.*

class TeamUserListActivity : BaseVmActivity<MineViewModel>() {
    // Page of the most recent request, 1-based. refresh() sets 0 and load() raises it to 1, and
    // each load-more then requests 2, 3 and onward.
    var currentPage = 1

    val controller: ShareUserListController by lazy {
        ShareUserListController()
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_team_user_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("团队列表")

        findViewById<View>(R.id.toolbarLine)?.gone()

        smartRefreshLayout.run {
            setOnRefreshListener {
                refresh()
            }
            setOnLoadMoreListener {
                load()
            }
        }
        recycler_view.run {
            setControllerAndBuildModels(controller)
        }
        controller.setRefreshLayout(smartRefreshLayout)



        refresh()

    }

    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage++
        getShareUserList()
    }

    private fun getShareUserList() {
        val map = hashMapOf<String, String>()
        // The page number is sent to the server under the key "p".
        map["p"] = currentPage.toString()

        vm?.run {
            getResellerTeamUser(map)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Page 1 replaces the list, fills the header and scrolls to the top. Later pages append.
        // showNoMore compares currentPage with bean.pages, so with pages = 3 the third load is the
        // last.
        vm?.liveData?.observe(this, { uiModel ->
            uiModel?.let {
                it.teamUserResBean?.let { bean ->
                    controller.showNoMore(currentPage, bean.pages)
                    if (currentPage > 1) {
                        controller.addData(bean.list)
                    } else {
                        controller.setData(bean.list?.toMutableList())
                        showTopView(bean)
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }

                }
            }
        })
    }

    // The header shows the team count, and its link opens guideUrl in a web view.
    fun showTopView(bean: ShareUserResBean) {
        mTvNum.text = bean.count
        mTvGo?.singleClickListener {
            startWebViewActivity(this, bean.guideUrl)
        }
    }
}
