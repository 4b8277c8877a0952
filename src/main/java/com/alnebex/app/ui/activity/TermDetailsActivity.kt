/*
 * Shows one term's details, chosen by the TransBean passed as the "data" extra, and lets the user
 * collect the term, download its image and pay for downloads or membership. BookViewModel sends
 * all term data through one LiveData. initObserver handles each optional field of it on its own,
 * and TermDetailController renders the data and reports clicks back. A download starts in one of
 * two ways: directly, by setTagCollect("3") with isDownload set, or through an order whose payWay
 * picks the credit panel, PayDialog or an immediate download. Membership purchases use a separate
 * path through ImageVipDialog, PayDialogHy and commonViewModel callbacks, and both paths finish in
 * paySuccess.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.Price
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.entity.TermDetailsBean
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.TermDetailController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.download.manager.AndroidDownloadManager
import com.alnebex.app.util.download.manager.AndroidDownloadManagerListener
import com.alnebex.app.util.download.util.FileUtils
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import kotlinx.android.synthetic.main.activity_term_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.math.BigDecimal
import java.util.HashMap

class TermDetailsActivity : BaseVmActivity<BookViewModel>() {

    /**
     * Holds the term id in aValue. Every request on this screen reads it, and most of them use !!,
     * so it must be set before any of them runs.
     */
    private var mTransBean: TransBean? = null
    private var mTermDetails: TermDetailsBean? = null
    /**
     * Stays null until the review list first arrives, so menu item 2 only refetches when nothing
     * is cached. mBookList works the same way for menu item 3.
     */
    private var mReviewList: MutableList<ReviewItemBean>? = null
    private var mBookList: MutableList<BookItemsBean>? = null

    val controller: TermDetailController by lazy { TermDetailController() }

    /**
     * The download order currently being paid for. The credit panel and PayDialog read it. It is
     * cleared when a downloadBean response arrives and when PayDialog reports payment success.
     */
    private var examinationBean: CreateDownloadOrderBean? = null
    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(this)
    }
    /**
     * Set only when a coupon is picked while PayDialog is showing. It adds "sbmid" to both the
     * balance payment and the channel payment request.
     */
    private var checkCoupon: CouponItemBean? = null
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }

    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }
    /**
     * Decides how the next termCollect response is handled. When true, that response starts the
     * image download instead of toggling the collect state, and the flag is reset to false.
     */
    private var isDownload = false

    /**
     * Rewrites these shared values on every resume, so they hold this screen's values again after
     * another screen has changed them.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ASK"
        MyConstants.PAY_CHANNEL = "app-tag-details"
    }

    /**
     * Starts the loading view and sends two requests. Their results come back later through
     * vm.liveData and are handled in initObserver.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        // The extra must be a TransBean whose aValue holds the term id. Later requests use that id
        // with !!.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getTermDetails()
        getTagQuestions()
    }

    /**
     * The response arrives as termDetailsBean in initObserver. It is called again after a
     * membership payment succeeds, to refresh the page.
     */
    private fun getTermDetails() {
        val params = mutableMapOf<String, String>()
        params["tid"] = "${mTransBean?.aValue}"
        vm?.getTagDetails(params)
    }


    /**
     * One observer serves every BookViewModel request. Each block below runs only when its own
     * field is non-null, so one emission can update several sections.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            if (it?.termDetailsBean != null) {
                val resTermDetailsBean = it.termDetailsBean!!
                hideViewLoadSir()
                // The topic list needs the termID from this response, so it can only be requested
                // after the details arrive.
                if (resTermDetailsBean.info != null) getTopicReplyList(resTermDetailsBean.info?.termID!!)
                sTitle("${resTermDetailsBean.info?.TermName}-术语详情")
                this.mTermDetails = resTermDetailsBean
                controller.setTermInfoAndList(
                    this.mTermDetails?.info,
                    this.mTermDetails?.list
                )
            }
            // Copies the list into mReviewList. A non-null list afterwards stops clickMenuItem(2)
            // from fetching it again.
            it?.apply {
                if (this.reviewListBean != null) {
                    mReviewList = mutableListOf()
                    mReviewList?.addAll(this.reviewListBean!!.list)
                    controller.setReviewList(this.reviewListBean!!.list)
                }
            }
            it?.apply {
                if (this.topicListBean != null) {
                    controller.setTopicList(this.topicListBean!!.list)
                }
            }
            it?.apply {
                if (this.bookListBean != null) {
                    mBookList = mutableListOf()
                    mBookList?.addAll(this.bookListBean!!.list)
                    controller.setBookList(this.bookListBean!!.list)
                }
            }
            // setTagCollect is used both for collecting and for triggering a download, so
            // isDownload decides what this response means.
            it?.apply {
                if (this.termCollect != null) {
                    if (isDownload) {
                        downloadImg()
                        isDownload = false
                        return@apply
                    }
                    isDownload = false
                    // data is the same object as mTermDetails, so the edits below change the
                    // cached details in place. Any exception here is swallowed and the view stays
                    // as it was, for example when collectNum is null or not numeric.
                    try {
                        val data: TermDetailsBean? = mTermDetails
                        if (this@TermDetailsActivity.mTermDetails?.info?.isCollect == "1") {
                            data?.info?.isCollect = "0"
                            // Flips the collect state and moves the count by one. For example,
                            // isCollect "1" with collectNum "5" becomes "0" with "4".
                            data?.info?.collectNum = (this@TermDetailsActivity.mTermDetails?.info?.collectNum?.toInt()!! - 1).toString()
                        } else {
                            data?.info?.isCollect = "1"
                            data?.info?.collectNum = (this@TermDetailsActivity.mTermDetails?.info?.collectNum?.toInt()!! + 1).toString()
                        }
                        controller.setTermInfoAndList(data?.info, data?.list)
                        controller.notifyModelChanged(0)
                    } catch (e: Exception) {

                    }
                }
            }
            // Handles the order created by downloadPic. payWay "0" and any unlisted value trigger
            // the download at once. "1" opens the credit panel, and "2" opens PayDialog.
            it?.apply {
                if (this.createDownloadOrderBean != null) {
                    examinationBean = this.createDownloadOrderBean
                    when (examinationBean?.payWay) {
                        "0" -> {
                            isDownload = true
                            setTagCollect("3")
                        }

                        "1" -> {
                            // When the needed credit is more than the available credit, the submit
                            // button's text changes. The click handler on mTvSubmit4 then sends
                            // the user to recharge instead.
                            if (examinationBean?.needCredit?.toDouble()!! >
                                examinationBean?.credit?.toDouble()!!
                            ) {
                                mTvSubmit4.text = "获取易铢"
                            }
                            mTvLeftMoney.text = "${examinationBean?.credit}铢"
                            mTvNeedPay.text = examinationBean?.needCredit
                            mFlPayDialog.visible()
                        }

                        "2" -> {
                            // Stores the balance globally before the dialog opens, presumably so
                            // its balance option can use it. Both dialog calls below pass the
                            // order's couponList and amount.
                            this@TermDetailsActivity.setG_BALANCE(examinationBean?.balance.toString())
                            payDialog?.setUseStyle(2)
                            payDialog?.show()
                            payDialog?.showCouponLayout(examinationBean?.couponList ?: arrayListOf())
                            payDialog?.setPrice(examinationBean?.amount)
                            appInstance()?.payPageSign = "PAY_ASK"
                        }


                        else -> {
                            isDownload = true
                            setTagCollect("3")
                        }
                    }
                }
            }
            // The result of tagDownload from the credit panel. A non-null value always ends the
            // current order. Only true closes the panel and starts the download.
            it?.apply {
                if (this.downloadBean != null) {
                    examinationBean = null
                    if (this.downloadBean!!) {
                        mFlPayDialog.gone()
                        isDownload = true
                        setTagCollect("3")
                    }
                }
            }

        }
    }

    /**
     * Request code 1098 with result 1099 returns a CouponItemBean from CheckUserCouponActivity.
     * Both dialogs start the picker with that code, so the coupon goes to whichever dialog is
     * showing. Only PayDialog also stores it in checkCoupon and recomputes the price.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1098 -> {
                when (resultCode) {
                    1099 -> {
                        val coupon = data?.getSerializableExtra("data")!! as CouponItemBean
                        if (payDialog?.isShowing == true) {
                            checkCoupon = coupon
                            payDialog?.setCouponShow(coupon)
                            payDialog?.setPrice(examinationBean?.amount)
                        }
                        if (payDialogHy?.isShowing == true) {
                            payDialogHy?.setCouponShow(coupon)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only after the termCollect response to action "3". The image address comes from
     * videoURL, and an empty value stops here with a message.
     */
    private fun downloadImg() {
        val videoURL = mTermDetails?.info?.videoURL
        if (TextUtils.isEmpty(videoURL)) {
            showShortMsg("暂无高清图片")
            return
        }
        val permission: MutableList<String> = ArrayList()
        permission.add("內存读取及写入权限")
        // Shows this screen's own explanation dialog first. The system storage permission request
        // runs only after that dialog's callback.
        showPermissionDialog(permission, "保存图片") {
            PermissionX.init(this).permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,  //读取权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE //写入权限
            )
                .onExplainRequestReason { scope: ExplainScope?, deniedList: List<String?>? -> }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // A null URL was already rejected above, so the empty fallback is never
                        // actually used here.
                        downLoadImage(videoURL ?: "")
                    } else {
                        // needReadStorage is true when read access was granted. The settings
                        // dialog below appears only when read access is among the denied
                        // permissions. A denial of write access alone shows nothing.
                        if (deniedList != null && deniedList.size > 0) { //用户拒绝了某一项或多项权限
                            val needReadStorage =
                                !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                            if (!needReadStorage) {
                                var permissionDesc = "您拒绝了如下权限"
                                if (!needReadStorage) permissionDesc += "\n*图片读取权限"
                                permissionDesc += """
    
    如需下载高清图片请重新赋予权限
    """.trimIndent()
                                val dialog = CommonDialog.instance
                                dialog.showInActivity(this)
                                dialog.title(permissionDesc)
                                dialog.enterText("去设置")
                                dialog.cancelText("取消")
                                // Enter is the "去设置" button. It opens the app's system settings
                                // page so the permission can be granted by hand.
                                dialog.setOnClick { index: Int ->
                                    if (index == DIALOG_ENTER) {
                                        try {
                                            PermissionUtils.launchAppDetailsSettings()
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }


    /**
     * Connects the controller to the RecyclerView and sets up every click handler, the pay panel
     * buttons, the PayDialog callbacks and the two extra view model observers. Their results then
     * lead into the flows in initObserver and paySuccess.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("术语详情")
        findViewById<View>(R.id.toolbarLine)?.gone()
        recycleView.setControllerAndBuildModels(controller)
        controller.setOnTermClickListener(object : TermDetailController.OnTermClickListener {
            override fun clickMenuItem(index: Int) {
                // Index 2 loads reviews and index 3 loads books, each only when it has not been
                // cached yet. Any other index does nothing.
                when (index) {
                    2 -> {
                        if (mReviewList == null) {
                            getTagQuestions()
                        }
                    }
                    3 -> if (mBookList == null) getTermBookList()
                }
            }

            // Sends "-2" when the term is already collected and "2" otherwise. The response then
            // flips the local state in initObserver.
            override fun collectTerm() {
                setTagCollect(if (TextUtils.equals("1", mTermDetails?.info?.isCollect)) "-2" else "2")
            }

            override fun goMasterDetails(bean: MasterItemBean) {
                startMasterActivity(this@TermDetailsActivity, bean.uid.toString())
            }

            override fun goTopicDetails(bean: TopicItemBean) {
                ActivityUtils.startActivity(
                    Intent(this@TermDetailsActivity, QaDetailActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            this.aValue = bean.trid
                            this.bValue = bean.termID
                        })
                    }
                )
            }

            // Opens the related term in a new instance of this activity and closes this one, so
            // moving between terms does not pile up activities.
            override fun goTermDetails(bean: TermItemBean) {
                ActivityUtils.startActivity(
                    Intent(this@TermDetailsActivity, TermDetailsActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            this.aValue = bean.tid
                        })
                    }
                )
                finish()
            }

            override fun goQuestionDetails(bean: ReviewItemBean) {
                ActivityUtils.startActivity(
                    Intent(this@TermDetailsActivity, QuestionDetailsActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            aValue = bean.qid
                        })
                    }
                )
            }

            override fun goMoreTerm() {
                ActivityUtils.startActivity(
                    Intent(this@TermDetailsActivity, MoreTermListActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            aValue = "${mTransBean?.aValue}"
                        })
                    }
                )
            }

            // If the term can already be downloaded, the download starts at once. Otherwise an
            // order is created, and its payWay is handled in initObserver.
            override fun downloadPic(bean: TermInfoBean) {
                if (TextUtils.equals("1", bean.isDownload)) {
                    isDownload = true
                    setTagCollect("3")
                } else {
                    val map = mutableMapOf<String, String>()
                    map["tid"] = mTransBean?.aValue!!
                    vm?.orderCreate(map)
                }
            }

            // Takes the same direct download route as downloadPic. When download is not yet
            // allowed, it opens the page chosen by "83&2" instead of creating an order.
            override fun buyVip(bean: TermInfoBean) {
                if (TextUtils.equals("1", bean.isDownload)) {
                    isDownload = true
                    setTagCollect("3")
                } else {
                    this@TermDetailsActivity.jump2NextPage("83&2")
                }
            }


        })

        // Three outcomes: not enough credit opens recharging, no order shows an error, and enough
        // credit sends tagDownload, whose result returns as downloadBean.
        mTvSubmit4.singleClickListener {
            if (examinationBean != null && examinationBean?.needCredit?.toDouble()!! >
                examinationBean?.credit?.toDouble()!!
            ) {
                goChongZhi()
                return@singleClickListener
            }
            // When this check is reached with an order present, the first check has already
            // passed.
            if (examinationBean == null) {
                showShortMsg("支付异常")
            } else if (examinationBean!!.credit?.toFloatOrNull()
                    ?: 0f < (examinationBean!!.needCredit?.toFloatOrNull() ?: 0f)
            ) {
                showShortMsg("易铢余额不足")
            } else {
                val map = mutableMapOf<String, String>()
                map["tid"] = mTransBean?.aValue!!
                vm?.tagDownload(map)
            }
        }
        mIvClose4.singleClickListener {
            mFlPayDialog.gone()
        }
        mFlGoCharge.singleClickListener {
            mFlPayDialog.gone()
            jump2NextPage("83&2")
        }
        // Opens the coupon picker with the order's couponList. The chosen coupon returns through
        // onActivityResult with request code 1098.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                coupListValue = examinationBean?.couponList
            })
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }

        // A balance payment sends the order id and optional coupon to mineViewModel. Any other
        // channel asks masterViewModel for payment data through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = mutableMapOf<String, String>()
                map["doid"] = "${examinationBean?.orderID}"
                if (checkCoupon != null) {
                    map["sbmid"] = "${checkCoupon?.sbmid}"
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }

        // A true paySuccessBean is treated like an EventBus payment success on the balance
        // platform "YE". A false value only hides the loading view.
        mineViewModel.liveData.observe(this) {
            if (it?.paySuccessBean != null) {
                hideLoading2()
                if (it.paySuccessBean!!) {
                    val bean = PaySuccess()
                    bean.platform = "YE"
                    paySuccess(bean)
                }
            }
        }

        // Passes the channel payment data to PayDialog to start the payment. That payment's
        // success is expected to arrive later through the EventBus paySuccess.
        masterViewModel.liveData.observe(this) {
            if (it?.payResultDataVo != null) {
                hideLoading2()
                try {
                    payDialog?.pay(it.payResultDataVo!!)
                } catch (_: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }

    }


    /**
     * Builds the channel payment request for the current download order. Its response is handled
     * by the masterViewModel observer set up in onCreateV.
     */
    private fun getPayMsg() {
        try {
            val params = HashMap<String, String>()
            // A missing order sends the text "null" as order_no, because the value is put into a
            // string template.
            params["order_no"] = "${examinationBean?.orderID}"
            val amount =
                BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
            // formerPayPrice is in yuan and is sent in cents. For example, "12.5" becomes
            // "1250.0". A null price sends "0". A price that cannot be parsed throws, and the
            // catch shows a payment failure message instead of sending the request.
            params["amount"] = amount.multiply(BigDecimal.valueOf(100)).toString()
            params["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                params["sbmid"] = "${checkCoupon?.sbmid}"
            }

            masterViewModel.getPayMsg(params)
        } catch (_: Exception) {
            showShortMsg("支付失败")
        }
    }

    //支付成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(bean: PaySuccess) {
        // Receives success events from EventBus on the main thread, since openEventBus returns
        // true, and direct calls from both balance payment paths. A failure of the realtime login
        // is ignored.
        try {
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (_: Exception) {
        }
        // A finished or destroyed activity stops here, so no dialog or request is touched after
        // teardown.
        if (!ActivityUtils.isActivityAlive(this)) return
        showShortMsg("支付成功", this) {
            // When PayDialog is showing, the payment was for the download order. The order is
            // cleared and the download is triggered through action "3".
            if (payDialog?.isShowing == true) {
                payDialog?.dismiss()
                examinationBean = null
                isDownload = true
                setTagCollect("3")
            }

            // When PayDialogHy is showing, the payment was for membership. The details are
            // reloaded, presumably so they show the new download rights.
            if (payDialogHy?.isShowing == true) {
                payDialogHy?.dismiss()
                getTermDetails()
            }

        }
    }

    
    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_term_detail
    }

    /**
     * The result arrives as reviewListBean. It fills mReviewList, which marks the reviews as
     * cached.
     */
    private fun getTagQuestions() {
        val params = mutableMapOf<String, String>()
        params["tid"] = mTransBean?.aValue!!
        vm?.getTagQuestions(params)
    }

    /**
     * Always asks for the first page. The term id comes from the loaded details, and the tag id
     * comes from the screen's extra.
     */
    private fun getTopicReplyList(tmid: String) {
        val params = mutableMapOf<String, String>()
        params["termid"] = tmid
        params["tagid"] = mTransBean?.aValue!!
        params["p"] = "1"
        vm?.getTopicReplyList(params)
    }

    /**
     * Needs the loaded details for termID. Before they arrive it only shows an error message.
     */
    private fun getTermBookList() {
        if (mTermDetails?.info == null) {
            ToastUtils.showShort("数据异常")
            return
        }
        val params = mutableMapOf<String, String>()
        params["termid"] = mTermDetails?.info?.termID!!
        params["tagid"] = mTransBean?.aValue!!
        params["p"] = "1"
        vm?.getBookList(params)
    }

    /**
     * Sends one action for this term. The caller sets isDownload to true before sending "3", so
     * the response starts the download instead of changing the collect state.
     */
    private fun setTagCollect(action: String) {
        val params = mutableMapOf<String, String>()
        params["tid"] = mTransBean?.aValue!!
        params["action"] = action
        vm?.setTagCollect(params)
    }




    /**
     * Returning true subscribes this activity to EventBus, which is how paySuccess receives
     * payment results.
     */
    override fun openEventBus(): Boolean {
        return true
    }

    /**
     * True while no download is running. It blocks a second download until the current one
     * succeeds or fails.
     */
    internal var flag = true
    /**
     * Downloads on a new background thread. On success the file is saved to the gallery and the
     * controller hides its button, and every outcome resets flag and the loading view.
     */
    internal fun downLoadImage(url: String) {
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        showLoading2()
        flag = false
        Thread {
            AndroidDownloadManager(this@TermDetailsActivity, url)
                .setListener(object : AndroidDownloadManagerListener {
                    override fun onPrepare() {
                        Log.d("downloadVideo", "onPrepare")
                    }

                    // The file at path is handed to FileUtils.saveImage. After that, the
                    // controller hides its download button.
                    override fun onSuccess(path: String) {
                        showShortMsg("图片已保存到相册")
                        hideLoading2()
                        FileUtils.saveImage(this@TermDetailsActivity, File(path))
                        flag = true
                        Log.d("downloadVideo", "onSuccess >>>>${path}")
                        controller.hideBtn()
                    }

                    // Resetting flag lets the user try again after a failure.
                    override fun onFailed(throwable: Throwable) {
                        showShortMsg("图片下载失败，请重新下载！")
                        hideLoading2()
                        Log.e("downloadVideo", "onFailed", throwable)
                        flag = true
                    }
                }).download()
        }.start()
    }


    /**
     * Sends the current credit as aValue so the recharge screen can use it. A missing order sends
     * the text "null".
     */
    private fun goChongZhi() {
        val intent = Intent(this, ResellerBalanceListActivity::class.java)
        intent.putExtra(
            "data",
            TransBean().apply { aValue = "${examinationBean?.credit}" })
        ActivityUtils.startActivity(this, intent)
    }


    /**
     *
     * 显示价格dialog
     * */
    private val imgVipDialog: ImageVipDialog by lazy { ImageVipDialog(this) }
    /**
     * Handles membership data. Its callbacks drive the whole membership flow, separate from the
     * BookViewModel download flow.
     */
    internal val commonViewModel = CommonViewModel()
    /**
     * Gets the membership price image for type. An empty picture shows nothing. Otherwise the
     * ImageVipDialog callback opens PayDialogHy with the pricing, and its coupon and pay callbacks
     * lead into startPay.
     */
    override fun buyVip(type: String) {
        super.buyVip(type)
        val map = mutableMapOf<String, String>()
        map["type"] = type
        commonViewModel.getPayImage(map) { bean ->
            if (bean?.pic.isNullOrEmpty()) return@getPayImage
            imgVipDialog.show()
            imgVipDialog.setData(bean?.pic!!)
            if (!bean?.finishTime.isNullOrEmpty()) {
                imgVipDialog.setTime(bean?.finishTime!!)
            }
            // The coupon picker started here shares request code 1098 with PayDialog.
            // onActivityResult sends the result to this dialog while it is showing.
            imgVipDialog.setCallback {
                imgVipDialog.dismiss()
                payDialogHy?.show()
                payDialogHy?.setCanClick()
                payDialogHy?.setCount(bean!!)
                payDialogHy?.setCheckCouponCallback {
                    val intent = Intent(this, CheckUserCouponActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        coupListValue = it
                    })
                    ActivityUtils.startActivityForResult(this, intent, 1098)
                }
                payDialogHy?.setCallback {
                    startPay(it)
                }
            }

        }

    }



    /**
     * Created only when first used. paySuccess and onActivityResult check whether it is showing,
     * which decides how each result is handled.
     */
    private val payDialogHy: PayDialogHy? by lazy {
        PayDialogHy.getInstance(this)
    }

    /**
     * Creates a membership order, then pays for it either from the balance or through a payment
     * channel. Any exception thrown while building the order only shows an error message.
     */
    internal fun startPay(bean: Price?) {
        //下单
        try {
            val map = HashMap<String, String>()
            // Always orders one year. The month count and type come from the chosen Price, and a
            // null Price sends "null" for both.
            map["years"] = "1"
            map["month"] = "${bean?.vipMonth}"
            map["mtype"] = "${bean?.vipType}"
            commonViewModel.buyMemberShip(map) {
                if (it == null) return@buyMemberShip
                // A balance payment that returns true calls paySuccess directly, which dismisses
                // PayDialogHy and reloads the details. Any other result leaves the dialog open.
                if (payDialogHy?.payByBalance() == true) {
                    val map1 = mutableMapOf<String, String>()
                    map1["doid"] = "${it.orderID}"
                    if (payDialogHy?.getChooseCoupon() != null) map1["sbmid"] =
                        "${payDialogHy?.getChooseCoupon()?.sbmid}"
                    commonViewModel.payBalanceMVC(map1) { b ->
                        if (b == true) {
                            ToastUtils.showShort("支付成功")
                            val bean1 = PaySuccess()
                            bean1.platform = "YE"
                            paySuccess(bean1)
                        }
                    }
                } else {
                    getPayMsg(it, "CZ")
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    /**
     * Works like the download version of getPayMsg, but uses PayDialogHy's price, channel and
     * coupon.
     */
    internal fun getPayMsg(bean: BuyShipBean, type: String = "JF") {
        try {
            val params = HashMap<String, String>()
            params["order_no"] = "${bean.orderID}"
            var amount =
                BigDecimal(payDialogHy?.getFormerPayPrice()?.toString() ?: "0")
            // Converts yuan to cents the same way as the other getPayMsg. For example, "30"
            // becomes "3000".
            params["amount"] = amount.multiply(BigDecimal.valueOf(100)).toString()
            params["channel"] = payDialogHy?.getChannel() ?: ""
            if (payDialogHy?.getChooseCoupon() != null) {
                params["sbmid"] = "${payDialogHy?.getChooseCoupon()?.sbmid}"
            }
            // On failure it calls setCanClick, so PayDialogHy can accept another pay attempt. A
            // null result takes this path too, through the !!.
            commonViewModel.getPayMsgMVC(params) {
                try {
                    if (payDialogHy != null) {
                        payDialogHy!!.pay(it!!)
                    }
                } catch (_: Exception) {
                    showShortMsg("支付失败")
                    payDialogHy?.setCanClick()
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    
}
