/*
 * Shows a paged two-column list of videos, filtered by the chosen term, an optional tag, a
 * recommendation flag and the search box text, and routes a tapped video to the player. A tap
 * requests the book details. A free item opens the player at once; otherwise an order is created
 * and its payWay picks free playback, a credit dialog or a price dialog with coupons and balance
 * or channel payment. One BookViewModel liveData carries list pages, details and orders, while
 * MineViewModel and MasterViewModel report balance payment and channel payment data.
 * examinationBean holds the current order across dialogs, the coupon picker and the success
 * handler, and is cleared when the player opens. onCreateV must run first: it registers for
 * EventBus, sets the pay page sign and wires the views before the payment callbacks.
 */
package com.alnebex.app.ui.dssfragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.adapter.AnLiSelectAdapter
import com.alnebex.app.adapter.HorizontalAdapter
import com.alnebex.app.adapter.HorizontalHistoryAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.SearchHistory
import com.alnebex.app.bean.TitleBean
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.YiZhuPayDialog
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.Tagnum
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.EViodeoController
import com.alnebex.app.ext.getG_STERM_ID
import com.alnebex.app.ext.getG_STERM_NAME
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.startSearchActivity
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.BookViewModel.BookUiModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel.MasterUiModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.MineViewModel.MineUiModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.ui.activity.NewMemberDetailsActivity
import com.alnebex.app.ui.activity.ResellerBalanceListActivity
import com.alnebex.app.ui.activity.VideoPlayerActivity
import com.alnebex.app.util.PayUtils
import com.alnebex.app.util.ShushuUtils

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_video_baodian.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for the term row, the search history row and the tag selector; each
 * click changes request state and then reloads page 1.
 */
class VideoBaodianFragment :
    BaseVmFragment<BookViewModel>(), HorizontalAdapter.OnItemClickListener, HorizontalHistoryAdapter.OnItemClickListener,
    AnLiSelectAdapter.OnItemClickListener {
    lateinit var adapter: HorizontalAdapter
    lateinit var historyAdapter: HorizontalHistoryAdapter
    /**
     * Page of the list request. refresh sets it to 1 and load increments it; the list observer
     * appends when it is above 1 and replaces the list otherwise.
     */
    private var currentPage = 0
    lateinit var selectAdapter: AnLiSelectAdapter
    /**
     * Tag filter sent as tagId; null leaves the tag out of the request.
     */
    var selectId: String? = null
    var tags: ArrayList<Tagnum?>? = null
    /**
     * Only the value 1 adds the islog parameter to the list request.
     */
    var isSave = 0
    /**
     * Created on first use and needs mActivity to be non-null at that moment; the first use is in
     * setPayCB during onCreateV.
     */
    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(
                mActivity!!
            )
    }

    private val yiZhuPayDialog: YiZhuPayDialog? by lazy { YiZhuPayDialog.getInstance(mActivity!!) }
    private val mineViewModel by lazy {
        MineViewModel()
    }
    private val masterViewModel by lazy {
        MasterViewModel()
    }

    /**
     * Term sent with every list request; it starts from the stored term id and is replaced when a
     * term is clicked.
     */
    var termId = getG_STERM_ID()
    val termItems = arrayListOf<TitleBean>()
    val historyItems = ArrayList<SearchHistory>()
    /**
     * Index of the clicked term; while it is 0, getCaseList adds isTui=1.
     */
    var currentNo = 0
    override fun createVm(): BookViewModel = BookViewModel()

    override fun fetchData() {
        refresh()
    }

    private val controller by lazy {
        EViodeoController()
    }


    /**
     * Registers for EventBus only once, so paySuccess receives PaySuccess events. It sets
     * payPageSign to "PAY_ASK", which paySuccess checks. Any exception is dropped, and the steps
     * after the failing one do not run.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
       try {
           if (!EventBus.getDefault().isRegistered(this)) {
               EventBus.getDefault().register(this)
           }
           appInstance().payPageSign = "PAY_ASK"
           initView()
           setPayCB()
       }catch (ignored:Exception){
       }

    }

    /**
     * Unregisters the same registration made in onCreateV before the base class tears down.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
    /**
     * Order from the latest createCaseOrder response. It is read by the coupon picker, both
     * payment paths and paySuccess, and set to null by goVideoView.
     */
    private var examinationBean: CreateDownloadOrderBean? = null
    /**
     * Coupon chosen in the picker; when set, both payment paths send its sbmid. paySuccess clears
     * it.
     */
    private var checkCoupon: CouponItemBean? = null
    private fun setPayCB() {
        // Opens the coupon picker with the order's coupon list. Request code 1098 is matched in
        // onActivityResult.
        payDialog?.setCheckCouponCallback {
            val intent2 = Intent(mActivity, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = examinationBean?.couponList
            intent2.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(mActivity, intent2, 1098)
        }
        payDialog?.setCallback {

            //提交支付逻辑
            if (payDialog?.payByBalance() == true) {
                val param: MutableMap<String, String> = HashMap()
                // A null order turns into the text "null" here, because toString is called on a
                // nullable value.
                param["doid"] = examinationBean?.orderID.toString()
                if (checkCoupon != null) {
                    param["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(param)
            } else {
                getPayMsg()
            }
        }
        // A non-null paySuccessBean always hides the loading view. Only true builds a PaySuccess
        // with platform "YE" and calls paySuccess directly, the same handler the EventBus event
        // uses.
        mineViewModel.liveData.observe(this) { model: MineUiModel? ->
            val booleanValue = model?.paySuccessBean
            if (booleanValue != null) {
                hideLoading2()
                if (booleanValue) {
                    val success = PaySuccess()
                    //余额支付
                    success.platform = "YE"
                    paySuccess(success)
                }
            }
        }
        //支付通知
        masterViewModel.liveData.observe(this) { model: MasterUiModel? ->
            val payResultDataVo = model?.payResultDataVo
            // Payment data from getPayMsg is passed to the dialog to start the channel payment; an
            // exception from that call shows a failure toast.
            if (payResultDataVo != null) {
                hideLoading2()
                try {
                    payDialog?.pay(payResultDataVo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }

    private fun initView() {
        // Two-column grid; the list observer switches it to one column when page 1 comes back
        // empty.
        recycler_view.layoutManager =StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler_view.setControllerAndBuildModels(controller)
        // A tapped video goes to getInfo, which requests its details; the details observer then
        // decides between playback and an order.
        controller.setBlock {item->
           getInfo(item)
        }
        smartRefreshLayout.setOnRefreshListener {
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            load()
        }
        controller.setRefreshLayout(smartRefreshLayout)
        // Handles only the search action, and only when the event is null or a key-down, so one
        // press does not search twice. A trimmed text longer than 10 characters shows a toast and
        // sends no request. The listener returns false in every case.
        et_search_book.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && (event == null || event.action == KeyEvent.ACTION_DOWN)) {
                KeyboardUtils.hideSoftInput(mActivity!!)

                val s = et_search_book.text.toString()
                if (s.trim().length > 10) {
                    ToastUtils.showLong("您输入的关键字太长了")
                    return@setOnEditorActionListener false
                }
                refresh()
            }
            false
        }
        //查看搜索历史
        iv_history.setOnClickListener {
            if (rv_history.visibility == View.VISIBLE) {
                rv_history.visibility = View.GONE
            } else {
                rv_history.visibility = View.VISIBLE
            }
        }
        iv_sc.setOnClickListener {
            startSearchActivity(mActivity!!, "4")
        }
        // The lists are cleared before refilling, so calling initView again does not duplicate
        // rows.
        termItems.clear()
        historyItems.clear()
        rv_term.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        rv_history.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

        termItems.addAll(ShushuUtils().getSaveShushu(getG_STERM_ID(), getG_STERM_NAME(), "推荐"))
        adapter = HorizontalAdapter(mActivity!!, termItems, this)
        rv_term.adapter = adapter


        historyAdapter = HorizontalHistoryAdapter(
            mActivity!!,
            historyItems, this
        )
        rv_history.adapter = historyAdapter
        // History rows are built from MyApplication.fixedSizeList, and the !! throws if that list
        // is null.
        if (!MyApplication.fixedSizeList!!.getAll().isEmpty()) {
            for (datum in MyApplication.fixedSizeList!!.getAll()) {
                val searchHistory = SearchHistory()
                searchHistory.name = datum
                historyItems.add(searchHistory)
            }
            historyAdapter.notifyDataSetChanged()
        }



        val layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
    }

    private fun getInfo(item: BookItemsBean) {
           getBookInfo(item)
    }

    private fun getBookInfo(item: BookItemsBean) {
        val params: MutableMap<String, String> = HashMap()
        // The !! throws if the item has no nid, and then no request is sent.
        params["nid"] = item.nid!!
        vm?.getBookDetails(params)

    }

    override fun initObserver() {
        super.initObserver()
        // A single model can carry a list page, book details and an order; each non-null field is
        // handled in turn.
        vm?.liveData?.observe(this) { model: BookUiModel? ->
            model?.videoListBean?.let { bean ->
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                controller.showNoMore(currentPage,bean.pages)
                // Example: refresh sets page 1, so the list is replaced; a later load moves to
                // page 2, so the rows are appended.
                if (currentPage > 1) {
                    controller.addData(bean.list)
                } else {
                    // A non-empty first page keeps two columns; an empty one uses a single column.
                    if (!bean.list.isNullOrEmpty()) {
                        recycler_view.layoutManager =StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                    } else {
                        recycler_view.layoutManager =StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                    }
                    controller.setData(bean.list.toMutableList())
                    // Posted so the scroll runs after the new layout manager and data are applied.
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }
            model?.bookDetailsBean?.let { bean ->
                if(bean.info?.isFree=="1"){
                    goVideoView(bean.info?.nid.toString(),bean.info?.termID.toString())
                }else{
                    createCaseOrder(bean);
                }

            }
            model?.createCaseOrderBean?.let { bean ->
                examinationBean = bean
                // "0" plays for free, "1" pays with credit, "2" pays a price, and any other value
                // plays directly.
                when(bean.payWay){
                    "0"->{
                        //免费
                        goVideoView(bean.nid.toString(),bean.termID.toString())
                    }
                    "1"->{
                        //移助币
                        yiZhuPayDialog?.show()
                        yiZhuPayDialog?.setData(bean.needCredit.toString(),bean.credit.toString())
                        yiZhuPayDialog?.setPayCallback {


                            if (bean.needCredit?.toDouble()!! > bean.credit?.toDouble()!!) {
                                //余额不足
                                goChongZhi(bean)
                            } else {
                                // Reads nid from examinationBean instead of bean; they match
                                // unless another order arrives first. Only a true result closes
                                // the dialog and opens the player.
                                PayUtils().payYiZhu(
                                    mActivity as LifecycleOwner,
                                    examinationBean?.nid.toString()
                                ) {
                                    if (it) {
                                        yiZhuPayDialog?.dismiss()
                                        goVideoView(examinationBean?.nid.toString(),examinationBean?.termID.toString())
                                    }
                                }
                            }
                        }
                        // Opens member details with aValue "2" and closes the credit dialog.
                        yiZhuPayDialog?.setHYCallback {
                            //会员
                            val intent = Intent(mActivity, NewMemberDetailsActivity::class.java)
                            val transBean = TransBean()
                            transBean.aValue = "2"
                            intent.putExtra("data", transBean)
                            ActivityUtils.startActivity(intent)
                            yiZhuPayDialog?.dismiss()
                        }
                    }
                    "2"->{
                        //价格
                            setG_BALANCE(bean.balance.toString())
                            payDialog?.setUseStyle(4)
                            payDialog?.show()
                        val couponList: List<CouponItemBean> = bean.couponList ?: arrayListOf()
                        payDialog?.showCouponLayout(couponList)
                        payDialog?.setPrice(bean.amount)
                    }
                    else->{
                        goVideoView(bean.nid.toString(),bean.termID.toString())
                    }
                }

            }

        }
    }


    private fun goChongZhi(bean: CreateDownloadOrderBean) {
        // Passes the current credit as aValue to the recharge page.
        val intent=Intent(mActivity!!, ResellerBalanceListActivity::class.java)
        val transBean=TransBean()
        transBean.aValue = bean.credit.toString()
        intent.putExtra("data", transBean);
        mActivity?.let { ActivityUtils.startActivity(it, intent) };
    }
    private fun goVideoView(nid:String,termID:String){
        // Sends nid as aValue, termID as bValue and an empty cValue. It then clears
        // examinationBean so that no later payment step reuses this order.
        val intent=Intent(mActivity!!, VideoPlayerActivity::class.java)
        val transBean=TransBean()
        transBean.aValue = nid
        transBean.bValue = termID
        transBean.cValue = ""
        intent.putExtra("data", transBean);
        ActivityUtils.startActivity(intent);
        examinationBean=null
    }
    /**
     * 获取最新的视频列表
     */
    fun refresh() {
        currentPage = 1
        getCaseList()
    }

    /**
     * 加载更多
     */
    fun load() {
        try {
            // The page is raised before the request is built, and any exception is dropped.
            currentPage++
            getCaseList()
        } catch (e: Exception) {
        }
    }

    private fun getCaseList() {
        val params: MutableMap<String, String> = HashMap()
        params["termId"] = termId
        // Example: the first term (position 0) asks for recommended items; any other position
        // omits isTui.
        if (currentNo == 0) {
            params["isTui"] = "1"
        }
        params["type"] = "2"
        params["kind"] = "1"
        if (selectId != null) {
            params["tagId"] = selectId!!
        }

        if(isSave==1){
            params["islog"] = isSave.toString()
        }
        // Blank or whitespace-only text sends no keywords parameter.
        val s = et_search_book.text.toString()
        val trim = s.trim()
        if (!TextUtils.isEmpty(trim)) {
            params["keywords"] = trim
            // The duplicate check compares the keyword with each stored history name, so only a
            // keyword not already in the list is added.
            if (historyItems.none { it.name == trim }) {
                // The keyword is added to the app-wide list, historyItems is rebuilt from that
                // list, and a new adapter is attached so the row shows the new contents.
                MyApplication.addData(trim)
                historyItems.clear()
                for (datum in MyApplication.fixedSizeList!!.getAll()) {
                    val searchHistory = SearchHistory()
                    searchHistory.name = datum
                    historyItems.add(searchHistory)
                }
                historyAdapter = HorizontalHistoryAdapter(
                    mActivity!!,
                    historyItems, this
                )
                rv_history.adapter = historyAdapter
            }
        }
        params["p"] = currentPage.toString()
        vm?.getVideoList(params)


    }

    private fun createCaseOrder(bean:BookDetailsBean?){
        val params: MutableMap<String, String> = HashMap()
        // Null details or info fields are sent as the text "null".
        params["nid"] = bean?.info?.nid.toString()
        params["termID"] = bean?.info?.termID.toString()
        vm?.createCaseOrder(params)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_video_baodian
    }

    override fun onItemClick(position: Int) {
        // Stores the position for the isTui check and that term's value as termId, then reloads
        // page 1.
        currentNo = position
        termId = termItems[position].value.toString()
        refresh()
    }

    override fun onHistoryItemClick(position: Int) {
        // Joins the names of all history rows whose click flag is set, using "、". For example,
        // rows A (clicked), B and C (clicked) give "A、C". This only fills the search box and puts
        // the cursor at the end; it does not start a search.
        var value = ""
        for (historyItem in historyItems) {
            if (value.length == 0) {
                if (historyItem.click) {
                    value += historyItem.name
                }
            } else {
                if (historyItem.click) {
                    value += "、" + historyItem.name
                }
            }
        }
        et_search_book.setText(value)
        val text = et_search_book.text
        if (text != null) et_search_book.setSelection(text.length)
        et_search_book.requestFocus()
    }

    override fun onShow(show: Boolean) {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSelectItemClick(position: Int) {
        // Position -1 clears the tag filter; any other position reads the tag id at that index in
        // tags.
        if (position == -1) {
            selectId = null
        } else {
            selectId = tags?.get(position)?.id.toString()
        }
        refresh()
    }

    fun updateData() {
        // Reloads the term row from the stored term id and name without changing termId or
        // currentNo.
        termItems.clear()
        termItems.addAll(ShushuUtils().getSaveShushu(getG_STERM_ID(), getG_STERM_NAME(), "推荐"))
        adapter.setData(termItems)
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 1098 with result 1099 carries a coupon. The non-null cast throws if the
        // extra is missing. The price is set again from the order amount once the coupon is shown.
        if (requestCode == 1098 && resultCode == 1099) {
            val coupon = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = coupon
            payDialog?.setCouponShow(coupon)
            payDialog?.setPrice(examinationBean?.amount)
        }
    }
    // Called when a PaySuccess event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        try {
            // Failures of the realtime login are dropped and do not block the rest.
            loginEMCRealtime(getG_UID()!!, "支付成功登录")
        } catch (ignored: Exception) {
        }
        // Does nothing once the host activity is no longer alive.
        if (!ActivityUtils.isActivityAlive(getMActivity())) {
            return
        }
        // Handles the event only while the app-wide sign still holds "PAY_ASK", the value set in
        // onCreateV.
        if (appInstance()?.payPageSign != "PAY_ASK") {
            return
        }
        showShortMsg("支付成功", getMActivity()!!) {
            // The ids are read before the order is cleared, so the player gets this order's nid
            // and termID after the message is shown.
            val nid = examinationBean?.nid.toString()
            val termID = examinationBean?.termID.toString()
            examinationBean = null
            checkCoupon=null
            payDialog?.dismiss()
            goVideoView(nid,termID)
        };


    }

    private fun getPayMsg() {
        // Builds the channel payment request from the order number, the price in fen, the chosen
        // channel (empty when null) and the optional coupon, then posts it to MasterViewModel; the
        // reply reaches the payResultDataVo observer.
        try {
            val map = HashMap<String, String>()
            map["order_no"] = examinationBean?.orderID.toString()
            val s =(payDialog?.getFormerPayPrice() ?:"0" ).toString()
            val amount62 = BigDecimal(s)
            // The price is sent in fen: "12.50" times 100 gives "1250.00", because the result
            // keeps the input's scale. A missing price falls back to "0". A price that cannot be
            // parsed throws, the catch shows a payment failure message, and no pay request is
            // sent.
            val amount_fen = amount62.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = amount_fen
            map["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)
        }catch (ignored:Exception){
            showShortMsg("支付失败")
        }
    }
}
