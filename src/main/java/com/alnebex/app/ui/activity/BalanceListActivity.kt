/*
 * Shows the user's balance together with a paged list of finance records, split across two tabs.
 * Each tab maps to a numeric type code held in mCurrentIndex. A tab click restyles the tabs and
 * calls refresh, which resets the page counter. load then asks MineViewModel for a page of
 * records. The observer either replaces or extends the BalanceController data, depending on
 * currentPage. The starting tab is chosen from a TransBean passed in the intent under "data".
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.BalanceController
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startTopUpActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.MineViewModel.MineUiModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.HashMap

class BalanceListActivity : BaseVmActivity<MineViewModel?>() {

    /**
     * Stays null when the extra is missing or is not a TransBean, and then the second tab is
     * selected.
     */
    private var mTransBean: TransBean? = null  // 交易记录实体

    /**
     * Starts on the first tab's code without restyling, so a click on mLlIndex1 is ignored until
     * another tab has been chosen.
     */
    private var mCurrentIndex = 1035 //0x040b
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()

        //获取上一个界面的传值
        try {
            // A missing extra makes the cast throw, and a wrong type does too. The catch below
            // swallows it and leaves mTransBean null.
            mTransBean = getIntent().getSerializableExtra("data") as TransBean
        } catch (e: Exception) {
        }

        showViewLoadSir(findViewById(R.id.mTempLayout));
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 every time the screen returns to the foreground, for example after coming
        // back from the top-up screen.
        refresh()
    }
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("余额")

        findViewById<View?>(R.id.toolbarLine)?.gone()
        findViewById<MyTextView?>(R.id.tv_text)!!.text = G_BALANCE

        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }

        controller.setRefreshLayout(smartRefreshLayout)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)!!.setControllerAndBuildModels(controller)

        initListener()

        // The top-up button is hidden while isAuditSwitch() is true.
        if (isAuditSwitch()) {
            findViewById<MyTextView>(R.id.go_pay)!!.gone()
        } else {
            findViewById<MyTextView>(R.id.go_pay)!!.visible()
        }

        // Uses performClick so the listeners from initListener run; they must be set first or
        // these clicks would do nothing. aValue "1" selects the 1035 tab, and any other value or
        // no TransBean selects the 24 tab, which restyles and refreshes.
        if (mTransBean != null) {
            if (mTransBean!!.aValue == "1") {
                findViewById<MyLinearLayout?>(R.id.mLlIndex1)!!.performClick()
            } else {
                findViewById<MyLinearLayout?>(R.id.mLlIndex2)!!.performClick()
            }
        } else {
            findViewById<MyLinearLayout?>(R.id.mLlIndex2)!!.performClick()
        }
    }

    private fun initListener() {
        findViewById<MyLinearLayout?>(R.id.mLlIndex1)!!.setOnClickListener {
            if (mCurrentIndex != 1035) {
                mCurrentIndex = 1035
                switchIndex()
            }
        }

        findViewById<MyLinearLayout?>(R.id.mLlIndex2)!!.setOnClickListener {
            if (mCurrentIndex != 24) {
                mCurrentIndex = 24
                switchIndex()
            }
        }

        findViewById<MyTextView?>(R.id.go_pay)?.singleClickListener {
            startTopUpActivity(ActivityUtils.getTopActivity(), 0)
        }
    }

    /**
     * The starting value is never sent, because refresh resets it to 0 before the first request.
     */
    var currentPage = 1 // 当前页
    /**
     * refresh sets 0, and load raises it to 1 before requesting, so p=1. Each later load-more then
     * sends p=2, 3 and so on.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        currentPage += 1
        getBalanceList()
    }

    private fun getBalanceList() {
        val map: MutableMap<String?, String?> = HashMap<String?, String?>()
        // The request carries the current tab's code as "type" and the page number as "p".
        map["type"] = mCurrentIndex.toString()
        map["p"] = currentPage.toString()

        getVm()?.getUserFinanceLog(map as MutableMap<String, String>)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, object : Observer<MineUiModel?> {
            override fun onChanged(model: MineUiModel?) {
                val balanceListBean = model?.balanceListBean
                if (balanceListBean != null) {
                    hideViewLoadSir();
                    findViewById<MyFrameLayout?>(R.id.mTempLayout)?.gone()

                    // Passes the current page and the server's total page count so the controller
                    // can decide whether more pages remain.
                    controller.showNoMore(currentPage, balanceListBean.pages)
                    // Page 1 replaces the list, and any later page is appended. The shared
                    // currentPage therefore has to still match the page this response answers.
                    if (currentPage > 1) {
                        controller.addData(balanceListBean.list)
                    } else {
                        controller.setData(balanceListBean.list)
                        // The scroll is posted so it runs after the new data has been laid out,
                        // which brings a refreshed list back to its top.
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)!!.post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                        }
                    }
                }
            }

        })
    }

    /**
     * Created lazily on first use in onCreateV, where it is bound to the refresh layout and the
     * recycler view.
     */
    internal val controller: BalanceController by lazy {
        BalanceController()
    }

    /**
     * The selected tab gets purple 17sp text and a visible underline, while the other gets grey
     * 15sp text. Its underline is INVISIBLE rather than GONE, so it keeps its space. The list then
     * restarts at page 1 for the new type.
     */
    private fun switchIndex() {
        findViewById<MyTextView?>(R.id.mTvIndexTop1)!!.setTextColor(
            Color.parseColor(if (mCurrentIndex == 1035) "#ff7049f3" else "#666666")
        )
        findViewById<MyTextView?>(R.id.mTvIndexTop1)!!.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            (if (mCurrentIndex == 1035) 17 else 15).toFloat()
        )
        findViewById<MyImageView?>(R.id.mIvIndexBottom1)!!.visibility =
            if (mCurrentIndex == 1035) View.VISIBLE else View.INVISIBLE

        findViewById<MyTextView?>(R.id.mTvIndexTop2)!!.setTextColor(
            Color.parseColor(if (mCurrentIndex == 24) "#ff7049f3" else "#666666")
        )
        findViewById<MyTextView?>(R.id.mTvIndexTop2)!!.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            (if (mCurrentIndex == 24) 17 else 15).toFloat()
        )
        findViewById<MyImageView?>(R.id.mIvIndexBottom2)!!.visibility =
            if (mCurrentIndex == 24) View.VISIBLE else View.INVISIBLE

        refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_balance_list
    }
}
