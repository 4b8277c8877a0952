/*
 * Lists videos in a two-column staggered grid, filtered by a term picked from a horizontal strip,
 * an optional tag and a typed keyword, with pull-to-refresh and load-more paging. Every list
 * request goes through getCaseList, which builds a parameter map from the shared fields termId,
 * currentNo, selectId, isSave, the search box text and currentPage, and hands it to the
 * BookViewModel. Results come back through the single LiveData observer set up in initObserver.
 * Tapping a video fetches its details; a free item opens the player, and any other item first
 * creates an order whose payWay decides between the player and a credit payment dialog. A separate
 * membership purchase runs through buyVip, startPay and getPayMsg on CommonViewModel, and a
 * PaySuccess event ends it by opening the player for the pending order kept in examinationBean.
 */
package com.alnebex.app.ui.xuexi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.adapter.AnLiSelectAdapter
import com.alnebex.app.adapter.HorizontalAdapter
import com.alnebex.app.adapter.HorizontalHistoryAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.SearchHistory
import com.alnebex.app.bean.TitleBean
import com.alnebex.app.bean.user.Price
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.dialog.YiZhuPayDialog
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.Tagnum
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.EViodeoController
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.ui.activity.ResellerBalanceListActivity
import com.alnebex.app.ui.activity.VideoPlayerActivity
import com.alnebex.app.util.PayUtils
import com.alnebex.app.util.ShushuUtils
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_video_lists.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for three strips: the term strip (onItemClick), the history strip
 * (onHistoryItemClick) and the tag selection (onSelectItemClick).
 */
class VideoListsActivity : BaseVmActivity<BookViewModel>(), HorizontalAdapter.OnItemClickListener,
    HorizontalHistoryAdapter.OnItemClickListener, AnLiSelectAdapter.OnItemClickListener {
    lateinit var adapter: HorizontalAdapter
    val termItems = ArrayList<TitleBean>()
    val historyItems = ArrayList<SearchHistory>()

    /**
     * This is a 1-based page number: refresh sets it to 1 and load increments it. The observer
     * appends results for any page above 1 and replaces the list for page 1.
     */
    private var currentPage = 0
    /**
     * This is the index of the selected entry in termItems. While it is 0, getCaseList adds
     * isTui=1, and since it starts at 0, the first load includes that flag.
     */
    var currentNo = 0
    /**
     * This starts as the stored term id and is replaced by the tapped term's value in onItemClick.
     */
    var termId = getG_STERM_ID(this)
    /**
     * When this is null, no tagId is sent. onSelectItemClick sets it from tags, or clears it for
     * position -1.
     */
    var selectId: String? = null
    var tags: ArrayList<Tagnum>? = null
    /**
     * This is sent as islog only when it equals 1. Any other value leaves the key out.
     */
    var isSave = 0
    lateinit var historyAdapter: HorizontalHistoryAdapter
    /**
     * This holds the order returned by createCaseOrder, so the credit dialog callback and
     * paySuccess can open the player for it. goVideoView sets it back to null.
     */
    private var examinationBean: CreateDownloadOrderBean? = null
    private val yiZhuPayDialog: YiZhuPayDialog? by lazy {
        YiZhuPayDialog.getInstance(this)
    }
    lateinit var selectAdapter: AnLiSelectAdapter
    private val controller: EViodeoController by lazy { EViodeoController() }
    /**
     * This is built directly rather than through createVm. It serves the membership purchase calls
     * only.
     */
    private val commonViewModel = CommonViewModel()
    private var checkCoupon: CouponItemBean? = null

    private val imgVipDialog: ImageVipDialog by lazy { ImageVipDialog(this) }
    private val payDialogHy: PayDialogHy? by lazy { PayDialogHy.getInstance(this) }
    /**
     * The isRegistered check keeps a second register call from reaching EventBus. Exceptions from
     * registration or from initView are caught and dropped.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)
            initView()
        } catch (e: Exception) {

        }
    }

    /**
     * Loads page 1 with the current filters.
     */
    override fun fetchData() {
        refresh()
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    /**
     * Unregisters before super.onDestroy, matching the registration in onCreateV, so the bus no
     * longer delivers PaySuccess to a destroyed screen.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    private fun initView() {
        commonImgBack.singleClickListener {
            finish()
        }
        // The grid starts with two columns. The observer may switch it to one column when the
        // first page comes back empty.
        recycler_view.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        recycler_view.setControllerAndBuildModels(controller)
        // The controller hands back the tapped BookItemsBean. That item starts the details
        // request, whose result the observer turns into either playback or an order.
        controller.setBlock {
            getInfo(it)
        }

        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        controller.setRefreshLayout(smartRefreshLayout)

        // Only the IME search action starts a search; other actions and key-up events fall
        // through.
        et_search_book.setOnEditorActionListener { v, actionId, event ->
            if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    if (actionId==EditorInfo.IME_ACTION_SEARCH){
                        KeyboardUtils.hideSoftInput(this)
                        val s = et_search_book.text.toString().trim()
                        // Here the limit is checked on the trimmed text. With 11 or more
                        // characters a toast is shown and no request is made. With 10 or fewer,
                        // refresh resets to page 1, and getCaseList reads the box again.
                        if (s.length>10){
                            ToastUtils.showLong("您输入的关键字太长了")
                        }else{
                            refresh()
                        }
                    }

                }
            }
            // Returning false reports the event as not consumed, so the default IME handling still
            // runs.
            return@setOnEditorActionListener false
        }

        // Shows or hides the history strip each time it is tapped.
        iv_history.setOnClickListener {
            if (rv_history.visibility == View.VISIBLE){
                rv_history.visibility = View.GONE
            }else{
                rv_history.visibility = View.VISIBLE
            }

        }

        iv_sc.setOnClickListener {
            startSearchActivity(this, "4")
        }
        // Clears both lists before they are filled, so running initView again does not duplicate
        // entries.
        termItems.clear()
        historyItems.clear()


        rv_term.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_history.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Position 0 of this list is the entry for which getCaseList sends isTui, because
        // currentNo starts at 0.
        termItems.addAll(ShushuUtils().getSaveShushu(getG_STERM_ID(this), getG_STERM_NAME(this),"推荐"))

        adapter = HorizontalAdapter(this, termItems, this)
        rv_term.adapter = adapter

        historyAdapter = HorizontalHistoryAdapter(this, historyItems, this)
        rv_history.adapter = historyAdapter
        // Seeds the history strip from the names held in MyApplication.fixedSizeList, wrapping
        // each one in a SearchHistory.
        if (MyApplication.fixedSizeList.getAll().isNotEmpty()){
            for (s in MyApplication.fixedSizeList.getAll()) {
                val searchHistory = SearchHistory()
                searchHistory.name = s
                historyItems.add(searchHistory)
            }
            historyAdapter.notifyDataSetChanged()
        }

        StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
    }

    private fun getInfo(it: BookItemsBean) {
        getBookInfo(it)
    }

    private fun getBookInfo(it: BookItemsBean) {
        val map = HashMap<String, String>()
        // The !! makes this throw if the tapped item has no NID, before any request is sent.
        map["nid"] = it.NID!!
        vm?.getBookDetails(map)
    }

    /**
     * One LiveData carries several optional payloads. Each non-null one is handled on its own, so
     * a single emission can update the list, act on details and act on an order.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.run {
            liveData?.observe(this@VideoListsActivity, Observer {
                it?.videoListBean?.run {
                    // Both indicators are finished on every list result, so whichever of refresh
                    // or load-more started the request is ended.
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                    controller.showNoMore(currentPage, pages)
                    // For example, page 1 replaces the controller's data and scrolls to the top,
                    // while page 2 is appended below the existing items.
                    if (currentPage > 1) {
                        controller.addData(list)
                    } else {
                        // A non-empty first page uses two columns, and an empty one uses a single
                        // column.
                        if (list?.isNotEmpty() == true) {
                            recycler_view.setLayoutManager(
                                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                            )
                        }else {
                            recycler_view.setLayoutManager(
                                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                            )
                        }
                        controller.setData(list.toMutableList())
                        // The scroll is posted so it runs after the new models are laid out. The
                        // safe call covers the view being gone by then.
                        recycler_view.post {
                            recycler_view?.scrollToPosition(0)
                        }
                    }
                }
                it?.bookDetailsBean?.run {
                    // Only an isFree value of exactly "1" opens the player directly. Any other
                    // value, including null, goes through createCaseOrder.
                    if (info?.isFree == "1") {
                        goVideoView(info?.NID.toString(), info?.termID.toString())
                    } else {
                        createCaseOrder(this)
                    }
                }
                it?.createCaseOrderBean?.let { bean ->
                    examinationBean = bean
                    // A payWay of "1" shows the credit dialog. A payWay of "0", any other value or
                    // null opens the player directly.
                    if (bean.payWay != null) {
                        when (bean.payWay) {
                            "0" -> {
                                goVideoView(bean.NID.toString(), bean.termID.toString())
                            }
                            "1" -> {
                                yiZhuPayDialog?.show()
                                yiZhuPayDialog?.setData(bean.needCredit.toString(), bean.credit.toString())
                                yiZhuPayDialog?.setPayCallback {
                                    // If needCredit is 30 and credit is 20, the recharge screen
                                    // opens. If needCredit is 20 and credit is 30, the credit
                                    // payment runs. A null in either value makes the !! throw.
                                    if (bean.needCredit!!.toDouble() > bean.credit!!.toDouble()) {
                                        goChongZhi(bean)
                                    } else {
                                        // The payment callback reads examinationBean instead of
                                        // bean. Only a true result dismisses the dialog and opens
                                        // the player; false leaves the dialog open.
                                        PayUtils().payYiZhu(this@VideoListsActivity, examinationBean?.NID.toString()) {
                                            if (it) {
                                                yiZhuPayDialog?.dismiss()
                                                goVideoView(examinationBean?.NID.toString(), examinationBean?.termID.toString())
                                            }
                                        }
                                    }

                                }
                                yiZhuPayDialog?.setHYCallback {
                                    this@VideoListsActivity.jump2NextPage("83&3")
                                }
                            }
                            else -> {
                                goVideoView(bean.NID.toString(), bean.termID.toString())
                            }
                        }
                    } else {
                        goVideoView(bean.NID.toString(), bean.termID.toString())
                    }
                }

            })

        }
    }
    /**
     * Passes the order's current credit as aValue to ResellerBalanceListActivity.
     */
    private fun goChongZhi(order: CreateDownloadOrderBean) {

        val intent = Intent(this, ResellerBalanceListActivity::class.java)
        val transBean =
            TransBean()
        transBean.aValue = order.credit.toString()
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(this, intent)
    }

    /**
     * Packs nid into aValue and termID into bValue with an empty cValue, the layout
     * VideoPlayerActivity receives under "data". It then clears examinationBean, which ends the
     * pending order.
     */
    private fun goVideoView(nid: String, termID: String) {
        val intent = Intent(this, VideoPlayerActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = nid
        transBean.bValue = termID
        transBean.cValue = ""

        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
        examinationBean = null
    }

    fun refresh() {
        currentPage = 1
        getCaseList()
    }

    /**
     * The page is incremented before the request. If getCaseList throws, the exception is dropped
     * and currentPage keeps the new value.
     */
    fun load() {
        currentPage++
        try {
            getCaseList()
        } catch (e: Exception) {
        }
    }

    /**
     * With the first term, no tag, an empty box and page 1, the map holds termId, isTui=1, type=2,
     * kind=1 and p=1.
     */
    private fun getCaseList() {
        val map = HashMap<String, String>()
        map["termId"] = termId
        if (currentNo == 0) {
            map["isTui"] = "1"
        }
        map["type"] = "2"
        map["kind"] = "1"
        if (selectId != null) {
            map["tagId"] = selectId.toString()
        }

        if (isSave == 1) {
            map["islog"] = isSave.toString()
        }
        val trim = et_search_book.text.toString().trim()
        if (!TextUtils.isEmpty(trim)) {
            map["keywords"] = trim
            // This is an exact match against the names in the history list. A keyword that
            // equals a stored name counts as already saved and is not added again.
            if (historyItems.none { it.name == trim }){
                // The history list is rebuilt from fixedSizeList after addData, so the strip shows
                // exactly what MyApplication now holds, in its order.
                MyApplication.addData(trim)
                historyItems.clear()
                for (s in MyApplication.fixedSizeList.getAll()) {
                    val searchHistory = SearchHistory()
                    searchHistory.name = s
                    historyItems.add(searchHistory)
                }
                // A new adapter is attached instead of notifying the old one. This replaces the
                // historyAdapter field used elsewhere.
                historyAdapter = HorizontalHistoryAdapter(this, historyItems, this)
                rv_history.adapter = historyAdapter
            }

        }
        // Reads currentPage, which refresh or load has already set before this call.
        map["p"] = currentPage.toString()

        vm?.getVideoList(map)
    }


    private fun createCaseOrder(bookDetailsBean: BookDetailsBean?) {
        val map = HashMap<String, String>()
        map["nid"] = bookDetailsBean?.info?.NID.toString()
        map["termID"] = bookDetailsBean?.info?.termID.toString()
        vm?.createCaseOrder(map)
    }

    /**
     * Switches the term and reloads from page 1. Tapping position 0 brings the isTui flag back.
     */
    override fun onItemClick(position: Int) {
        currentNo = position
        termId = termItems[position].value.toString()
        refresh()
    }


    /**
     * Ignores position and joins the names of every history entry whose click flag is set,
     * separated by "、". For example, clicked entries A and C give "A、C". This only fills the box;
     * the search starts when the IME search action is used, where the length limit applies.
     */
    override fun onHistoryItemClick(position: Int) {
        var item = ""
        for (history in historyItems) {
            if (item == ""){
                if (history.click){
                    item += history.name
                }
            }else{
                if (history.click){
                    item += "、${history.name}"
                }
            }

        }

        et_search_book.setText(item)
        et_search_book.text?.let { et_search_book.setSelection(it.length) }
        et_search_book.requestFocus()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_video_lists
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Position -1 clears the tag filter. Any other position takes that tag's id, and the list
     * reloads from page 1.
     */
    override fun onSelectItemClick(position: Int) {
        selectId = if (position == -1) {
            null
        } else {
            tags?.get(position)?.id.toString()
        }

        refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1098 is the request code that buyVip uses to launch CheckUserCouponActivity. A 1099
        // result carries the chosen coupon under "data", which is passed to the pay dialog.
        if (requestCode == 1098 && resultCode == 1099) {
            val couponItemBean = data?.getSerializableExtra("data") as CouponItemBean
            payDialogHy?.setCouponShow(couponItemBean)
        }
    }

    /**
     * This handler runs on the main thread for bus events. startPay also calls it directly after a
     * balance payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(getG_UID(this), "支付成功登录")
        } catch (e: Exception) {
        }
        // It returns early when the activity is no longer alive, or when appInstance's payPageSign
        // is anything but "BUY_COMMON_VIP". The message callback then clears the coupon, closes
        // the pay dialog and opens the player for the pending order.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        val payPageSign = appInstance()?.payPageSign
        if (payPageSign != "BUY_COMMON_VIP") {
            return
        }
        showShortMsg("支付成功", this) {
            checkCoupon = null
            payDialogHy?.dismiss()
            goVideoView(examinationBean?.NID.toString(), examinationBean?.termID.toString())
        }
    }
    /**
     * Fetches the payment image for the given type, and nothing is shown if pic is null or empty.
     * The chain then runs from the image dialog to the pay dialog, and from there to either the
     * coupon picker (request 1098) or startPay.
     */
    override fun buyVip(type: String) {
        super.buyVip(type)
        val map = HashMap<String, String>()
        map["type"] = type
        commonViewModel.getPayImage(map) { bean ->
            if (!bean?.pic.isNullOrEmpty()) {
                imgVipDialog.show()
                imgVipDialog.setData(bean?.pic!!)
                if (!bean?.finishTime.isNullOrEmpty()) imgVipDialog.setTime(bean?.finishTime!!)

                imgVipDialog.setCallback {
                    imgVipDialog.dismiss()
                    payDialogHy?.show()
                    payDialogHy?.setCanClick()
                    payDialogHy?.setCount(bean!!)
                    payDialogHy?.setCheckCouponCallback {
                        val intent = Intent(this, CheckUserCouponActivity::class.java)
                        val transBean = TransBean()
                        transBean.coupListValue = it
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivityForResult(this, intent, 1098)
                    }
                    payDialogHy?.setCallback {
                        this.startPay(it)
                    }

                }
            }
        }
    }

    /**
     * Creates a one-year membership order using the month and type from the chosen Price.
     * Exceptions thrown while building or sending the request show a toast.
     */
    private fun startPay(bean: Price?) {
        try {
            val map = HashMap<String, String>()
            map["years"] = "1"
            map["month"] = bean?.vipMonth.toString()
            map["mtype"] = bean?.vipType.toString()
            commonViewModel.buyMemberShip(map) {
                if (it != null) {
                    //优先余额支付
                    if (payDialogHy?.payByBalance() == true) {
                        val balanceMap = HashMap<String, String>()
                        balanceMap["doid"] = it.orderID.toString()
                        // The coupon's sbmid is sent only when a coupon has been chosen in the
                        // dialog.
                        if (payDialogHy?.getChooseCoupon() != null) balanceMap["sbmid"] = payDialogHy?.getChooseCoupon()?.sbmid.toString()
                        commonViewModel.payBalanceMVC(balanceMap) {
                            if (it == true) {
                                ToastUtils.showShort("支付成功")
                                val paySuccess = PaySuccess()
                                paySuccess.platform = "YE"
                                // A PaySuccess with platform "YE" is passed straight to the
                                // handler, not posted on the bus.
                                paySuccess(paySuccess)
                            }
                        }
                    } else {
                        getPayMsg(it, "CZ")
                    }
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    private fun getPayMsg(bean: BuyShipBean, type: String = "JF") {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = bean.orderID.toString()
            // The amount is 0 when payDialogHy is null.
            val amountDecimal =
                BigDecimal(if (payDialogHy == null) "0" else payDialogHy?.getFormerPayPrice().toString())
            // BigDecimal keeps the price's decimal places, so a price of "12.50" becomes "1250.00"
            // and "0" stays "0". A price string that is not a number throws, and the outer catch
            // then shows a payment failure message instead of sending the request.
            amountDecimal.multiply(BigDecimal.valueOf(100)).toString().apply {
                map["amount"] = this
            }
            // The channel falls back to an empty string when there is no dialog.
            map["channel"] = payDialogHy?.getChannel() ?: ""
            if (payDialogHy?.getChooseCoupon() != null) {
                map["sbmid"] = payDialogHy?.getChooseCoupon()?.sbmid.toString()
            }
            // A null result makes the !! throw inside the inner catch. That catch shows a failure
            // message and re-enables the dialog's pay button so the user can retry.
            commonViewModel.getPayMsgMVC(map) {
                try {
                    payDialogHy?.pay(it!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                    payDialogHy?.setCanClick()
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }
}
