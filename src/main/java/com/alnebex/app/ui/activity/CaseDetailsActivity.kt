/*
 * Loads a case by the nid carried in the launching TransBean and renders it as an optional web
 * page, text, a favourite state and a list of width-scaled pictures, with a blur overlay covering
 * paid content. fetchData calls getCaseDetails, and every server result arrives through the one
 * liveData observer in initObserver, which acts on whichever result fields are non-null. The
 * start-read button creates an order whose payWay either unlocks the content or fills the pay
 * panel; the panel's submit then opens the order or routes to recharge. A separate membership path
 * runs buyVip, then the image dialog, PayDialogHy and startPay, and ends in paySuccess, which
 * EventBus also reaches; it clears the order and reloads the details. A drag handle below the web
 * view resizes it from incremental touch deltas.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.Price
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.OperateBookPostBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.blurview.ShapeBlurView
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * vm (BookViewModel) serves the details, favourite, case-order and order-open requests; the
 * membership payment requests go through commonViewModel.
 */
class CaseDetailsActivity : BaseVmActivity<BookViewModel>() {
    /**
     * Built directly rather than through createVm, and used only by the membership purchase path
     * (buyVip, startPay, getPayMsg).
     */
    val commonViewModel = CommonViewModel()

    override fun onResume() {
        super.onResume()
        // Reassigned on every resume, so the shared value holds this screen's tag whenever it
        // comes back to the foreground.
        MyConstants.PAY_CHANNEL = "app-tag-details"
    }

    override fun createVm(): BookViewModel = BookViewModel()
    override fun fetchData() {
        super.fetchData()
        val mMainLayout = findViewById<MyLinearLayout>(R.id.mLlMainLayout)
        // The loading state covers the main layout until the first details response reaches the
        // observer, which calls hideViewLoadSir.
        showViewLoadSir(mMainLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.AValue)) {
            showShortMsg("数据异常")
            finish()
        }
        getCaseDetails()
    }

    /**
     * nid is the only request key. The response is handled in initObserver, and this same call
     * serves as the refresh after a favourite toggle, an order open and a payment success.
     */
    private fun getCaseDetails() {
        val map = HashMap<String, String>()
        map["nid"] = "${mTransBean?.AValue}"
        vm?.getBookDetails(map)
    }

    /**
     * The dialog is shown before setShareData fills it. The listener does nothing once the
     * activity is no longer alive and ignores a type of 0 or null. The data passed is title,
     * summary as content, null, bigImageURL as picture and imageURL as link.
     */
    private fun showShareDialog() {
        val mShareDialog = NewShareDialog.getInstance(this)
        mShareDialog.shareListener { type: Int? ->
            if (!ActivityUtils.isActivityAlive(this)) {
                return@shareListener
            }
            runOnUiThread {
                if (type == 0 || type == null) return@runOnUiThread
                if (type == 1) {

                } else {

                }
            }
        }
        mShareDialog.show()
        val title = mBookDetailsBean?.info?.title
        val content = mBookDetailsBean?.info?.summary
        val pic = mBookDetailsBean?.info?.bigImageURL
        val url = mBookDetailsBean?.info?.imageURL

        mShareDialog.setShareData(title, content, null, pic, url)
    }

    /**
     * A null nid or action is sent as an empty string. A true result shows a message and
     * refetches, so the favourite icon and count redraw from the server.
     */
    private fun updateBookDetails(bean: OperateBookPostBean) {
        val map = HashMap<String, String>()
        map["nid"] = bean.nid ?: ""
        map["action"] = bean.action ?: ""
        vm?.operateBook(map)
    }

    /**
     * Exceptions from setup are caught and ignored, so if initListener throws, initWebView is not
     * run either.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("案例详情")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.visible()
        try {
            initListener()
            initWebView()
        } catch (e: Exception) {
        }
    }

    /**
     * Launch argument; its AValue is the case nid sent by every case request on this screen.
     */
    private var mTransBean: TransBean? = null
    /**
     * Latest details response, read by the share dialog and by the favourite toggle to pick its
     * action.
     */
    private var mBookDetailsBean: BookDetailsBean? = null

    // 记录手指按下时的 Y 坐标
    private var initialY = 0f

    // 记录 MyWebView 的初始高度
    private var initialHeight = 0

    /**
     * New height is the web view's current height plus the delta, clamped to 100dp..800dp in
     * pixels. Example at density 3: range 300..2400 px; current 900 with delta -40 gives 860;
     * delta 2000 gives 2900, clamped to 2400.
     */
    private fun updateWebViewHeight(deltaY: Float) {
        Log.e("移动距离", "${deltaY}")
        // 定义最小和最大高度（像素值）
        val minHeight = 100.dpToPx() // 示例最小高度
        val maxHeight = 800.dpToPx() // 示例最大高度
        initialHeight = findViewById<WebView>(R.id.mWebView).height
        // 计算新的高度
        val newHeight = (initialHeight + deltaY).toInt().coerceIn(minHeight, maxHeight)
        // 更新 MyWebView 的高度
        findViewById<WebView>(R.id.mWebView).layoutParams.apply {
            height = newHeight
        }.let { layoutParams ->
            findViewById<WebView>(R.id.mWebView).layoutParams = layoutParams
        }
        // Moves the drag handle to the web view's bottom edge from the last layout pass, keeping
        // it attached below the view.
        findViewById<MyFrameLayout>(R.id.mfl_al_fg).y = findViewById<WebView>(R.id.mWebView).bottom.toFloat()
        // 确保 MyWebView 可以滚动（如果内容超出可见区域）
        findViewById<WebView>(R.id.mWebView).requestLayout()
    }

    // dp 到 px 转换工具方法
    fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

    private fun initListener() {
        findViewById<MyFrameLayout>(R.id.mfl_al_fg).setOnTouchListener { v, event ->
            when (event.action) {
                // Returning true on DOWN is what keeps the MOVE events of this gesture coming to
                // the handle.
                MotionEvent.ACTION_DOWN -> {
                    // 记录初始触摸点 Y 坐标和初始高度
                    initialY = event.rawY
                    initialHeight = findViewById<WebView>(R.id.mWebView).measuredHeight
                    true
                }
                // initialY is reset after each move, so each delta covers only the last step; a
                // downward finger motion gives a positive delta and grows the web view.
                MotionEvent.ACTION_MOVE -> {
                    // 计算移动距离
                    val deltaY = event.rawY - initialY
                    // 更新 MyWebView 高度
                    updateWebViewHeight(deltaY)
                    // 更新初始触摸点 Y 坐标，以便连续计算
                    initialY = event.rawY
                    true
                }
                else -> false
            }
        }





        // 拦截遮罩层的点击
        findViewById<View>(R.id.mViewOver).setOnClickListener {

        }

        // The share icon in the common toolbar opens the share dialog filled from
        // mBookDetailsBean.
        findViewById<FrameLayout>(R.id.commonRightImageLayout).singleClickListener {
            showShareDialog()
        }

        // Starts the unlock flow; the order response is handled in the createCaseOrderBean branch
        // of the observer.
        findViewById<MyTextView>(R.id.mTvStartRead).singleClickListener {
            createCaseOrder()
        }
        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }
        // Compares needCredit and credit as doubles from the last order response. Example: 50
        // needed with 30 held goes to recharge, while 30 and 30 opens the order.
        findViewById<MyTextView>(R.id.mTvSubmit4)?.singleClickListener {
            //结算
            if (examinationBean?.needCredit?.toDouble()!! > examinationBean?.credit?.toDouble()!!
            ) {
                //去充值
                goChongZhi()
                return@singleClickListener
            }
            //支付
            orderOpen("${examinationBean?.NID}")
        }


        // When isCollect is "1" the action is "-2"; any other value, including null, counts as not
        // collected and sends "2".
        findViewById<MyLinearLayout>(R.id.mLlSc)?.singleClickListener {
            val bean = OperateBookPostBean()
            bean.nid = "${mTransBean?.AValue}"
            if (TextUtils.equals("1", mBookDetailsBean?.info?.isCollect)) {
                //取消收藏
                bean.action = "-2"
            } else {
                bean.action = "2"
            }
            updateBookDetails(bean)
        }

        // The pay panel is hidden before leaving for the next page.
        findViewById<MyFrameLayout>(R.id.mFlGoCharge)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
            jump2NextPage("83&3")
        }
    }

    /**
     * JavaScript is on and this activity is registered as a JavaScript interface object for pages
     * loaded here. LOAD_NO_CACHE makes each load skip the cache, and file access is turned off.
     */
    private fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.mWebView).settings
        webSettings.allowFileAccess = false
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.setSupportZoom(false)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.loadsImagesAutomatically = true // 支持自动加载图片
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptEnabled = true
        findViewById<WebView>(R.id.mWebView).addJavascriptInterface(this, "Gaorenhui")
    }

    /**
     * The response sets examinationBean and decides through payWay whether content unlocks or the
     * pay panel opens.
     */
    private fun createCaseOrder() {
        val map = HashMap<String, String>()
        map["nid"] = "${mTransBean?.AValue}"
        vm?.createCaseOrder(map)

    }

    /**
     * Last order-creation response. It is cleared after a successful order open or payment and
     * read by the submit button and by goChongZhi.
     */
    private var examinationBean: CreateDownloadOrderBean? = null

    /**
     * The field checks are independent, so one emission can trigger more than one branch. A false
     * operateBookBean or orderOpenBean shows nothing.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            if (it?.bookDetailsBean != null) {
                hideViewLoadSir()
                mBookDetailsBean = it.bookDetailsBean
                showCaseDetails()
            }

            if (it?.operateBookBean != null) {
                if (it.operateBookBean == true) {
                    showShortMsg("操作成功")
                    //刷新页面
                    getCaseDetails()
                }
            }
            // payWay "0" and any unknown value unlock in the same way. "1" fills and shows the
            // panel. "2" shows the panel only through the check below, with no fields filled in.
            if (it?.createCaseOrderBean != null) {
                examinationBean = it.createCaseOrderBean
                when (it.createCaseOrderBean?.payWay) {
                    "0" -> {
                        //免费直接看
                        findViewById<ShapeBlurView>(R.id.mOverlay).gone()
                        findViewById<View>(R.id.mViewOver).gone()
                        findViewById<MyTextView>(R.id.mTvStartRead).gone()
                    }

                    "1" -> {
                        //积分付款 余额-余额看都用接口返回的
                        if (examinationBean?.needCredit?.toDouble()!! > examinationBean?.credit?.toDouble()!!
                        ) {
                            // Only the label changes here; the submit handler repeats the same
                            // comparison to choose recharge over paying.
                            findViewById<MyTextView>(R.id.mTvSubmit4).text = "获取易铢"
                        }
                        findViewById<MyTextView>(R.id.mTvLeftMoney).text =
                            "${it.createCaseOrderBean?.credit}铢"
                        findViewById<MyTextView>(R.id.mTvNeedPay).text =
                            (it.createCaseOrderBean?.needCredit)
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                    }

                    "2" -> {
                        //推广员
                    }

                    else -> {
                        findViewById<ShapeBlurView>(R.id.mOverlay).gone()
                        findViewById<View>(R.id.mViewOver).gone()
                        findViewById<MyTextView>(R.id.mTvStartRead).gone()
                    }
                }


                // Makes the panel visible for both "1" and "2".
                if (it.createCaseOrderBean?.payWay == "1" || it.createCaseOrderBean?.payWay == "2") {
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                }
            }

            // Clears the pending order and hides the panel before refetching, so the next submit
            // needs a fresh order.
            if (it?.orderOpenBean != null) {
                if (it.orderOpenBean == true) {
                    showShortMsg("支付成功")
                    examinationBean = null
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                    //刷新页面
                    getCaseDetails()
                }
            }
        }
    }

    /**
     * The web view loads bigImageURL as a page URL and is hidden when it is empty. The picture
     * list is cleared and rebuilt on every call, so refreshes don't stack duplicate rows.
     */
    private fun showCaseDetails() {
        if (!TextUtils.isEmpty(mBookDetailsBean?.info?.bigImageURL)) {
            findViewById<WebView>(R.id.mWebView)?.visible()
            findViewById<WebView>(R.id.mWebView)?.loadUrl(mBookDetailsBean?.info?.bigImageURL)
        } else {
            findViewById<WebView>(R.id.mWebView)?.gone()
        }
        findViewById<MyTextView>(R.id.mTvTitle)?.text = mBookDetailsBean?.info?.title
        findViewById<MyTextView>(R.id.mTvContent)?.text = mBookDetailsBean?.info?.content
        findViewById<MyTextView>(R.id.mTvSc)?.text = mBookDetailsBean?.info?.favourNum
        findViewById<MyImageView>(R.id.mIvSc)?.setImageResource(if (TextUtils.equals("1", mBookDetailsBean?.info?.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)

        if (mBookDetailsBean?.info?.jsonResult?.pictures.isNullOrEmpty()) {
            findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlPicLayout).visible()
            if (findViewById<MyLinearLayout>(R.id.mLlPicLayout).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mLlPicLayout).removeAllViews()
            }
            mBookDetailsBean?.info?.jsonResult?.pictures?.forEach { item0 ->
                val item =
                    View.inflate(this, R.layout.layout_ebook_details_pic_item, null)
                val banner =
                    item.findViewById<MyImageView>(R.id.item_banner_image)
                banner.loadNormal(item0?.url?.fullImageUrl())
                findViewById<MyLinearLayout>(R.id.mLlPicLayout).addView(item)

                val layoutParams = banner.layoutParams
                // Height keeps the picture's aspect ratio. Example: screen 1080 minus getDp(30)
                // returning 90 gives 990; an 800x600 picture gives ratio 0.75 and a height of 742.
                // A missing or non-numeric side counts as 1. A zero width makes the ratio
                // infinite, and 0/0 makes it NaN; both fall back to 1f, giving a square.
                val screenWidth = getScreenWidth(this) - getDp(30)
                layoutParams.width = screenWidth
                try {
                    val widthV = item0?.width?.toIntOrNull() ?: 1
                    val heightV = item0?.height?.toIntOrNull() ?: 1
                    val bL = (heightV * 1f / widthV).takeIf { it.isFinite() } ?: 1f
                    layoutParams.height = (screenWidth * bL).toInt()
                } catch (e: Exception) {
                    layoutParams.height = screenWidth
                }

                banner.layoutParams = layoutParams



            }
        }
        //是否免费
        if (TextUtils.equals("0", mBookDetailsBean?.info?.isFree)) {
            // isFree "0" shows the overlay, the click-blocking layer and the start-read button;
            // any other value, null included, hides all three. An unlock from payWay "0" lasts
            // only until the next details refresh applies isFree again.
            findViewById<ShapeBlurView>(R.id.mOverlay).visible()
            findViewById<View>(R.id.mViewOver).visible()
            findViewById<MyTextView>(R.id.mTvStartRead).visible()
        } else {
            findViewById<ShapeBlurView>(R.id.mOverlay).gone()
            findViewById<View>(R.id.mViewOver).gone()
            findViewById<MyTextView>(R.id.mTvStartRead).gone()
        }

    }

    /**
     * Reached from EventBus on the main thread and directly from the balance payment in startPay.
     * A failed re-login is ignored, and the reset and refetch run in the message callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(G_UID, "支付成功登录")
        } catch (e: Exception) {

        }
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        showShortMsg("支付成功", this) {
            examinationBean = null
            payDialogHy?.dismiss()
            //刷新页面
            getCaseDetails()

        }
    }

    /**
     * The nid here comes from the last order response, not from mTransBean.
     */
    private fun orderOpen(nid: String) {
        val map = HashMap<String, String>()
        map["nid"] = "$nid"
        vm?.orderOpen(map)
    }

    /**
     * Passes the current credit as AValue; with no pending order this becomes the text "null".
     */
    private fun goChongZhi() {
        val intent = Intent(this, ResellerBalanceListActivity::class.java)
        val mTransBean: TransBean = TransBean()
        mTransBean.AValue = "${examinationBean?.credit}"
        intent.putExtra("data", mTransBean)
        ActivityUtils.startActivity(this, intent)
    }

    /**
     * Both dialogs are created on first use and tied to this activity.
     */
    val imgVipDialog by lazy { ImageVipDialog(this) }
    val payDialogHy by lazy { PayDialogHy.getInstance(this) }

    /**
     * Fetches a payment image for the given type. Only a non-empty pic shows the image dialog,
     * whose callback opens the pay dialog; coupon choice round-trips through request 1098, and the
     * pay callback goes to startPay.
     */
    override fun buyVip(type: String) {
        super.buyVip(type)

        val map = HashMap<String, String>()
        map["type"] = type
        commonViewModel.getPayImage(map) { bean ->
            if (!TextUtils.isEmpty(bean?.pic)) {
                //支付图片
                imgVipDialog.show()
                imgVipDialog.setData(bean?.pic!!)
                if (!TextUtils.isEmpty(bean.finishTime)) {
                    imgVipDialog.setTime(bean.finishTime!!)
                }
                imgVipDialog.setCallback {
                    imgVipDialog.dismiss()
                    //弹出支付页面
                    payDialogHy?.show()
                    payDialogHy?.setCanClick()

                    payDialogHy?.setCount(bean)

                    payDialogHy?.setCheckCouponCallback { couponItemList: List<CouponItemBean> ->
                        val intent = Intent(this, CheckUserCouponActivity::class.java)
                        val beans = TransBean()
                        beans.coupListValue = couponItemList

                        intent.putExtra("data", beans);
                        // The chosen coupon comes back in onActivityResult when the result code is
                        // 1099.
                        ActivityUtils.startActivityForResult(this, intent, 1098)
                    }

                    payDialogHy?.setCallback {
                        startPay(it)
                    }
                }
                imgVipDialog.setClose {
                    imgVipDialog.dismiss()
                }
            }
        }
    }

    /**
     * Always sends years "1" with the Price's month and type; a null Price sends "null" strings.
     * Once an order exists, a balance payment is made here, and otherwise getPayMsg is called with
     * "CZ".
     */
    fun startPay(bean: Price?) {
        try {
            //获取真实支付价格
            val map = HashMap<String, String>()
            map["years"] = "1"
            map["month"] = "${bean?.vipMonth}"
            map["mtype"] = "${bean?.vipType}"
            commonViewModel.buyMemberShip(map) {
                if (it != null) {
                    if (payDialogHy?.payByBalance() == true) {
                        //走的积分支付
                        val map2 = HashMap<String, String>()
                        map2.put("doid", "${it.orderID}")
                        if (payDialogHy?.getChooseCoupon() != null) {
                            map2.put("sbmid", "${payDialogHy?.getChooseCoupon()?.sbmid}")
                        }
                        commonViewModel.payBalanceMVC(map2) { ii ->
                            if (ii == true) {
                                ToastUtils.showShort("支付成功")
                                val event = PaySuccess()
                                event.platform = "YE"
                                paySuccess(event)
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

    //单独下单的
    fun getPayMsg(data: BuyShipBean, type: String = "JF") {
        // The amount is the pay dialog's former price times 100, done in BigDecimal to avoid float
        // rounding. Example: a price whose text is 12.5 sends "1250.0"; a missing price sends "0".
        try {
            val map = HashMap<String, String>()
            map["order_no"] = "${data.orderID}"
            val amountf = BigDecimal(payDialogHy?.getFormerPayPrice()?.toString() ?: "0")
            val amountt = amountf.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = "${amountt}"
            val c = payDialogHy?.getChannel() ?: ""
            map["channel"] = c
            if (payDialogHy?.getChooseCoupon() != null) {
                map["sbmid"] = "${payDialogHy?.getChooseCoupon()?.sbmid}" //优惠券id
            }
            // A null response or a failing pay call shows a failure message and makes the dialog
            // clickable again.
            commonViewModel.getPayMsgMVC(map) {
                try {
                    //唤起支付页面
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

    /**
     * Only request 1098 with result 1099 applies a coupon; any other result leaves the pay dialog
     * as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1098 && resultCode == 1099) {
            val couponItemBean: CouponItemBean = data?.getSerializableExtra("data") as CouponItemBean
            payDialogHy?.setCouponShow(couponItemBean)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_case_details
    }

    override fun openEventBus(): Boolean = true

}
