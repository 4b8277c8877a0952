/*
 * Lists terms in a featured grid and a category grid, filtered by category, subcategory and
 * keyword, and drives collecting and paid image downloads for them. fetchData asks HomeViewModel
 * for the featured first page; that result stores the category map, fills the featured grid and
 * leads to the category menu, whose clicks rebuild the subcategory list and reload the category
 * grid. Both grids page through jpPage, normalPage and the shared currentPage, and switchCuPage
 * shows one of the featured, category, details or no-data views at a time. Downloads go through
 * BookViewModel: an order picks direct download, a credit dialog or PayDialog, and each success
 * path handled here ends in setTagCollect("3"), whose result saves the image when isDownload is
 * set. Payment results come from MineViewModel, MasterViewModel and EventBus PaySuccess events,
 * which are acted on only while the app's payPageSign is "PAY_ASK".
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.NewQuestionTypeAdapter
import com.alnebex.app.adapter.NewTermClassListAdapter
import com.alnebex.app.adapter.NewsTermItemAdapter
import com.alnebex.app.adapter.TitleMenuAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.entity.TermClassItemBean
import com.alnebex.app.entity.TermDetailsBean
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TitleMenuBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.NewTermDetailController
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.G_STERM_NAME
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startSearchActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.OnTermItemClickListener
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.io.Serializable
import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewTermListActivity : BaseVmActivity<HomeViewModel>() {

    /**
     * Category menu entries: index 0 is the fixed featured entry and the rest come from the term
     * list in response order; selection flags live here and are pushed back to mTermClassAdapter
     * after each click.
     */
    private val localTermList = ArrayList<TitleMenuBean>()
    /**
     * Subcategories per category, keyed first by the category id that menu entries carry as
     * chartValue, then by subcategory id mapped to its name; stored from the featured first-page
     * response.
     */
    private var cateLog: HashMap<String, HashMap<String, String>>? = null

    private val preTermClassList = ArrayList<TermClassItemBean>()

    /**
     * Subcategories of the selected menu entry, rebuilt from cateLog on menu clicks and shown in
     * the left column by classAdapter.
     */
    private val termClassList = ArrayList<TermClassItemBean>()
    private val classAdapter: NewTermClassListAdapter by lazy { NewTermClassListAdapter() }

    private val newTermAdapter: NewsTermItemAdapter by lazy { NewsTermItemAdapter() }
    val mTermClassAdapter: TitleMenuAdapter by lazy { TitleMenuAdapter() }
    private val mQuestionTypeAdapter: NewQuestionTypeAdapter by lazy { NewQuestionTypeAdapter() }

    /**
     * Builds the details list shown in detailsRvLayout and reports its clicks back through
     * OnTermClickListener.
     */
    private val controller: NewTermDetailController by lazy {
        NewTermDetailController()
    }

    private val bookViewModel: BookViewModel by lazy { BookViewModel() }
    /**
     * Current filter for the category grid; null sends neither termid nor twocate. A menu click
     * sets only upid, while a subcategory click stores the whole item.
     */
    private var checkClass: TermClassItemBean? = null
    private var cuPage = 0
    /**
     * Page of the most recent list request, shared by both grids; observers compare it with the
     * response's page count and use the value 1 to choose between replacing and appending.
     */
    private var currentPage = 0
    /**
     * Last requested page of the featured grid (jpPage) and of the category grid (normalPage).
     */
    private var jpPage = 0
    private var normalPage = 0
    /**
     * Tag id of the last term opened from this page; collect, download, order creation and the
     * more-terms screen all send it.
     */
    private var TID = ""
    /**
     * Set just before a download-action setTagCollect call so that the termCollect result saves
     * the image; that handler clears it again.
     */
    private var isDownload = false
    /**
     * Pending download order: payWay picks the payment route, and credit, needCredit, orderID,
     * amount and couponList feed the dialogs. It is cleared when the credit dialog closes, a
     * credit purchase returns or a payment succeeds.
     */
    private var examinationBean: CreateDownloadOrderBean? = null
    /**
     * Comes from PayDialog.getInstance and is declared nullable, so every use goes through a
     * null-safe call.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }
    /**
     * Both flags are read by the next termDetailsBean result and reset to true there: needAnim
     * false keeps the current view instead of switching to details, and needSwitchIndex is passed
     * on to the controller.
     */
    private var needAnim = true
    private var needSwitchIndex = true
    private var mTermDetails: TermDetailsBean? = null
    /**
     * Coupon chosen in CheckUserCouponActivity; its sbmid is added to both balance and channel
     * payment requests.
     */
    private var checkCoupon: CouponItemBean? = null
    private var mReviewList: MutableList<ReviewItemBean>? = null
    override fun createVm() = HomeViewModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_new_term_list
    }

    override fun onResume() {
        super.onResume()
        // paySuccess ignores events unless payPageSign is still "PAY_ASK", so resuming marks this
        // page as the one waiting for a payment result.
        appInstance()?.payPageSign = "PAY_ASK"
        MyConstants.PAY_CHANNEL = "app-tag-details"
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun fetchData() {
        super.fetchData()
        G_STERM_ID
        G_STERM_NAME
        // Only the featured first page is requested here; the category menu request follows from
        // its result.
        getNewTermList()
    }

    /**
     * 根据标签ID获取标签详情
     * @param tid 标签id
     */
    private fun getTermDetails(tid: String) {
        val hashMap = HashMap<String, String>()
        hashMap["tid"] = tid
        // The response arrives as termDetailsBean in the book observer set up in onCreateV.
        bookViewModel.getTagDetails(hashMap)
    }


    /**
     * 获取标签的主题回复列表（第一页）
     * @param termid 分类id
     * @param tagid 标签id
     */
    private fun getTopicReplyList(termid: String, tagid: String) {
        val hashMap = HashMap<String, String>()
        hashMap["termid"] = termid
        hashMap["tagid"] = tagid
        hashMap["p"] = "1"
        bookViewModel.getTopicReplyList(hashMap)
    }

    /**
     * 根据标签ID查看标签关联问题
     * @param tid 标签ID
     */
    private fun getTagQuestions(tid: String) {
        val hashMap = HashMap<String, String>()
        hashMap["tid"] = tid
        bookViewModel.getTagQuestions(hashMap)
    }

    /**
     * Back is swallowed while the details list is visible, so the screen closes only from the
     * featured or category view; the toolbar back button applies the same check.
     */
    override fun onBackPressed() {
        // 处理返回键
        val recyclerDetails = findViewById<MyEpoxyRecyclerView>(R.id.detailsRvLayout)
        if (recyclerDetails.visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        initListener()
        // Opens the coupon picker with the pending order's coupons; the choice comes back in
        // onActivityResult under request code 1098.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = examinationBean?.couponList
            intent.putExtra("data", transBean as Serializable)
            ActivityUtils.startActivityForResult(
                this,
                intent,
                1098
            )
        }
        // PayDialog's pay action: balance payments go straight to payBalance with the order id,
        // and any other choice builds a channel request in getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val params: MutableMap<String, String> = HashMap()
                params["doid"] = examinationBean?.orderID.toString() //订单号
                if (checkCoupon != null) {
                    params["sbmid"] = checkCoupon?.sbmid.toString() //优惠券id
                }
                mineViewModel.payBalance(params)
            } else {
                getPayMsg()
            }
        }
        // A true balance-payment result goes through the same paySuccess handler used for EventBus
        // events, tagged with platform "YE".
        mineViewModel.liveData.observe(this) { mineUiModel: MineViewModel.MineUiModel? ->
            mineUiModel?.paySuccessBean?.let {
                hideLoading2()
                if (it) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }
        // Channel payment data requested by getPayMsg is handed to PayDialog; an exception from
        // pay only shows a failure message.
        masterViewModel.liveData.observe(this) { masterUiModel: MasterViewModel.MasterUiModel? ->
            masterUiModel?.payResultDataVo?.let {
                hideLoading2()
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

        }
        // Details, reviews, topics, collect or download outcomes, download orders and credit
        // purchases each arrive in their own field, and every field present is handled in this
        // order.
        bookViewModel.liveData.observe(this) { bookUiModel: BookViewModel.BookUiModel? ->
            bookUiModel?.termDetailsBean?.let {
                // Related questions are fetched only when the details carry info, using its tid.
                if (it.info != null) {
                    getTagQuestions(it.info?.tid.toString())
                }
                mTermDetails = it
                controller.setTermInfoAndList(it.info, it.list, needSwitchIndex)
                // needAnim is false after a collect or download result or an in-details term
                // click, which keeps the current view; both flags then return to true for the next
                // result.
                if (needAnim) {
                    switchCuPage(2)
                }
                needAnim = true
                needSwitchIndex = true
            }
            bookUiModel?.reviewListBean?.let {
                mReviewList = ArrayList()
                // The response list is copied into mReviewList, while the controller receives the
                // response list itself.
                mReviewList?.addAll(it.list!!)
                controller.setReviewList(it.list)
            }
            bookUiModel?.topicListBean?.let {
                controller.setTopicList(it.list)
            }
            // Any collect, uncollect or download result: a pending download saves the image first,
            // then the flags are cleared so the next details result stays on the current view, and
            // the term in TID is opened again.
            if (bookUiModel?.termCollect != null) {
                if (isDownload) {
                    downloadImg()
                }
                isDownload = false
                needAnim = false
                needSwitchIndex = false
                jumpTermDetails(TID)
            }
            //下载
            bookUiModel?.createDownloadOrderBean?.let {

                examinationBean = it
                // payWay "0" and any unknown value are treated as free, so the download action is
                // sent at once; "1" pays in credits through the in-page dialog and "2" pays money
                // through PayDialog.
                when (it.payWay) {
                    "0" -> {
                        isDownload = true
                        setTagCollect("3")
                    }
                    "1" -> { //易铢
                        findViewById<MyTextView>(R.id.mTvLeftMoney).text = "${it.credit}铢"
                        findViewById<MyTextView>(R.id.mTvNeedPay).text = it.needCredit
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                    }
                    "2" -> {
                        // The balance goes into the global G_BALANCE before the dialog opens; a
                        // missing coupon list becomes an empty one, so the coupon area always
                        // receives a list.
                        G_BALANCE = it.balance.toString()
                        payDialog?.setUseStyle(2)
                        payDialog?.show()
                        val coupList = it.couponList ?: ArrayList()
                        payDialog?.showCouponLayout(coupList)
                        payDialog?.setPrice(it.amount)
                    }
                    else -> {
                        isDownload = true
                        setTagCollect("3")
                    }
                }

            }
            //易铢购买
            bookUiModel?.downloadBean?.let {
                // Credit purchase result: the order is dropped whatever the outcome, and only
                // success closes the dialog and sends the download action.
                examinationBean = null
                if (it) {
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                    isDownload = true
                    setTagCollect("3")
                }
            }

        }

    }

    // 选择优惠券后返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1099 from the coupon picker is handled; the price is set again from the
        // order amount once the coupon is shown.
        if (requestCode == 1098 && resultCode == 1099) {
            val couponItemBean = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = couponItemBean
            payDialog?.setCouponShow(couponItemBean)
            payDialog?.setPrice(examinationBean?.amount)
        }
    }

    /**
     * Any exception while building the request shows a payment failure message, and then no
     * payment request is sent.
     */
    private fun getPayMsg() {
        try {
            val params = HashMap<String, String>()
            params["order_no"] = examinationBean?.orderID.toString()
            // A null price from the dialog counts as "0". The amount goes out in cents as
            // BigDecimal text that keeps the input's scale: 12.5 × 100 gives "1250.0", while 12
            // gives "1200".
            val bigDecimal = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
            // 金额转为分
            params["amount"] = bigDecimal.multiply(BigDecimal.valueOf(100)).toString()
            // The channel falls back to an empty string when payDialog is null.
            params["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                params["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(params)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }


    /**
     * @param type 2-收藏 -2-取消收藏 3-下载
     */
    private fun setTagCollect(type: String) {
        val hashMap = HashMap<String, String>()
        // Always acts on TID, so TID must be set before a collect or download; the outcome returns
        // as termCollect in the book observer.
        hashMap["tid"] = TID
        hashMap["action"] = type
        bookViewModel.setTagCollect(hashMap)
    }

    private fun refresh(pageOrKey: Boolean) { // true 加载精品  false加载分类
        // Starting from 0 means loadData asks for page 1, which the observers treat as a replace
        // rather than an append.
        currentPage = 0
        if (pageOrKey) jpPage = 0 else normalPage = 0
        loadData(pageOrKey)
    }

    /**
     * Each list keeps its own page count in jpPage or normalPage. currentPage holds the page of
     * the latest request of either list.
     */
    private fun loadData(pageOrKey: Boolean) {
        // Example: with normalPage 2, a category load-more sets currentPage and normalPage to 3
        // and requests p=3; after refresh the same steps give 1.
        currentPage = (if (pageOrKey) jpPage else normalPage) + 1
        if (pageOrKey) jpPage = currentPage else normalPage = currentPage
        if (pageOrKey) getJPTermList() else getNormalTermList()
    }

    /**
     * Requested only after the featured first page has been handled, by which point cateLog is
     * already stored.
     */
    private fun getQuestionTermList() {
        val hashMap = HashMap<String, String>()
        hashMap["fun"] = "2"
        hashMap["type"] = "1"
        vm?.getQuestionTermList(hashMap)
    }

    private fun getNewTermList() {
        // Resets featured paging to page 1, so the first load-more on the featured grid asks for
        // page 2.
        currentPage = 1
        jpPage = currentPage
        val params: MutableMap<String, String> = HashMap()
        params["istui"] = "1"
        params["termid"] = G_STERM_ID
        params["p"] = currentPage.toString()
        vm?.getNewTermList(params)
    }


    private fun getNormalTermList() {
        val params: MutableMap<String, String> = HashMap()

        checkClass?.let {
            // Filters apply only when neither upid nor id is "istui": termid takes the category id
            // and twocate the subcategory id, the latter only when non-empty, as after a menu
            // click that sets only upid.
            if (!TextUtils.equals("istui", it.upid) && !TextUtils.equals("istui", checkClass?.id)) {
                params["termid"] = checkClass?.upid.toString()
                if (!TextUtils.isEmpty(checkClass?.id)) {
                    params["twocate"] = checkClass?.id.toString()
                }
            }
        }

        val et = findViewById<MyEditText>(R.id.mEtSearchTxt)
        // The keyword is sent untrimmed; an empty field adds no keywords parameter, so a refresh
        // after clearing it lists the whole category.
        val keyWord = et.text.toString()
        if (!TextUtils.isEmpty(keyWord)) {
            params["keywords"] = keyWord
        }
        params["p"] = currentPage.toString()
        vm?.getNormalTermList(params)
    }

    private fun getJPTermList() {
        val params: MutableMap<String, String> = HashMap()
        params["istui"] = "1"
        params["termid"] = G_STERM_ID
        params["p"] = currentPage.toString()
        vm?.getJPTermList(params)
    }


    override fun initObserver() {
        super.initObserver()
        vm?.liveData
            ?.observe(
                this
            ) { homeUiModel: HomeViewModel.HomeUiModel? ->

                if (homeUiModel?.normalTermInfoList != null) { //分类列表
                    val bean = homeUiModel.normalTermInfoList
                    // Example: currentPage 3 with pages 3 ends paging and stops load-more, while
                    // pages 5 keeps load-more open.
                    val noMoreData = currentPage >= bean?.pages!!
                    cuPage = 1
                    // The view switch comes before the empty check because switchCuPage hides the
                    // no-data view, which the check below may show again.
                    switchCuPage(1)
                    if (noMoreData) {
                        val layout = findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)
                        layout?.setNoMoreData(true)
                        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)
                            ?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)
                            ?.setNoMoreData(false)
                        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.finishLoadMore()
                    }
                    val layout = findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)
                    if (layout != null && layout.isRefreshing()) {
                        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.finishRefresh()
                    }

                    // 当page等于1的时候，代表的是下啦刷新的时候请求的数据信息，应该重新赋值
                    if (currentPage == 1) {
                        // The no-data view changes only for a first page; a later empty page
                        // simply appends nothing.
                        if (bean.list == null || bean.list!!.isEmpty()) {
                            findViewById<MyLinearLayout?>(R.id.mLinNoData).visible()
                        } else {
                            findViewById<MyLinearLayout?>(R.id.mLinNoData).gone()
                        }
                        mQuestionTypeAdapter.setList(bean.list)
                    } else {
                        mQuestionTypeAdapter.addData(bean.list)
                    }
                }

                //精品
                if (homeUiModel?.jpTermInfoList != null) {
                    val newTermInfoList = homeUiModel.jpTermInfoList
                    val noMoreData = currentPage >= newTermInfoList?.pages!!
                    // Same paging, refresh and no-data handling as the category grid, applied to
                    // the featured grid and jpRefreshLayout.
                    cuPage = 0
                    switchCuPage(0)
                    if (noMoreData) {
                        val layout = findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)
                        layout?.setNoMoreData(true)
                        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)
                            ?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)?.setNoMoreData(false)
                        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)?.finishLoadMore()
                    }
                    val layout = findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)
                    if (layout != null && layout.isRefreshing()) {
                        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)?.finishRefresh()
                    }
                    if (currentPage == 1) {
                        if (newTermInfoList.list == null
                            || newTermInfoList.list!!.isEmpty()
                        ) {
                            findViewById<MyLinearLayout?>(R.id.mLinNoData).visible()
                        } else {
                            findViewById<MyLinearLayout?>(R.id.mLinNoData).gone()
                        }
                        newTermAdapter.setList(newTermInfoList.list)
                    } else {
                        newTermAdapter.addData(newTermInfoList.list)
                    }
                }

                //其他的分类
                if (homeUiModel?.termList != null) {
                    localTermList.clear()
                    // Index 0 is the featured entry with an empty chartValue and starts selected;
                    // each category takes its position + 1 as index and its id as chartValue, so
                    // index matches the adapter position.
                    localTermList.add(
                        TitleMenuBean(
                            0,
                            "精品",
                            "termid",
                            "",
                            true
                        )
                    )
                    homeUiModel.termList?.forEachIndexed { index, termItemBean ->
                        localTermList.add(
                            TitleMenuBean(
                                index + 1,
                                termItemBean.name.toString(),
                                "termid",
                                termItemBean.id.toString(),
                                false
                            )
                        )
                    }
                    mTermClassAdapter.setList(localTermList)
                }

                if (homeUiModel?.newTermInfoList != null) {
                    val newTermInfoList = homeUiModel.newTermInfoList
                    // Featured first-page response: unlike the paged featured result it always
                    // replaces the grid, and it is the only place cateLog is set.
                    preTermClassList.clear()
                    cateLog = newTermInfoList?.cateLog

                    //处理主列表
                    val noMoreData = currentPage >= newTermInfoList?.pages!!
                    cuPage = 0
                    switchCuPage(0)
                    if (noMoreData) {
                        val layout = findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)
                        layout?.setNoMoreData(true)
                        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)
                            ?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)?.setNoMoreData(false)
                        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)?.finishLoadMore()
                    }
                    val layout = findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)
                    if (layout != null && layout.isRefreshing()) {
                        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)?.finishRefresh()
                    }
                    if (newTermInfoList.list == null
                        || newTermInfoList.list!!.isEmpty()
                    ) {
                        findViewById<MyLinearLayout?>(R.id.mLinNoData).visible()
                    } else {
                        findViewById<MyLinearLayout?>(R.id.mLinNoData).gone()
                    }
                    newTermAdapter.setList(newTermInfoList.list)

                    getQuestionTermList()
                }

            }
    }


    private fun downloadImg() {
        // The image address is read from info.videoURL of the stored details; when no details are
        // stored or the value is empty, only a message is shown.
        val url = mTermDetails?.info?.videoURL
        if (TextUtils.isEmpty(url)) {
            showShortMsg("暂无高清图片")
            return
        }
        val list = ArrayList<String>()
        list.add("内存读取及写入权限")
        this.showPermissionDialog(list, "保存图片") {
            downLoadImage(url.toString())
        }
    }

    internal var flag = true
    internal fun downLoadImage(address: String) {
        // flag blocks a second download while one runs; it is set false here and, being internal,
        // can be read and set by other code in the same module.
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        showLoading2()
        flag = false
        // The save runs on a plain background thread through NewTermListDownloadImageTask, which
        // receives this activity and the address.
        Thread(NewTermListDownloadImageTask(this, address)).start()
    }

    private fun initView() {
        findViewById<View>(R.id.toolbarLine)?.let { it.gone() }
        findViewById<MyTextView>(R.id.commonTitle)?.let { it.gone() }
        findViewById<MyLinearLayout>(R.id.mLlSearch)?.let { it.visible() }
        findViewById<MyEditText>(R.id.mEtSearchTxt)?.let { it.visible() }
        findViewById<MyImageView>(R.id.iv_sc_collect)?.let { it.visible() }
        // This icon opens the search screen with the argument "0".
        findViewById<MyImageView>(R.id.iv_sc_collect).singleClickListener {
            startSearchActivity(this, "0")
        }
        findViewById<MyEditText>(R.id.mEtSearchTxt)?.setHint("输入易学关键词")
        findViewById<MyRecycleView>(R.id.mRvTermClassLayout)
            ?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)


        findViewById<MyRecycleView>(R.id.mRvTermClassLayout)
            ?.adapter = mTermClassAdapter
        mTermClassAdapter.setOnTitleMenuItemClickListener(object :
            TitleMenuAdapter.OnTitleMenuItemClickListener {
            override fun clickItem(positon: Int, bean: TitleMenuBean) {
                // Position 0 (featured) hides the subcategory column and shows the featured grid
                // without reloading; any other entry filters the category grid by its chartValue
                // and reloads it from page 1.
                if (positon == 0) {
                    findViewById<MyLinearLayout?>(R.id.mLlLeftLayout)?.visibility = View.GONE
                    switchCuPage(0)
                } else {
                    findViewById<MyLinearLayout?>(R.id.mLlLeftLayout)?.visibility = View.VISIBLE
                    switchCuPage(1)
                    checkClass = TermClassItemBean().apply {
                        upid = bean.chartValue
                    }
                    refresh(pageOrKey = false)
                }


                // Selection follows bean.index, which equals the position because the menu list is
                // built with consecutive indexes.
                localTermList.forEachIndexed { index, titleMenuBean ->
                    titleMenuBean.isSelect = index == bean.index
                }

                // Subcategories are rebuilt only when cateLog has a key equal to the entry's
                // chartValue; when no key matches, termClassList keeps its previous items.
                cateLog?.let {

                    for ((key, value) in it) {

                        if (TextUtils.equals(key, bean.chartValue)) {
                            termClassList.clear()
                            for ((key1, value1) in value) {
                                val termClassItemBean = TermClassItemBean()
                                termClassItemBean.id = key1
                                termClassItemBean.name = value1
                                termClassItemBean.isExpand = false
                                termClassItemBean.upid = key
                                // Each subcategory carries its parent category id as upid and
                                // level 2; getNormalTermList later sends these as termid and
                                // twocate.
                                termClassItemBean.level = 2
                                termClassList.add(termClassItemBean)
                            }
                        }
                    }

                }
                mTermClassAdapter.setList(localTermList)
                classAdapter.setList(termClassList)
            }

        })
        findViewById<MyRecycleView>(R.id.mRvClassLayout)
            ?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<MyRecycleView>(R.id.mRvClassLayout)?.adapter = classAdapter
        classAdapter.setTermClassClickListener(object :
            NewTermClassListAdapter.TermClassClickListener {
            override fun clickClassItem(bean: TermClassItemBean) {
                // The keyword is cleared before the already-selected check, so clicking the
                // selected subcategory clears the field without reloading.
                findViewById<MyEditText>(R.id.mEtSearchTxt).setText("")
                if (bean.isCheck) return
                // Items whose id equals the clicked one become checked and all others unchecked.
                termClassList.forEachIndexed { index, termClassItemBean ->
                    termClassItemBean.isCheck = TextUtils.equals(termClassItemBean.id, bean.id)
                }
                checkClass = bean
                classAdapter.setList(termClassList)
                refresh(pageOrKey = false)
            }

        })
        // Pull-to-refresh restarts the featured grid at page 1, and load-more asks for jpPage + 1.
        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)?.setOnRefreshListener {
            refresh(pageOrKey = true)
        }
        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)
            ?.setOnLoadMoreListener { loadData(pageOrKey = true) }

        findViewById<MyRecycleView?>(R.id.jpRvLayout)?.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<MyRecycleView>(R.id.jpRvLayout)?.adapter = newTermAdapter
        newTermAdapter.setOnTermItemClickListener(object : OnTermItemClickListener {
            override fun jumpTermDetails(bean: TermItemBean) {
                needSwitchIndex = true
                jumpTermDetails(bean.tid.toString())
            }
        })

        //分类列表
        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.setOnRefreshListener {
            // Same pull-to-refresh and load-more pairing for the category grid, driven by
            // normalPage.
            refresh(pageOrKey = false)
        }
        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)
            ?.setOnLoadMoreListener { loadData(pageOrKey = false) }

        findViewById<MyRecycleView?>(R.id.recycler_view)?.layoutManager =
            GridLayoutManager(this, 3)
        findViewById<MyRecycleView?>(R.id.recycler_view)?.adapter = mQuestionTypeAdapter
        mQuestionTypeAdapter.setOnTermItemClickListener(object : OnTermItemClickListener {
            override fun jumpTermDetails(bean: TermItemBean) {
                needSwitchIndex = true
                jumpTermDetails(bean.tid.toString())
            }
        })

        findViewById<MyEpoxyRecyclerView?>(R.id.detailsRvLayout)
            ?.setControllerAndBuildModels(controller)
        controller.setOnTermClickListener(object : NewTermDetailController.OnTermClickListener {
            override fun clickMenuItem(index: Int) {
                // Menu index 1 loads the first page of topic replies for the shown term's termID
                // and TID; other indexes do nothing here.
                if (index == 1) {
                    getTopicReplyList(
                        mTermDetails?.info?.termID.toString(),
                        TID
                    )
                }
            }

            override fun collectTerm() {
                // isCollect "1" sends "-2" to uncollect; any other value, null included, sends "2"
                // to collect.
                setTagCollect(if (TextUtils.equals("1", mTermDetails?.info?.isCollect)) "-2" else "2")
            }

            override fun goTopicDetails(bean: TopicItemBean) {
                val intent = Intent(this@NewTermListActivity, QaDetailActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.trid
                transBean.bValue = bean.termID
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }

            override fun goTermDetails(bean: TermItemBean) {
                // needAnim false keeps the details view in place when the next details result
                // arrives.
                needAnim = false
                needSwitchIndex = true
                jumpTermDetails(bean.tid.toString())
            }

            override fun goQuestionDetails(bean: ReviewItemBean) {
                val intent = Intent(this@NewTermListActivity, QuestionDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.qid
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }

            override fun goMasterDetails(bean: MasterItemBean) {
            }

            override fun goMoreTerm() {
                val intent = Intent(this@NewTermListActivity, MoreTermListActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = TID
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }

            override fun downloadPic(bean: TermInfoBean) {

                //已下载
                if (TextUtils.equals("1", bean.isDownload)) {
                    isDownload = true
                    setTagCollect("3")
                } else {
                    val params: MutableMap<String, String> = HashMap()
                    params["tid"] = TID
                    bookViewModel.orderCreate(params)
                }

            }
        })
    }

    /**
     * Stores tid in TID before opening TermDetailsActivity, so later actions on this page target
     * this term.
     */
    private fun jumpTermDetails(tid: String) {
        TID = tid
        val intent = Intent(
            this,
            TermDetailsActivity::class.java
        )
        val transBean = TransBean()
        transBean.aValue = tid
        intent.putExtra("data", transBean as Serializable)
        ActivityUtils.startActivity(intent)
    }

    /**
     * 0 shows the featured grid, 1 the category grid, 2 the details list and 3 the no-data view;
     * each call hides the other three.
     */
    private fun switchCuPage(index: Int) {
        findViewById<SmartRefreshLayout?>(R.id.jpRefreshLayout)?.visibility =
            if (index == 0) View.VISIBLE else View.GONE
        findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)?.visibility =
            if (index == 1) View.VISIBLE else View.GONE
        findViewById<MyEpoxyRecyclerView?>(R.id.detailsRvLayout)?.visibility =
            if (index == 2) View.VISIBLE else View.GONE
        findViewById<MyLinearLayout>(R.id.mLinNoData).visibility =
            if (index == 3) View.VISIBLE
            else View.GONE
    }

    private fun initListener() {
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            // Credit payment: values that fail to parse count as 0, so for example credit "12"
            // against needCredit "15" is refused with a balance message.
            if (examinationBean != null) {
                val credit = if (examinationBean?.credit != null) {
                    examinationBean?.credit?.toFloatOrNull() ?: 0F
                } else 0F
                val needCredit = examinationBean?.needCredit?.toFloatOrNull() ?: 0F
                if (needCredit > credit) {
                    showShortMsg("易铢余额不足")
                } else {
                    val map = HashMap<String, String>()
                    map["tid"] = TID
                    bookViewModel.tagDownload(map)
                }
            } else {
                showShortMsg("支付异常")
            }
        }
        // Closing the credit dialog drops the pending order and coupon, so confirming again
        // afterwards shows the payment error message.
        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
            examinationBean = null
            checkCoupon = null
        }
        // Opens the member screen with "1"; the credit dialog closes but the pending order is
        // kept.
        findViewById<MyFrameLayout>(R.id.mFlGoCharge).singleClickListener {
            val intent = Intent(
                this,
                NewMemberDetailsActivity::class.java
            )
            val transBean = TransBean()
            transBean.aValue = "1"
            intent.putExtra("data", transBean as Serializable)
            ActivityUtils.startActivity(intent)
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }

        // Only the search action is handled: a blank keyword shows a hint, otherwise the keyboard
        // closes and the category grid reloads from page 1 with the keyword. Returning false
        // leaves the event unconsumed.
        findViewById<MyEditText>(R.id.mEtSearchTxt).setOnEditorActionListener { tv, actionId, keyEvent ->
            val strSearch = findViewById<MyEditText>(R.id.mEtSearchTxt).text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(strSearch)) {
                    ToastUtils.showShort("请输入检索关键词")
                } else {
                    KeyboardUtils.hideSoftInput(this)
                    refresh(pageOrKey = false)
                }
            }
            false
        }


        findViewById<FrameLayout>(R.id.commonBack)
            .setOnClickListener {
                if (findViewById<MyEpoxyRecyclerView>(R.id.detailsRvLayout).visibility != View.VISIBLE) { //详情显示时不关闭页面
                    ActivityUtils.finishActivity(this@NewTermListActivity, true)
                }
            }

        findViewById<MyImageView>(R.id.mIvOpen).singleClickListener {
        }
    }


    /**
     * Runs on the main thread for EventBus PaySuccess events and is also called directly by the
     * balance-payment observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            // Any failure of the realtime login is ignored, so the rest of the handler still runs.
            loginEMCRealtime(
                G_UID,
                "支付成功登录"
            )
        } catch (e: Exception) {
        }
        // Events are dropped when the activity is no longer alive or another page has since
        // changed payPageSign.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_ASK") return
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            examinationBean = null
            checkCoupon = null
            // After the message, the order and coupon are cleared and the download action is sent;
            // its termCollect result then saves the image.
            isDownload = true
            setTagCollect("3")
        }
    }
}
