/*
 * Shows a refreshable list of learning items for the TransBean passed in the "data" intent extra,
 * and opens a tapped item's URL in a web view. fetchData reads that bean, shows the loading view
 * and calls refresh, which asks PlateViewModel for the list. The liveData observer hides the
 * loading view and hands the result to BasicLearnController.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.BasicLearnItemBean
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.BasicLearnController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BasicLearnActivity : BaseVmActivity<PlateViewModel>() {
  /**
   * Set in fetchData; aValue and bValue become request parameters, and cValue becomes the toolbar
   * title.
   */
  private var mTransBean: TransBean? = null

  override fun getLayoutId(): Int {
    return R.layout.activity_basic_learn
  }

  override fun fetchData() {
    super.fetchData()
    val layout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
    showViewLoadSir(layout)
    mTransBean = this.intent.getSerializableExtra("data") as TransBean?
    if (mTransBean == null) {
      ToastUtils.showShort("数据异常")
      finish()
    }
    refresh()
  }

  override fun onCreateV(savedInstanceState: Bundle?) {
    sTitle(mTransBean?.cValue.toString())
    findViewById<View>(R.id.toolbarLine)?.gone()
    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
      refresh()
    }
    // load() sends no page parameter, so load-more just closes its indicator straight away.
    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
      findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }
    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
    controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
    controller.setBlock {
      startWebViewActivity(this, it.url)
    }
  }

  /**
   * Lazy, so the recycler, refresh layout and click block all use one controller instance.
   */
  private val controller: BasicLearnController by lazy {
    BasicLearnController()
  }

  override fun createVm(): PlateViewModel {
    return PlateViewModel()
  }

  override fun initObserver() {
    super.initObserver()
    getVm()?.liveData?.observe(this, Observer {
      it?.let {
        // Only a non-null basicLearnListBean clears the loading view; other liveData updates are
        // ignored here.
        it.basicLearnListBean?.let {
          hideViewLoadSir()
          controller.showNoMore(1, 1)
          controller.setData(it as MutableList<BasicLearnItemBean>)
          // Posting waits until the new models are laid out, so the list then scrolls back to the
          // top.
          findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
          }
        }
      }
    })
  }

  fun refresh() {
    load()
  }

  fun load() {
    val map: MutableMap<String, String> = HashMap()
    // Each refresh sends the same two parameters taken from mTransBean.
    map["termid"] = mTransBean?.aValue.toString()
    map["param"] = mTransBean?.bValue.toString()
    getVm()?.getBasicLearnList(map)
  }

}
