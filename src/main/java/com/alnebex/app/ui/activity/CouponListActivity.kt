/*
 * Shows a paged coupon list with two tabs: the user's own coupons and all exchangeable coupons.
 * Refresh resets the page counter to 0 and load increments it before each request, so requests
 * start at p=1. The observer on the view model's live data uses that counter to decide whether to
 * replace or append items. Tapping a coupon either jumps to a page by its page_type or, on the all
 * tab, opens a confirmation dialog whose callback asks for an exchange. A successful exchange
 * closes the dialog and switches back to the user's tab by clicking it.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.DownLoadBookDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.NewCouponListController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CouponListActivity : BaseVmActivity<MineViewModel>() {

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_coupon_list
    /**
     * Once load has run this is the page number last requested, starting at 1; 0 only means
     * nothing has been requested since the last reset.
     */
    private var currentPage = 0

    /**
     * Sent as "isall" ("1" or "0") with every list request, and it decides whether tapping an item
     * without page_type opens the exchange dialog.
     */
    var isAll = false

    private var mTransBean: TransBean? = null
    private var from: String? = null

    private val controller by lazy {
        NewCouponListController()
    }
    private val themeTextColor by lazy {
        ContextCompat.getColor(this, R.color.theme_text_color)
    }

    private val black333Color by lazy {
        ContextCompat.getColor(this, R.color.color_5D5D5D)
    }

    override fun fetchData() {
        super.fetchData()
        intent.getSerializableExtra("data")?.let {
            mTransBean = it as TransBean
            // When aValue is "1" the activity opens on the all-coupons tab. updateUI already calls
            // refresh, so returning here avoids a second request; otherwise refresh loads the
            // user's coupons with isAll still false.
            if (mTransBean?.aValue == "1") {
                updateUI(true)
                return
            }
        }
        refresh()
    }

    fun refresh() {
        currentPage = 0
        load()
    }

    fun load() {
        // The page is incremented before the request. After refresh the first call sends p=1, and
        // with pages 1 and 2 loaded a load-more sends p=3.
        currentPage++
        getCouponList()
    }

    private fun getCouponList() {
        val hashMap = HashMap<String, String>()
        hashMap["type"] = "0"
        hashMap["isall"] = if (isAll) "1" else "0"
        hashMap["p"] = "$currentPage"

        getVm()?.getUserCoupon(hashMap)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, Observer {
            it?.couponListBean?.let { page ->
                controller.showNoMore(currentPage, page.pages)

                // currentPage has already advanced when the response arrives, so page 1 replaces
                // the list and later pages append. The scroll is posted so it runs after the new
                // models are laid out.
                if (currentPage > 1) {
                    controller.addData(page.list)
                } else {
                    controller.setData(page.list)
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(
                            0
                        )
                    }
                }
                page?.desc?.let { item ->
                    findViewById<MyTextView>(R.id.tv_hint).text = item
                }
            }
            // A true value means the exchange succeeded. performClick on ll_mine runs
            // updateUI(false), which switches to the user's tab and reloads from page 1.
            it?.exchangeBuyCouponBean?.let { item ->
                if (item) {
                    downLoadBookDialog.dismiss()
                    ToastUtils.showShort("兑换成功")
                    findViewById<LinearLayout>(R.id.ll_mine).performClick()
                }
            }
        })
    }

    //下载书籍的Dialog
    private val downLoadBookDialog by lazy {
        DownLoadBookDialog(this)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("优惠券")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(
            controller
        )

        from = intent?.getStringExtra("from")

        controller.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        controller.setBlock {
            checkCouponItem(it)
        }
        initListener()
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_more).singleClickListener {
            updateUI(true)
        }

        findViewById<LinearLayout>(R.id.ll_mine).singleClickListener {
            updateUI(false)
        }
    }


    /**
     * The parameter shadows the field. The field is assigned before refresh so the request carries
     * the new tab's "isall" value; reversing those two lines would fetch the previous tab's list.
     */
    private fun updateUI(isAll: Boolean) {
        if (isAll) {
            findViewById<TextView>(R.id.tv_more_line)?.visible()
            findViewById<TextView>(R.id.tv_mine_line)?.inVisible()
            findViewById<TextView>(R.id.tv_more).setTextColor(themeTextColor)
            findViewById<TextView>(R.id.tv_mine).setTextColor(black333Color)
        } else {
            findViewById<TextView>(R.id.tv_mine_line)?.visible()
            findViewById<TextView>(R.id.tv_more_line)?.inVisible()
            findViewById<TextView>(R.id.tv_mine).setTextColor(themeTextColor)
            findViewById<TextView>(R.id.tv_more).setTextColor(black333Color)
        }
        controller.setIsAll(if (isAll) 1 else 0)
        this.isAll = isAll
        refresh()
    }


    private fun checkCouponItem(item: CouponItemBean) {
        // Items without page_type are exchangeable coupons, and on the user's tab tapping them
        // does nothing.
        if (item.page_type.isNullOrEmpty()) {
            if (isAll) {
                downLoadBookDialog.show()
                val message = "面值${item.type_money}元，兑换需${item.credit}易铢\n是否兑换？"
                downLoadBookDialog.setData("兑换优惠券", message)
                downLoadBookDialog.setButton("确认兑换")
                downLoadBookDialog.setCallback {
                    // The exchange request identifies the coupon by its sbid and sends "flag" and
                    // "exchange" as "1". The result returns through exchangeBuyCouponBean in the
                    // observer.
                    val hashMap = HashMap<String, String>()
                    hashMap["ids"] = item.sbid.toString()
                    hashMap["flag"] = "1"
                    hashMap["exchange"] = "1"
                    getVm()?.exchangeBuyCoupon(hashMap)
                }
            }
        } else {
            jump2NextPage(item.page_type)
        }
    }

}
