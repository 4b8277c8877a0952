/*
 * Runs a paged question feed for one subject id and lets the user ask a paid question and pay for
 * it. The feed starts in fetchData, which calls refresh and load to request pages from the view
 * model. initObserver feeds each result to the Epoxy controller, the answer-list dialog or the pay
 * dialog. Asking runs through ywDialog's commit callback, then an optional image upload, then
 * createOrder, then the order reaching the observer, then payDialog and PayUtils, then paySuccess,
 * which reloads the feed. currentPage, isOpen, postTime, imgMap, serviceImages, orderBean and
 * checkCoupon are shared between these callbacks. The EventBus registration made in onCreateV is
 * undone in onDestroy.
 */
package com.alnebex.app.ui.yiwenyida

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.DYSTopImgAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.yiwenyida.YWYDTWDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.DYSDetailsBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.DingYongShenController
import com.alnebex.app.ext.*
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.yiwenyida.DYSDialog
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.YiwenYiDaViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.util.GlideEngine
import com.alnebex.app.util.PayUtils
import com.alnebex.app.view.HandScrollTextView
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * The layout comes from getLayoutId, the callbacks are wired in onCreateV through initListener,
 * and the first data request comes from fetchData.
 */
class DingYongShenActivity : BaseVmActivity<YiwenYiDaViewModel>() {
    /**
     * Set only from the CheckUserCouponActivity result (request 1098); its sbmid goes to both
     * payment paths, and an empty string is sent when it is null.
     */
    internal var checkCoupon: CouponItemBean? = null
    /**
     * Holds the latest topicInfo response. It supplies the open and private price tips, the
     * dialog's inputType, needYear and hint, and the banner.
     */
    internal var detailsBean: DYSDetailsBean? = null
    private var isShowMyDialog = false
    /**
     * Read from the "data" extra. aValue is sent as subid, bValue "1" also opens the user's own
     * list, and a non-empty pageSource turns on log calls.
     */
    internal var mTransBean: TransBean? = null
    /**
     * Set when the view model reports a created order; orderID, amount and couponList drive the
     * pay dialog and the coupon screen.
     */
    internal var orderBean: CreateTopicBean? = null
    private lateinit var yearOptions: OptionsPickerView<String>
    internal val commonViewModel by lazy { CommonViewModel() }
    internal var plateCacheBean: PlateCacheBean? = null
    internal val ywDialog by lazy { YWYDTWDialog.getInstance(this) }
    internal val payDialog by lazy { PayDialog.getInstance(this) }
    internal val wdDialog by lazy { DYSDialog.getInstance(this) }
    internal val controller by lazy { DingYongShenController() }
    /**
     * True by default and flipped by the dialog's switch. It chooses openTips or simiTips for the
     * price and is sent as isopen 1 or 0.
     */
    private var isOpen = true
    /**
     * Filled on the first showYearDialog call and reused afterwards.
     */
    private var yearOptionsItems: MutableList<String> = ArrayList()
    private val topImgAdapter by lazy { DYSTopImgAdapter(this) }
    val layoutManager = LinearLayoutManager(this)
    /**
     * Cache id for the plate web page; stays empty until startCheckPlate runs, and both
     * getPlateCache and the ppinfo field depend on it being set.
     */
    private var postTime = ""
    /**
     * refresh sets it to 0 and load increments it before sending, so the first request asks for
     * p=1, and the observer treats 1 as the first page.
     */
    internal var currentPage = 0
    private var myCurrentPage = 0
    val imageUploadViewModel by lazy { ImageUploadViewModel() }
    /**
     * images is rebuilt from imgMap on each upload, imgMap keeps the latest pick for each dialog
     * slot position, and serviceImages collects the paths the server returns.
     */
    private val images = mutableListOf<LocalMedia>()
    private val serviceImages = ArrayList<String>()
    private val imgMap = HashMap<Int, LocalMedia?>()
    /**
     * These flags make the scroll listener and the upload observer attach only once; otherwise
     * every commit would add another observer and could create the order more than once.
     */
    private var isScrollListenerAdded = false
    private var isUploadObserved = false
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }
    override fun createVm(): YiwenYiDaViewModel {
        return YiwenYiDaViewModel()
    }

    override fun fetchData() {
        // A missing or wrongly typed extra yields null, so the screen shows a toast and closes
        // before any request is made.
        mTransBean = intent.getSerializableExtra("data") as? TransBean

        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        refresh()

        //如果是我的定用神进来
        if (mTransBean?.bValue != null) {
            // When entered from the user's own list, that list is fetched as well; its result
            // opens wdDialog.
            if (mTransBean?.bValue == "1") {
                getMyTopicInfo()
            }
        }
    }

    /**
     * Always asks for page 1 with ismy=1; the result arrives as myTopicInfo rather than topicInfo.
     */
    private fun getMyTopicInfo() {
        val map = mutableMapOf<String, String>()
        map["subid"] = mTransBean?.aValue ?: ""
        map["utype"] = G_UTYPE
        map["p"] = "1"
        map["ismy"] = "1"
        vm?.myTopicsInfo(map)
    }

    /**
     * Each call requests the next page with ismy=0. For example, after refresh sets currentPage to
     * 0, the first call sends p=1 and a second call sends p=2.
     */
    fun load() {
        currentPage++
        val map = mutableMapOf<String, String>()
        map["subid"] = mTransBean?.aValue ?: ""
        map["utype"] = G_UTYPE
        map["p"] = currentPage.toString()
        map["ismy"] = "0"
        vm?.topicsInfo(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<FrameLayout>(R.id.commonRightImageLayout).visible()
        findViewById<MyImageView>(R.id.commonRightImageChild).setImageResource(R.mipmap.img_dys_top_right)
        // paySuccess reloads the feed only while this sign still holds this value.
        appInstance()?.payPageSign = "PAY_DING_YONG_SHEN"
        val mWebView = findViewById<WebView>(R.id.webView)
        val webSettings: WebSettings = mWebView.settings
        // JavaScript is enabled for pages opened from feed items; installing a WebViewClient keeps
        // link navigation inside this WebView.
        webSettings.setJavaScriptEnabled(true)
        mWebView.setWebViewClient(object : WebViewClient() {
        })
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (isTablet()) {
            findViewById<ImageView>(R.id.iv_top).layoutParams.height = 200.dp
        }
        val rvTopImg = findViewById<RecyclerView>(R.id.rvTopImg)
        rvTopImg.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvTopImg.adapter = topImgAdapter
        initListener()
    }

    override fun getLayoutId(): Int = R.layout.activity_ding_yong_shen
    fun initListener() {
        // The pull gesture calls load, not refresh, so pulling fetches the next older page, which
        // the observer puts on top; load-more is switched off just below.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                load()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)

        findViewById<FrameLayout>(R.id.commonRightImageLayout).setOnClickListener {
            getMyTopicInfo()
        }
        // Each tap empties images and imgMap so earlier picks do not carry into the new question,
        // and shows the price that matches the current isOpen.
        findViewById<HandScrollTextView>(R.id.tv_add).setOnSingleTapUp {
            if (!mTransBean?.pageSource.isNullOrEmpty()) {
                commonViewModel.sendYLLog(mTransBean?.pageSource, "add")
            }
            ywDialog?.show()
            ywDialog?.reset()
            val price =
                if (isOpen) detailsBean?.info?.openTips else detailsBean?.info?.simiTips
            price?.let {
                ywDialog?.setTvPrice(it)
            }
            images.clear()
            imgMap.clear()
            //  使用inputType,needYear,hint 设置页面UI
            val inputType = detailsBean?.info?.inputType
            val needYear = detailsBean?.info?.needYear
            val hint = detailsBean?.info?.hint
            ywDialog?.setLayoutUiType(inputType, needYear, hint)
        }

        // The plate button opens the plate web page; its result comes back through
        // onActivityResult.
        ywDialog?.ppCallback = {
            startCheckPlate()
        }
        ywDialog?.commitCallback = {
            if (!mTransBean?.pageSource.isNullOrEmpty()) {
                commonViewModel.sendYLLog(mTransBean?.pageSource, "confirm")
            }
            //判断是否上传图片
            val inputType = detailsBean?.info?.inputType
            if (inputType == "2") {
                uploadImg()
            } else {
                createOrder()
            }
        }
        // The switch updates isOpen and redraws the price from the matching tip; a missing tip
        // leaves the old price text.
        ywDialog?.isOpenCallback = {
            isOpen = it
            if (isOpen) {
                detailsBean?.info?.openTips?.let {
                    ywDialog?.setTvPrice(it)
                }
            } else {
                detailsBean?.info?.simiTips?.let {
                    ywDialog?.setTvPrice(it)
                }
            }
        }
        ywDialog?.diaLogCallback = object : YWYDTWDialog.DiaLogCallback {
            override fun onMyBirthday(isMeOrHis: Boolean) {
                //选择出生时间
                showYearDialog(isMeOrHis)
            }

            override fun imgClick(imgView: ImageView, position: Int) {
                //上传图片
                inputImgClick(imgView, position)
            }
        }
        // Hides the whole overlay, whether it shows the image strip or the web page.
        findViewById<ImageView>(R.id.iv_close_web).singleClickListener {
            findViewById<FrameLayout>(R.id.flWebViewContent).gone()
        }


        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<MyEpoxyRecyclerView>(R.id.epoxy_recycler_view).layoutManager = layoutManager
        findViewById<MyEpoxyRecyclerView>(R.id.epoxy_recycler_view).setControllerAndBuildModels(controller)
        controller.setNoMoreCustomContent("暂无更多数据")
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        // A tap on a feed item opens the overlay. With no ppURL it shows BigImages in the
        // horizontal strip and, when the item has a thumbnail, scrolls to position minus one for
        // positions 1 to 3 (position 3 goes to item 2); any other position stays at the start.
        controller.setBlock { value, position ->
            findViewById<FrameLayout>(R.id.flWebViewContent).visible()
            if (TextUtils.isEmpty(value.ppURL)) {
                findViewById<WebView>(R.id.webView).gone()
                findViewById<RecyclerView>(R.id.rvTopImg).visible()
                topImgAdapter.setNewInstance(value.BigImages.toMutableList())
                if (value.thumbnail.isNotEmpty()) {
                    when (position) {
                        3 -> findViewById<RecyclerView>(R.id.rvTopImg).scrollToPosition(2)
                        2 -> findViewById<RecyclerView>(R.id.rvTopImg).scrollToPosition(1)
                        1 -> findViewById<RecyclerView>(R.id.rvTopImg).scrollToPosition(0)
                        else -> {
                        }
                    }
                }
            } else {
                findViewById<WebView>(R.id.webView).visible()
                findViewById<RecyclerView>(R.id.rvTopImg).gone()
                // The cache is cleared and caching is turned off, so every tap reloads the page
                // from the network.
                findViewById<WebView>(R.id.webView).clearCache(true)
                val mWebView = findViewById<WebView>(R.id.webView)
                val webSettings: WebSettings = mWebView.settings
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
                findViewById<WebView>(R.id.webView).loadUrl(value.ppURL)
            }
        }

        // Passes the current order's coupons to the coupon screen under request code 1098; the
        // choice is applied in onActivityResult.
        payDialog?.setCheckCouponCallback {
            //选择优惠券
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = orderBean?.couponList
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        payDialog?.callback = { isBalance ->

            if (!mTransBean?.pageSource.isNullOrEmpty()) {
                commonViewModel.sendYLLog(mTransBean?.pageSource, "pay")
            }
            if (payDialog?.payByBalance() == true) {
                payDialog?.setEnterButton(false)
                //余额支付
                PayUtils().payUseBalance(this, orderBean?.orderID ?: "", checkCoupon?.sbmid ?: "") {
                    if (it) {
                        ToastUtils.showShort("支付成功")
                        paySuccess(PaySuccess().apply { platform = "YE" })
                    } else {
                        payDialog?.setEnterButton(true)
                    }
                }
            } else {
                // ALI/WX支付
                PayUtils().payUseMoney(this, orderBean?.orderID ?: "", payDialog?.getFormerPayPrice()?.toString() ?: "0", payDialog?.channel ?: "", checkCoupon?.sbmid ?: "") {
                    try {
                        payDialog?.pay(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
            }
        }
        //横幅跳转
        findViewById<ImageView>(R.id.iv_top).singleClickListener {
            // With no banner url, an empty string is passed on.
            val url = detailsBean?.info?.banner?.url ?: ""
            jump2NextPage(url)
        }

    }

    /**
     * Does the same as the top-right button: it fetches the user's own list, which opens wdDialog.
     */
    fun showDialog() {
        getMyTopicInfo()
    }

    /**
     * Resetting to 0 makes load ask for page 1, which the observer treats as a full replace
     * through setData.
     */
    private fun refresh() {
        currentPage = 0
        load()
    }

    private fun startCheckPlate() {
        // The id is the word CACHE plus the current time in whole seconds; for example,
        // 1700000000123 ms gives "CACHE1700000000".
        postTime = "CACHE" + (System.currentTimeMillis() / 1000)
        startWebViewActivityForResult(
            G_CP_URL + "&ybkuid=" + G_UID + "&token=" + G_TOKEN + "&cacheid=$postTime&CasePan=1&market=" + G_CHANNEL + "&v=" + AppUtils.getAppVersionName())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 1993 for request 1992 means the plate page is done, so the cached plate data
        // for postTime is fetched.
        if (requestCode == 1992 && resultCode == 1993) {
            getPlateCache()
        }
        if (requestCode == 1098 && resultCode == 1099) {
            // The cast expects the coupon screen to return a "data" extra. The price is then shown
            // again against the order amount with the new coupon.
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(orderBean?.amount)
        }
    }

    private fun showYearDialog(isMeOrHis: Boolean) {

        // Index 0 is the placeholder text and the rest run from the current year back 99 years,
        // 101 entries in all. Picking index 0 passes the placeholder text on as the year.
        if (yearOptionsItems.isEmpty()) {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            yearOptionsItems.add("农历年份")
            yearOptionsItems.add(currentYear.toString())
            for (i in 1.until(100)) {
                yearOptionsItems.add((currentYear - i).toString())
            }
        }

        // A new picker is built on every call because the listener captures isMeOrHis, which
        // decides whether the user's year or the other person's year is set.
        yearOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                val year = if (yearOptionsItems.size > 0) yearOptionsItems[options1] else ""
                if (isMeOrHis) {
                    ywDialog?.setMyBirthday(year)
                } else {
                    ywDialog?.setHisBirthday(year)
                }
            }
        }).setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
            .setCancelText("取消")
            .setTitleText("")
            .setBgColor(0x01000000).setContentTextSize(16).setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0).setOutSideCancelable(false).isDialog(true)
            .setGravity(Gravity.BOTTOM)
            .isFullScreenWith(true)
            .build()
        yearOptions.setPicker(yearOptionsItems)
        yearOptions.show()
    }

    override fun initObserver() {
        super.initObserver()
        mineViewModel.liveData.observe(this) { uiModel ->
            uiModel?.paySuccessBean?.run {
                hideLoading2()
                if (this) {
                    paySuccess(PaySuccess().apply { platform = "YE" })
                }
            }
        }

        vm?.liveData?.observe(this) {
            // Storing the cache here is what makes createOrder add ppinfo; the dialog's birthday
            // fields are also filled from it.
            it?.plateCacheBean?.run {
                plateCacheBean = this
                ywDialog?.setDialogBirthdayData(this)
            }
            // Each feed page stops any running spinner and replaces detailsBean, which updates the
            // title and banner.
            it?.topicInfo?.run {
                //刷新数据
                val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                if (smartRefreshLayout.isRefreshing) {
                    smartRefreshLayout.finishRefresh()
                }
                if (smartRefreshLayout.isLoading) {
                    smartRefreshLayout.finishLoadMore()
                }
                detailsBean = this
                info?.title?.let { sTitle(it) }
                findViewById<ImageView>(R.id.iv_top).loadRoundLi(info?.banner?.img)
                if (list != null) {
                    // Page 1 replaces the list. Later pages come from pulling down and are older,
                    // so they are added above the current items.
                    if (currentPage == 1) {
                        controller.setData(list)
                        if (!isScrollListenerAdded) {
                            isScrollListenerAdded = true
                            // Attached once. It checks currentPage at every build and scrolls far
                            // down only after page-1 builds, so builds for older pages keep the
                            // user where they are.
                            controller.addModelBuildListener {
                                if (currentPage == 1) {
                                    // 首页数据加载后滚动到底部
                                    findViewById<MyEpoxyRecyclerView>(R.id.epoxy_recycler_view).post {
                                        findViewById<MyEpoxyRecyclerView>(R.id.epoxy_recycler_view).smoothScrollBy(
                                            0, 99999999)
                                    }
                                }
                            }
                        }
                    } else {
                        controller.addDataToTop(this.list)
                    }
                }
            }

            // A non-null own list opens wdDialog with it; the spinner is stopped here too, because
            // this request can also follow a pull.
            it?.myTopicInfo?.run {
                //刷新数据
                val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                if (smartRefreshLayout.isRefreshing) {
                    smartRefreshLayout.finishRefresh()
                }
                if (smartRefreshLayout.isLoading) {
                    smartRefreshLayout.finishLoadMore()
                }
                list?.run {
                    wdDialog?.show()
                    wdDialog?.setData(this)
                }
            }
            // A created order opens the pay dialog with its button enabled and lists the order's
            // coupons or an empty list. It also stores the balance in the global G_BALANCE and
            // shows the amount.
            it?.orderBean?.run {
                payDialog?.show()
                payDialog?.setEnterButton(true)
                orderBean = this
                payDialog?.showCouponLayout(this.couponList ?: ArrayList())
                G_BALANCE = this.balance.toString()
                payDialog?.setPrice(amount)
            }
        }
    }

    /**
     * The picker opens only if every requested storage permission is granted; any denial simply
     * ends the flow without a message.
     */
    private fun inputImgClick(imgView: ImageView, position: Int) {
        var pList = ArrayList<String>().apply {
            add("内存读取及写入权限")
            add("相机权限")
        }
        showPermissionDialog(pList, "选择图片") {
            PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "示例应用需要访问您的相册，需要您的内存读写权限和相机权限，以保证能使用上传图片。", "确定", "取消")
            }.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    extracted(imgView, position)
                }
            }
        }


    }

    /**
     * A null dialog makes shuzi and the years empty strings. picture carries whatever
     * serviceImages holds at this moment.
     */
    private fun createOrder() {
        val map = HashMap<String, Any>()
        map["subid"] = mTransBean?.aValue.toString()
        map["utype"] = G_UTYPE
        map["isopen"] = if (isOpen) 1 else 0
        map["picture"] = serviceImages
        map["shuzi"] = ywDialog?.getShuZi() ?: ""
        map["meyear"] = ywDialog?.getMeYear() ?: ""
        map["toyear"] = ywDialog?.getHisYear() ?: ""
        map["channel"] = MyConstants.PAY_CHANNEL
        // ppinfo is added only when the plate cache has arrived and postTime is set, that is,
        // after the plate page round trip.
        if (plateCacheBean != null) {
            if (!TextUtils.isEmpty(postTime)) {
                map["ppinfo"] = postTime
            }
        }
        vm?.postTopicsInfo(map)
    }

    /**
     * Rebuilds images from imgMap, skipping empty slots, and clears serviceImages. The observer
     * then counts returned paths and creates the order when the counts match; for example, with 3
     * images the order is created after the third response.
     */
    private fun uploadImg() {
        images.clear()
        imgMap.forEach { (t, u) ->
            u?.let { images.add(u) }
        }
        serviceImages.clear()
        if (!isUploadObserved) {
            isUploadObserved = true
            imageUploadViewModel.liveData.observe(this) {
                // A null path is stored as an empty string, so the count still rises and the order
                // is still created.
                serviceImages.add(it.path ?: "")
                if (serviceImages.size == images.size) {
                    createOrder()
                }
            }
        }
        // With no picked images nothing is uploaded, and so no order is created from this path.
        if (images.size > 0) {
            images.forEach { it?.let { imageUploadViewModel.uploadImage(File(it.compressPath), "4") } }
        }
    }

    private fun extracted(imgView: ImageView, position: Int) {
        // Opens a single-image picker that allows the camera, compresses the image and caps the
        // file size at 5 MB.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).selectionMode(2).isWeChatStyle(true).maxSelectNum(1).isPreviewImage(true).isCamera(true).isEnableCrop(false).isCompress(true).isPageStrategy(false).minimumCompressSize(1).queryMaxFileSize(5f /* 单位 MB */)
            .imageEngine(GlideEngine.createGlideEngine()).forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    // The pick is stored under the dialog's slot position, so picking again for
                    // the same slot replaces the earlier one. The preview is decoded from the
                    // compressed file.
                    imgMap[position] = result[0]
                    if (!result.isNullOrEmpty()) {
                        ywDialog?.isSelectImg = true
                        val localMedia = result[0]
                        imgView.setImageBitmap(BitmapFactory.decodeFile(localMedia?.compressPath))
                    }
                }

                override fun onCancel() {
                }
            })
    }

    private fun getPlateCache() {
        // Nothing is requested until startCheckPlate has set postTime.
        if (!TextUtils.isEmpty(postTime)) {
            val map = mutableMapOf<String, String>()
            map["cacheid"] = postTime
            vm?.getPlateCache(map)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        /* 保存               登陆状态               */
        try {
            loginEMCRealtime(G_UID, "支付成功登录")
        } catch (e: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (!mTransBean?.pageSource.isNullOrEmpty()) {
            commonViewModel.sendYLLog(mTransBean?.pageSource, "pay_success")
        }
        payDialog?.dismiss()
        if (appInstance()?.payPageSign == "PAY_DING_YONG_SHEN") {
            refresh()
        }
    }

    override fun onDestroy() {
        // 注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering before super.onDestroy stops payment events from reaching this
            // destroyed activity.
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
