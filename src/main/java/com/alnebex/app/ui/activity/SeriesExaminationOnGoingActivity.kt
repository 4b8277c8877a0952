/*
 * Runs a timed series examination and the payments that unlock it. fetchData reads a TransBean
 * from the intent and requests the questions through QAViewModel. The replies go to
 * ExaminationObserver, which fills examinationBean that the layout, submit and pay code read. The
 * start button posts TimerRunnable on the main-thread handler, and submit stops it and reports the
 * answers. Payments go through PayDialog (balance or channel), a credit payment, or the member
 * dialogs. A successful balance, credit or EventBus payment reloads the question data.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.Price
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.PayDialogHy
import com.alnebex.app.dialog.PayDialogQuestionMember
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.SeriesExaminationResultBean
import com.alnebex.app.entity.SeriesOptionsItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.SeriesExaminationOnGoingController
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.HandScrollTextView
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.SquareZhengImageView
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SeriesExaminationOnGoingActivity : BaseVmActivity<QAViewModel>() {
    /**
     * Bound to the recycler view in onCreateV; the start button switches it to state 1 through
     * updateExaminationState.
     */
    internal val controller by lazy { SeriesExaminationOnGoingController() }
    internal val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Posted to handler one second after start is tapped and removed by endTimer, so a tick can't
     * run after submit or destroy.
     */
    private val runnable =
        TimerRunnable(this)
    internal val payDialog by lazy { PayDialog.getInstance(this) }
    /**
     * Taken from the intent in fetchData; its aValue is sent as qsid both when loading questions
     * and when reporting answers.
     */
    private var mTransBean: TransBean? = null
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }
    internal val commonViewModel = CommonViewModel()
    internal val imgVipDialog by lazy { ImageVipDialog(this) }
    /**
     * Null until question data arrives; the submit, credit-pay, coupon and layout code all read it
     * through safe calls.
     */
    internal var examinationBean: SeriesExaminationResultBean? = null
    /**
     * Set only when a coupon is picked while payDialog is showing; when present it is sent as
     * sbmid on both the balance and the channel payment.
     */
    private var checkCoupon: CouponItemBean? = null
    internal val payDialogHy by lazy { PayDialogHy.getInstance(this) }
    internal val payDialogTK by lazy { PayDialogQuestionMember(this) }

    /**
     * Request 1098 is the one started by the coupon callback in onCreateV, and 1099 is the result
     * code expected from the coupon picker. The coupon goes to whichever dialog is showing, but
     * only payDialog stores it in checkCoupon and is repriced with the order amount.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1098 && resultCode == 1099) {
            val bean = data?.getSerializableExtra("data") as CouponItemBean
            if (payDialog?.isShowing == true) {
                checkCoupon = bean
                payDialog?.setCouponShow(bean)
                payDialog?.setPrice(examinationBean?.info?.amount)
            }
            if (payDialogHy?.isShowing == true) {
                payDialogHy?.setCouponShow(bean)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the sign is set again after coming back from
        // a payment or another screen.
        appInstance()?.setPayPageSign("PAY_ASK")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_series_examination_on_going
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun fetchData() {
        super.fetchData()
        val rootView = findViewById<CoordinatorLayout>(R.id.mAllWindow)
        showViewLoadSir(rootView)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        // The empty let branch only skips the run block; the toast and finish happen only when the
        // extra is missing.
        mTransBean?.let {

        } ?: run {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getSeriesQuestionData()

    }

    override fun createVm() = QAViewModel()

    override fun initObserver() {
        super.initObserver()
        // Results of vm.seriesQuestion and vm.reportSeriesQuestion are observed here for as long
        // as the activity is alive.
        vm?.liveData?.observe(this, ExaminationObserver<Any>(this))
    }

    /**
     * The controller is bound before initListener so that the start button can change its state.
     * The dialog callbacks and LiveData observers are registered here once, before any payment can
     * start.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setOnSeriesClickListener(SeriesExaminationOnGoingClickListener(this))
        initListener()
        initWebView()
        // Passes the order's coupon list to the picker with request code 1098, which
        // onActivityResult matches.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = examinationBean?.info?.couponList
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        // The balance path sends the order id as doid and goes straight to payBalance. Every other
        // channel first asks the server for payment data through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                //余额支付
                val map = hashMapOf<String, String>()
                map["doid"] = examinationBean?.info?.orderID.toString()
                checkCoupon?.let {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)

            } else {
                getPayMsg()
            }
        }
        // A true paySuccessBean is turned into a PaySuccess with platform "YE" and handled
        // directly, the same way as an EventBus payment event.
        mineViewModel.liveData.observe(this) {
            it?.paySuccessBean?.let {
                hideLoading2()
                if (it) {
                    val success = PaySuccess()
                    success.platform = "YE"
                    paySuccess(success)
                }
            }
        }
        // payResultDataVo carries the channel data that payDialog needs to pay. A true
        // seriesQaPayBean means the credit payment went through, so the pay overlay is hidden and
        // the questions are reloaded.
        masterViewModel.liveData.observe(this) {
            it?.payResultDataVo?.let {
                hideLoading2()
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

            it?.seriesQaPayBean?.let {
                if (it) {
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                    getSeriesQuestionData()
                }
            }
        }
    }

    /**
     * The amount is sent in cents as a BigDecimal string. For example, a former price of 12.5
     * becomes 12.5 × 100 = "1250.0", and a missing price becomes "0". A price that can't be parsed
     * throws, and the catch turns that into a failure toast.
     */
    private fun getPayMsg() {
        try {
            val map = hashMapOf<String, String>()
            map["order_no"] = examinationBean?.info?.orderID.toString()
            val s = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            val bigDecimal = BigDecimal(s)
            val money = bigDecimal.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = money
            map["channel"] = payDialog?.channel ?: ""
            checkCoupon?.let {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Runs on the main thread. An error from the realtime login is swallowed so that it can't stop
     * the success handling. The dialogs are dismissed and the data reloaded only after the message
     * is shown, and only if the activity is still alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(G_UID, "支付成功登录")
        } catch (e: Exception) {

        }
        if (ActivityUtils.isActivityAlive(this)) {
            showShortMsg("支付成功", this) {
                payDialog?.dismiss()
                payDialogHy?.dismiss()
                payDialogHy?.dismiss()
                getSeriesQuestionData()
            }
        }
    }

    /**
     * Drag state for the divider: initialY is the last raw touch Y, and initialHeight is the web
     * view container height.
     */
    private var initialY = 0f
    private var initialHeight = 0

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // Each MOVE passes only the change since the previous event and then resets initialY. For
        // example, DOWN at rawY 500 and MOVEs at 520 and 530 give deltas of 20 and then 10.
        findViewById<MyFrameLayout>(R.id.mTvDivider2).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialY = event.rawY
                    initialHeight =
                        findViewById<ConstraintLayout>(R.id.mflwbview).measuredHeight
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.rawY - initialY
                    updateWebViewHeight(deltaY)
                    initialY = event.rawY
                    true
                }

                else -> false
            }
        }
        // Tapping the single-line title expands to the full title (type 0), and the arrow
        // collapses it back (type 1).
        findViewById<ConstraintLayout>(R.id.mConSingleTitleLayout)
            .singleClickListener {
                updateZdLayout(0)
            }
        findViewById<MyFrameLayout>(R.id.mFlArrow).singleClickListener {
            updateZdLayout(1)

        }
        // A tap toggles the question stem panel and swaps the icon to match its new state.
        findViewById<HandScrollLinearLayout>(R.id.hs_new).setOnSingleTapUp {
            if (findViewById<LinearLayout>(R.id.mlltigan).visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.mlltigan).gone()
                findViewById<MyImageView>(R.id.mIvNew).setImageResource(R.mipmap.icon_open_ti)
            } else {
                findViewById<LinearLayout>(R.id.mlltigan).visible()
                findViewById<MyImageView>(R.id.mIvNew).setImageResource(R.mipmap.icon_open_plate)
            }
        }

        // 遮罩层拦截点击
        findViewById<View>(R.id.allOverLayout)?.singleClickListener { }
        findViewById<MyFrameLayout>(R.id.mFlGoCharge)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
            jump2NextPage("83&2")
        }
        findViewById<MyImageView>(R.id.mIvClose4)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }
        // Resets the timer text to 00:00:00 and shows the submit button. The first tick is posted
        // after 1000 ms.
        findViewById<MyTextView>(R.id.mTvStart)?.singleClickListener {
            controller.updateExaminationState(1)
            findViewById<MyLinearLayout>(R.id.mLlStartTip).gone()
            findViewById<View>(R.id.allOverLayout).gone()
            findViewById<MyFrameLayout>(R.id.mFlBottom).visible()
            findViewById<MyLinearLayout>(R.id.mLlStart).gone()
            findViewById<MyTextView>(R.id.mTvSubmit).visible()
            findViewById<HandScrollTextView>(R.id.mTvTimer).visible()
            findViewById<HandScrollTextView>(R.id.mTvTimer).text = "00:00:00"
            handler.postDelayed(runnable, 1000)
        }
        findViewById<FrameLayout>(R.id.mTvRanker)?.singleClickListener {
            jump2NextPage("83&2")
        }
        // Submit works only when every question has at least one answer. Questions answered fully
        // right are left out of data. Each other question maps its qid to the indices of its
        // checked options. For example, right flags 1,0,1 with check states 1,1,0 give [0, 1].
        findViewById<MyTextView>(R.id.mTvSubmit)?.singleClickListener {
            if (isAllQaAnswer()) {
                endTimer()
                val map = hashMapOf<String, Any>()
                map["qsid"] = mTransBean?.aValue.toString()
                map["time"] = timeLong.toString()
                val list = hashMapOf<String, MutableList<Int>>()
                examinationBean?.list?.forEach {
                    if (!isAllOptionsRight(it.options)) {
                        val checkList = mutableListOf<Int>()
                        it.options?.forEachIndexed { index, optionsBean ->
                            if (optionsBean.checkState == 1) {
                                checkList.add(index)
                            }
                        }
                        list[it.qid.toString()] = checkList
                    }
                }
                map["data"] = list
                vm?.reportSeriesQuestion(map)
            } else {
                ToastUtils.showShort("有题目未答完，请答完后提交")
            }
        }
        //余额支付
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            // Both values are parsed as floats, and anything unparseable counts as 0. With credit
            // "5" and amount "8" the payment is refused; equal values are allowed through to
            // seriesCreditPay.
            if (examinationBean != null) {
                val yue = examinationBean?.info?.credit?.toFloatOrNull() ?: 0f
                val chu = examinationBean?.info?.amount?.toFloatOrNull() ?: 0f
                if (chu > yue) {
                    showShortMsg("易铢余额不足")
                    return@singleClickListener
                }
                val map = hashMapOf<String, String>()
                map["qspid"] = examinationBean?.info?.qspid.toString()
                masterViewModel.seriesCreditPay(map)

            } else {
                showShortMsg("支付异常")
            }

        }
    }

    /**
     * Returns true only if every option marked right is checked and no other option is checked, so
     * a null or empty list gives true. return@forEach only skips the current option, and since
     * nothing sets the flag back to true, a later option can't undo a false.
     */
    private fun isAllOptionsRight(optionsBeans: List<SeriesOptionsItemBean>?): Boolean {
        var isAllRight = true
        optionsBeans?.forEach {
            if (TextUtils.equals("1", it.right)) {
                if (it.checkState == 0) {
                    isAllRight = false
                    return@forEach
                }
            } else if (it.checkState == 1) {
                isAllRight = false
            }
        }
        return isAllRight
    }

    /**
     * True only if every question's answerNum is above 0. A null or empty question list gives
     * true.
     */
    private fun isAllQaAnswer(): Boolean {
        var isAllAnswer = true
        examinationBean?.list?.forEach {
            if (it.answerNum <= 0) {
                isAllAnswer = false
                return@forEach
            }
        }
        return isAllAnswer
    }

    /**
     * The arrow and the hs_new strip are never shown together: the web view case shows the strip,
     * and the picture case shows the arrow.
     */
    private fun isShowRightImg(showWebview: Boolean) {
        findViewById<MyFrameLayout>(R.id.mFlArrow).visibility =
            if (showWebview) View.GONE else View.VISIBLE
        findViewById<HandScrollLinearLayout>(R.id.hs_new).visibility =
            if (showWebview) View.VISIBLE else View.GONE
    }

    /**
     * Without pictures, the web view is shown only if the first question has caseType 1, and then
     * it loads that question's first caseUrl. With pictures, up to three thumbnails are filled in,
     * and each one opens LookImageActivity with the tapped picture and the full list.
     */
    internal fun showTopLayout() {
        val bean = examinationBean?.info
        findViewById<MyTextView>(R.id.mTvSeresTitle).text = bean?.title
        findViewById<MyTextView>(R.id.mTvTitleSingle).text = bean?.summary
        findViewById<MyTextView>(R.id.mTvTitleDouble1).text = bean?.summary
        findViewById<MyTextView>(R.id.mTvCreateTime).text = bean?.createTime
        findViewById<MyTextView>(R.id.mTvAnswerNum).text = "${bean?.people}人"
        if (bean?.pictures.isNullOrEmpty()) {
            findViewById<MyLinearLayout>(R.id.mLlPicLayout).gone()
            if (!examinationBean?.list.isNullOrEmpty()) {
                if (examinationBean?.list?.get(0)?.caseType == 1) {
                    findViewById<MyFrameLayout>(R.id.mTvDivider2).visible()
                    findViewById<WebView>(R.id.mWebView).visible()
                    isShowRightImg(true)
                    findViewById<WebView>(R.id.mWebView)
                        .loadUrl(examinationBean?.list?.get(0)?.caseUrl?.get(0))
                }
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mLlPicLayout).visible()
            findViewById<WebView>(R.id.mWebView).gone()
            isShowRightImg(false)
            findViewById<MyFrameLayout>(R.id.mTvDivider2).gone()
            findViewById<SquareZhengImageView>(R.id.mIvPic1)
                .loadNormal(bean?.pictures?.get(0)?.fullImageUrl())
            findViewById<SquareZhengImageView>(R.id.mIvPic1).singleClickListener {
                val intent = Intent(it.context, LookImageActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean?.pictures?.get(0)
                transBean.qValue = bean?.pictures
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
            // The else branch is reached only when pictures is neither null nor empty, so the
            // non-null assertion holds here.
            if ((bean?.pictures?.size!!) > 1) {
                findViewById<SquareZhengImageView>(R.id.mIvPic2).visible()
                findViewById<SquareZhengImageView>(R.id.mIvPic2)
                    .loadNormal(bean.pictures?.get(1)?.fullImageUrl())
                findViewById<SquareZhengImageView>(R.id.mIvPic2).singleClickListener {
                    val intent = Intent(it.context, LookImageActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = bean.pictures?.get(1)
                    transBean.qValue = bean.pictures
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
                if ((bean.pictures!!.size) > 2) {
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).visible()
                    findViewById<SquareZhengImageView>(R.id.mIvPic3)
                        .loadNormal(bean.pictures?.get(2)?.fullImageUrl())
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).singleClickListener {
                        val intent = Intent(it.context, LookImageActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = bean.pictures?.get(2)
                        transBean.qValue = bean.pictures
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                } else {
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).inVisible()
                }
            } else {
                // The unused thumbnails are set invisible rather than gone, so they keep their
                // space in the row.
                findViewById<SquareZhengImageView>(R.id.mIvPic2).inVisible()
                findViewById<SquareZhengImageView>(R.id.mIvPic3).inVisible()
            }
        }
    }

    private fun updateZdLayout(type: Int) {
        findViewById<ConstraintLayout>(R.id.mConSingleTitleLayout).visibility =
            if (type == 1) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.mConAllTitleLayout).visibility =
            if (type == 0) View.VISIBLE else View.GONE
    }

    /**
     * Sent as the time field when answers are submitted. Being internal, it can be changed by
     * other classes in the module.
     */
    internal var timeLong = 0

    /**
     * Called on first load, after a credit payment and after any successful payment, so the screen
     * reflects the unlocked state.
     */
    private fun getSeriesQuestionData() {
        val map = hashMapOf<String, String>()
        map["qsid"] = mTransBean?.aValue.toString()
        vm?.seriesQuestion(map)
    }

    /**
     * Stops the pending tick. Submit calls it before reporting, and onDestroy calls it so that no
     * callback outlives the activity.
     */
    internal fun endTimer() {
        try {
            handler.removeCallbacks(runnable)
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        endTimer()
    }

    internal fun updateTopLayout(type: Int) {
    }

    /**
     * Fades from 0.1 to full opacity over 800 ms. A repeatCount of 3 with RESTART gives four runs
     * in all.
     */
    internal fun startViewAlpha() {
        val animation = AlphaAnimation(0.1f, 1.0f).apply {
            duration = 800
            repeatCount = 3
            repeatMode = Animation.RESTART
        }
        findViewById<MyImageView>(R.id.mIvStartImg).animation = animation
    }

    /**
     * JavaScript is on, and this activity is exposed to page scripts under the name "Alnebex".
     * Caching is off, so each case URL is fetched again. The page starts at 25% scale, with wide
     * viewport and single-column layout.
     */
    fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.mWebView).settings
        webSettings.allowFileAccess = false
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.setSupportZoom(false)
        webSettings.useWideViewPort = true //将图片调整到适合webview的大小
        findViewById<WebView>(R.id.mWebView).setInitialScale(25)
        webSettings.defaultTextEncodingName = "utf-8"//设置编码格式
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        findViewById<WebView>(R.id.mWebView).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<WebView>(R.id.mWebView).isHorizontalScrollBarEnabled = true
        findViewById<WebView>(R.id.mWebView).isVerticalScrollBarEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.displayZoomControls = true // 显示缩放控件
        webSettings.builtInZoomControls = true // 启用内置缩放功能
        webSettings.javaScriptEnabled = true
        findViewById<WebView>(R.id.mWebView).addJavascriptInterface(this, "Alnebex")
    }

    /**
     * The height is read again from the laid-out view, so the value stored on DOWN is replaced.
     * Each delta is applied and the result clamped. For example, at density 2 the range is 200 to
     * 1600 px, and 300 px with a delta of −150 gives 150, which is raised to 200. The divider is
     * then moved to the container's new bottom.
     */
    private fun updateWebViewHeight(deltaY: Float) {
        Log.e("移动距离", deltaY.toString())
        val minHeight = 100.dpToPx() // 最小值，单位dp转换为px
        val maxHeight = 800.dpToPx() // 最大值，单位dp转换为px
        initialHeight = findViewById<ConstraintLayout>(R.id.mflwbview).height
        val newHeight = (initialHeight + deltaY).toInt().coerceIn(minHeight, maxHeight)
        findViewById<ConstraintLayout>(R.id.mflwbview).layoutParams =
            findViewById<ConstraintLayout>(R.id.mflwbview).layoutParams.apply {
                height = newHeight
            }

        findViewById<MyFrameLayout>(R.id.mTvDivider2).y =
            findViewById<ConstraintLayout>(R.id.mflwbview).bottom.toFloat()
        findViewById<ConstraintLayout>(R.id.mflwbview).requestLayout()
    }

    /**
     * Uses the system display density and truncates. For example, 100 dp at density 2.75 gives 275
     * px.
     */
    fun Int.dpToPx(): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (this * density).toInt()
    }

    override fun buyVip(type: String) {
        super.buyVip(type)
        val map = hashMapOf<String, String>()
        map["type"] = type
        // The member picture opens first; type "2" then shows the question-bank member dialog,
        // any other type the VIP dialog, each with its price before the order is paid.
        commonViewModel.getPayImage(map, BuyVipCallback(this, type))
    }

    /**
     * Orders one year of membership with the month and type from the chosen price. The image
     * dialog is dismissed on any reply, and a null reply is ignored without paying.
     */
    internal fun startPay(bean: Price?) {
        try {
            val map = hashMapOf<String, String>()
            map["years"] = "1"
            map["month"] = bean?.vipMonth.toString()
            map["mtype"] = bean?.vipType.toString()
            commonViewModel.buyMemberShip(map) { retMsg ->
                imgVipDialog.dismiss()
                retMsg?.let {
                    getPayMsg(it)
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    /**
     * Converts the price to cents the same way as the exam payment, but reads the price, channel
     * and coupon from payDialogHy. If pay fails, setCanClick re-enables the dialog so the user can
     * try again.
     */
    internal fun getPayMsg(bean: BuyShipBean, type: String = "JF") {
        try {
            val map = hashMapOf<String, String>()
            map["order_no"] = bean.orderID.toString()
            val s = payDialogHy?.getFormerPayPrice()?.toString() ?: "0"
            val bigDecimal = BigDecimal(s)
            val money = bigDecimal.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = money
            map["channel"] = payDialogHy?.getChannel() ?: ""
            if (payDialogHy?.getChooseCoupon() != null) {
                map["sbmid"] = payDialogHy?.getChooseCoupon()?.sbmid.toString()
            }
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

    /**
     * Creates a question-bank member order for the given term.
     * SeriesExaminationCreateOrderCallback handles the result.
     */
    internal fun createOrder(bean: String) {
        try {
            val map = hashMapOf<String, String>()
            map["termId"] = bean
            commonViewModel.createQuesMemberMVC(map, SeriesExaminationCreateOrderCallback(this))
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    /**
     * If formerPayPrice is null, its string "null" fails BigDecimal parsing, and the outer catch
     * shows the failure toast. Otherwise the amount goes in cents, with the channel and optional
     * coupon taken from payDialogTK.
     */
    internal fun getPayMsgQa(orderID: String) {
        try {
            val map = hashMapOf<String, String>()
            map["order_no"] = orderID
            val money = BigDecimal(payDialogTK?.formerPayPrice.toString())
                .multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = money
            map["channel"] = payDialogTK?.channel ?: ""
            if (payDialogTK?.getChooseCoupon() != null) {
                map["sbmid"] = payDialogTK?.getChooseCoupon()?.sbmid.toString()
            }
            commonViewModel.getPayMsgMVC(map) {
                try {
                    payDialogTK?.pay(it!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }
}
