/*
 * Shows a web page in a Tencent X5 WebView and exposes this activity to the page's script as a
 * JavaScript bridge. onCreateV reads the start URL from the "URL" extra and configures the view.
 * It registers the bridge, loads the URL with a device parameter, and installs clients that track
 * titles, loading indicators, payment links and whether the current page is one of the app's own.
 * Every bridge method returns at once unless ownPage is true, and ownPage is recomputed with
 * isOwnWebPage on each page start. Results go back through activity result codes, by starting
 * other screens, or by calling the page's updatePaymentStatus and handleImage functions.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.SharePaipanDialog
import com.alnebex.app.dialog.ShareCommonDialog
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.dialog.ShareDialog2025
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.getSystemInfoData
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.isOwnWebPage
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.SearchViewModel
import com.alnebex.app.util.GlideEngine
import com.alnebex.app.util.PayUtils
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.util.download.util.DownImageFileUtils
import com.alnebex.app.view.MyFrameLayout
import com.kingja.loadsir.core.LoadSir
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * vm, a SearchViewModel from createVm, is used here only by getShareDetails in getShareData;
 * MineViewModel and CommonViewModel are separate instances created lazily on first use.
 */
class MyWebViewActivity : BaseVmActivity<SearchViewModel>() {

    /**
     * Stays false until the first onPageFinished. Before that the LoadSir status covers the page;
     * after it, each later navigation shows and hides the showLoading2 dialog instead.
     */
    private var loadComplete = false // webview 加载完成
    /**
     * Filled from MineViewModel's systemInfo; while it is null, the share button must fetch it
     * before a dialog can open.
     */
    private var systemInfoBean: SystemInfoBean? = null // 分享需要用到
    /**
     * The start URL from the intent, kept as the fallback for shareUrl when
     * shouldOverrideUrlLoading gets a null URL.
     */
    private var url = ""
    @Volatile private var ownPage = false // the page shown is one of the app's own, so its script may use the bridge
    /**
     * The last URL passed to shouldOverrideUrlLoading, or the start URL before any;
     * showShareDialog shares this address.
     */
    private var shareUrl = ""

    private val mineViewModel: MineViewModel by lazy {
        MineViewModel()
    }
    private val commonViewModel: CommonViewModel by lazy {
        CommonViewModel()
    }
    /**
     * Nullable because it comes from getInstance; every use goes through ?. so a null dialog makes
     * callPayment and paySuccess skip those steps.
     */
    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(this)
    }

    /**
     * Used by extracted for the sharingAct flow, while commonSDialog below serves shareReport;
     * both are created once and reused across calls.
     */
    private val shareDialog: ShareDialog2025 by lazy {
        ShareDialog2025.getInstance(this)
    }
    private val commonSDialog: ShareCommonDialog by lazy {
        ShareCommonDialog.getInstance(this)
    }

    /**
     * The last title from onReceivedTitle; if it is still "" when a share dialog opens,
     * showShareDialog fills it from system info or a fixed default.
     */
    private var shareTitle = ""

    //选择图片
    private val images: MutableList<LocalMedia> = ArrayList()


    /**
     * The whole setup is one try block, so an exception in any step skips every step after it
     * without a message.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
            // The LoadSir status view stays over the frame layout until the first onPageFinished
            // calls showSuccess.
            val loadService = LoadSir.getDefault().register(findViewById<MyFrameLayout>(R.id.smartRefreshLayout)) {
            }
            sTitle("易百科")
            window.setFormat(PixelFormat.TRANSLUCENT)
            // A missing extra leaves "", which loadUrl turns into "?device=android".
            url = intent.getStringExtra("URL") ?: ""
            // Sets the starting value from the start URL, so bridge calls made before the first
            // onPageStarted are judged against it.
            ownPage = isOwnWebPage(url)
            shareUrl = url
            findViewById<WebView>(R.id.webview).let {
                val webSettings: WebSettings?
                webSettings = it.settings

                webSettings.setAllowFileAccess(true) //设置可以访问文件
                webSettings.domStorageEnabled = true //启用 DOM 存储
                webSettings.databaseEnabled = true
                webSettings.setSupportZoom(false) //不支持缩放
                webSettings.useWideViewPort = true //大视图模式
                webSettings.loadWithOverviewMode = true //和setUseWideViewPort(true)一起解决网页自适应问题
                webSettings.defaultTextEncodingName = "utf-8" //设置编码格式
                webSettings.loadsImagesAutomatically = true // 加载图片
                webSettings.loadWithOverviewMode = true
                // LOAD_NO_CACHE makes every load fetch from the network rather than the cache.
                webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
                webSettings.javaScriptEnabled = true
            }


            // Exposes every @JavascriptInterface method of this activity to page script under this
            // name; it is added before loadUrl so the first page already sees it.
            findViewById<WebView>(R.id.webview).addJavascriptInterface(this, "Alnebex")
            loadUrl(url)

            findViewById<WebView>(R.id.webview).setWebChromeClient(object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                }

                // A null or empty title sets shareTitle to "" and shows the fixed fallback title;
                // otherwise the page title goes to both the toolbar and shareTitle.
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    if (TextUtils.isEmpty(title)) {
                        shareTitle = title ?: ""
                        sTitle("易百查")
                    } else {
                        shareTitle = title ?: ""
                        sTitle(title ?: "易百查")
                    }
                }
            })
            findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
                // The first finish flips loadComplete and dismisses the LoadSir status. Each later
                // finish hides the dialog that onPageStarted showed, and errors from that are
                // ignored.
                override fun onPageFinished(webview: WebView?, url: String?) {
                    super.onPageFinished(webview, url)
                    if (!loadComplete) {
                        loadComplete = true
                        loadService?.showSuccess()
                    } else {
                        try {
                            this@MyWebViewActivity.hideLoading2()
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Recomputed on every navigation, so a page outside the app's own set loses
                    // access to the bridge even when it is reached from an own page.
                    ownPage = isOwnWebPage(url)
                    if (loadComplete) {
                        try {
                            this@MyWebViewActivity.showLoading2()
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    try {
                        shareUrl = url ?: this@MyWebViewActivity.url

                        if (url != null && url.startsWith("weixin://wap/pay?")) {
                            // If the activity is already gone, the link is consumed without
                            // starting anything.
                            if (!ActivityUtils.isActivityAlive(this@MyWebViewActivity)) return true
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(url)
                            startActivity(intent)
                            return true
                        } else if (url is String && (url.startsWith("alipays:") || url.startsWith("alipay"))) {
                            try {
                                ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW
                                    , Uri.parse(url)))
                            } catch (e: Exception) {
                                // Starting the external app can throw when nothing handles the
                                // scheme; the user is then told to install the client, unless the
                                // activity is gone.
                                if (!ActivityUtils.isActivityAlive(this@MyWebViewActivity)) return true
                                this.showShortMsg("未检测到支付宝客户端，请安装后重试")
                            }
                            return true
                        }
                    } catch (e: Exception) {
                    }
                    // A null URL skips this branch and goes to the super call below.
                    if (url is String) {
                        if (url!!.startsWith("http://") || url.startsWith("https://") || url.startsWith("www.")) {
                            //继续在当前页面打开
                            return super.shouldOverrideUrlLoading(findViewById<WebView>(R.id.webview), url)
                        } else {
                            return true
                        }
                    }
                    return super.shouldOverrideUrlLoading(findViewById<WebView>(R.id.webview), url)
                }
            }

            // This LiveData drives two flows: system info requested by the share button, and
            // success of a balance payment started in callPayment.
            mineViewModel.apply {
                liveData.observe(this@MyWebViewActivity, object : Observer<MineViewModel.MineUiModel> {
                    override fun onChanged(it: MineViewModel.MineUiModel?) {
                        // Each emission that carries systemInfo hides the loading that the share
                        // button showed, caches the info and opens the share dialog.
                        it?.systemInfo?.let {
                            this@MyWebViewActivity.hideLoading2()
                            systemInfoBean = it
                            showShareDialog()
                        }
                        // Balance payments report success here rather than over EventBus; they
                        // reuse the same paySuccess handler, with platform "YE".
                        if (it?.paySuccessBean == true) {
                            ToastUtils.showShort("支付成功")
                            var paySuccess1 = PaySuccess()
                            paySuccess1.platform = "YE"
                            paySuccess(paySuccess1)
                        }
                    }
                })
            }

        } catch (e: Exception) {
        }
    }

    private fun loadUrl(url: String) {
        var url1 = url + if (url.split("?").size > 1) "&device=android" else "?device=android";
        findViewById<WebView>(R.id.webview).loadUrl(url1)
    }

    /**
     * Back goes through backFun, which honours page history. Close finishes the activity at once.
     * Share opens the dialog right away only when system info is already cached.
     */
    override fun initToolbar() {
        findViewById<FrameLayout>(R.id.commonBack)?.setOnClickListener {
            backFun()
        }
        findViewById<FrameLayout>(R.id.commonClose)?.singleClickListener {
            ActivityUtils.finishActivity(this, true)
        }
        findViewById<FrameLayout>(R.id.commonClose)?.visible()
        findViewById<FrameLayout>(R.id.commonShare)?.singleClickListener {
            // The first tap only requests the data; the dialog opens later from the MineViewModel
            // observer when systemInfo arrives.
            if (systemInfoBean == null) {
                this.showLoading2()
                mineViewModel.loadSystemInfo()
            } else {
                showShareDialog()
            }
        }
    }

    /**
     * Opens NewShareDialog, then fills it with shareTitle, the system info description and image,
     * and shareUrl. Missing description or image fields become "".
     */
    private fun showShareDialog() {
        val shareDialog = NewShareDialog.getInstance(this)
        shareDialog.shareListener { integer ->
            if (!ActivityUtils.isActivityAlive(this@MyWebViewActivity)) return@shareListener
            runOnUiThread {
                when (integer) {
                    0 -> {
                    }
                    1 -> {
                    }
                    2 -> {
                    }
                    3 -> {
                    }
                    4 -> {
                    }
                    5 -> {
                    }
                }
            }
        }
        shareDialog.show()
        // The title falls back in order: page title, then system info shareTitle, then the fixed
        // default. For example, an untitled page with a null shareTitle gets the default, which
        // then stays until the next onReceivedTitle.
        if (shareTitle == "") shareTitle = systemInfoBean?.shareTitle ?: "易百查分享"
        shareDialog.setShareData(
            shareTitle,
            systemInfoBean?.shareDesc ?: "",
            null,
            shareUrl,
            systemInfoBean?.shareImage ?: ""
         )
    }


    override fun fetchData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.my_web_view
    }

    override fun createVm(): SearchViewModel {
        return SearchViewModel()
    }

    /**
     * Blanks the page and removes the bridge before destroy, so script of the last page can no
     * longer run or reach this activity.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
        findViewById<WebView>(R.id.webview)?.loadUrl("about:blank")
        findViewById<WebView>(R.id.webview)?.removeJavascriptInterface("Alnebex")
        findViewById<WebView>(R.id.webview)?.destroy()
    }

    override fun onBackPressed() {
       backFun()
    }

    /**
     * Steps back through WebView history while there is any and finishes the activity only at the
     * first page.
     */
    private fun backFun(){
        if (findViewById<WebView>(R.id.webview) != null && findViewById<WebView>(R.id.webview).canGoBack()) {
            findViewById<WebView>(R.id.webview)?.goBack()
        }else{
            finish()
        }
    }

    /**
     * Finishes with result code 1993, returning the activity's own intent as the data.
     */
    @JavascriptInterface
    fun closeWebview() {
        if (!ownPage) return
        Log.e("ZYS", "close web h5")
        setResult(1993, intent)
        finish()
    }

    /**
     * Returns the page's JSON string under "commodity" with result code 2025; a null string is
     * stored as a null extra.
     */
    @JavascriptInterface
    fun sendCommodity(jsonStr: String?) {
        if (!ownPage) return
        Log.e("sendCommodity", "sendCommodity: $jsonStr")
        intent.putExtra("commodity", jsonStr)
        setResult(2025, intent)
        finish()
    }




    /**
     * Expects JSON such as {"amount":"9.90","balance":"20","orderId":"A1","buttonType":1}, where
     * buttonType is optional. It shows the pay dialog, copies price and style into it, stores the
     * balance, and sets the confirm callback. That callback either pays from balance or starts a
     * channel payment with PayUtils.
     */
    @JavascriptInterface
    fun callPayment(param: String) {
        if (!ownPage) return
        val jsonObject = JSONObject()
        try {
            payDialog?.show()
            val jsonObject = JSON.parseObject(param)
            if (jsonObject.containsKey("buttonType")){
                var buttonType = jsonObject.getIntValue("buttonType")
                payDialog?.setUseStyle(buttonType)
            }
            payDialog?.setPrice(jsonObject.getString("amount"))
            var balance = jsonObject.getString("balance")
            // Stores the balance reported by the page in the app-wide value before the user picks
            // a method.
            setG_BALANCE(this, balance)
            var orderId = jsonObject.getString("orderId")
            payDialog?.setCallback {
                // A balance payment posts {"doid": orderId}; its success comes back through
                // MineViewModel's paySuccessBean and then paySuccess.
                if (payDialog?.payByBalance() == true){
                    var map = HashMap<String, String>()
                    map["doid"] = orderId
                    mineViewModel.payBalance(map)
                }else{
                    // Uses the dialog's price string ("0" when absent) and its channel; the
                    // payment info returned is handed to payDialog.pay, and a failure there shows
                    // a short message.
                    PayUtils().payUseMoney(
                        this,
                        orderId,
                        payDialog?.getFormerPayPrice()?.toString() ?: "0",
                        payDialog?.channel ?: "",
                        null
                    ) {
                        try {
                            Log.e("拿到支付订单信息", "payResult: $it")

                            payDialog?.pay(it)
                        } catch (e: Exception) {
                            this.showShortMsg("支付失败")
                        }
                    }
                }
            }


        } catch (e: Exception) {

        }
    }

    /**
     * Passes the raw URL to jump2NextPage; any exception is swallowed, so the page gets no error.
     */
    @JavascriptInterface
    fun jumpSurface(url:String){
        if (!ownPage) return
        try {
            this.jump2NextPage(url)
        }catch (e:Exception){}
    }

    /**
     * Shows the app's explanation dialog first. Its confirm step asks PermissionX for external
     * storage read and write. openImages runs only when every requested permission is granted.
     */
    @JavascriptInterface
    fun chooseImage() {
        if (!ownPage) return
        try {
            var permissions = arrayListOf<String>()
            permissions.add("内存读取及写入权限")
            permissions.add("相机权限")
            this.showPermissionDialog(permissions, "选择图片") {
                PermissionX.init(this)
                    .permissions(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                    .onExplainRequestReason { scope, deniedList ->
                        scope.showRequestReasonDialog(
                            deniedList,
                            "易百查需要访问您的相册，需要您的内存读写权限和相机权限，以保证能使用上传图片。",
                            "确定",
                            "取消"
                        )
                    }
                    .request { allGranted, _, _ ->
                        if (allGranted) openImages()
                    }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Expects {"url":..., "pageSource":...}. pageSource is optional and stays null when absent,
     * and both values go to jump2NextPage.
     */
    @JavascriptInterface
    fun jumpSurfaceNew(param: String) {
        if (!ownPage) return
        try {
            val jsonObject = JSON.parseObject(param)
            var from: String? = null
            if(jsonObject.containsKey("pageSource")){
                from = jsonObject.getString("pageSource")
                Log.e("H5界面给我的值", "jumpSurfaceNew pageSource"+jsonObject.getString("pageSource"))
            }
            this.jump2NextPage(jsonObject.getString("url"),from)
        } catch (e: Exception) {
            Log.e("ZYS", "jumpSurface error"+e)
        }

    }

    /**
     * Expects {"pictures":[...]} and starts one download per entry. A non-string entry throws at
     * the cast and stops the loop, but downloads started before it go on.
     */
    @JavascriptInterface
    fun savePictures(param: String) {
        if (!ownPage) return
        try {
            val jsonObject = JSON.parseObject(param)
            if(jsonObject.containsKey("pictures")){
                var array = jsonObject.getJSONArray("pictures")
                for (picturesUrl in array) {
                    Log.e("savePictures", "picturesUrl: $picturesUrl")
                    DownImageFileUtils().getPermissionDownImage(this,picturesUrl as String)
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Copies "url" to aValue and "title" to bValue of a TransBean and opens PdfReadActivity with
     * it under "data"; absent keys leave those fields at their defaults.
     */
    @JavascriptInterface
    fun openPdf(param: String) {
        if (!ownPage) return
        try {
            val intent = Intent(this, PdfReadActivity::class.java)
            val transBean = TransBean()
            val jsonObject = JSON.parseObject(param)
            if(jsonObject.containsKey("url")){
                transBean.aValue = jsonObject.getString("url")
            }
            if(jsonObject.containsKey("title")){
                transBean.bValue = jsonObject.getString("title")
            }
            intent.putExtra("data", transBean as Serializable)
            ActivityUtils.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Reads system info through getSystemInfoData and opens downloadURL with ACTION_VIEW when it
     * is non-empty.
     */
    @JavascriptInterface
    fun upgradeApp() {
        if (!ownPage) return
        try {
            var sysInfo: SystemInfoBean? = null
            getSystemInfoData { sys ->
                sysInfo = sys
            }
            if (!TextUtils.isEmpty(sysInfo?.downloadURL)){
                ActivityUtils.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(sysInfo?.downloadURL)
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Expects {"img": url}. The image is loaded on the IO dispatcher because Glide's
     * submit().get() blocks, and the share dialog is shown back on Main. If the load fails the
     * bitmap is null and nothing is shown.
     */
    @JavascriptInterface
    fun shareImg(param: String) {
        if (!ownPage) return
        try {
            val jsonObject = JSON.parseObject(param)
            val img = jsonObject.getString("img")
            CoroutineScope(Dispatchers.Main).launch {
                val bitmap = withContext(Dispatchers.IO) {
                    try {
                        Glide.with(this@MyWebViewActivity)
                            .asBitmap()
                            .load(img)
                            .submit()
                            .get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                if (bitmap != null) {
                    val shareDialog = SharePaipanDialog.getInstance(this@MyWebViewActivity)
                    shareDialog.show()
                    shareDialog.setShareToWx {//分享给微信
                        ShareUtils().shareBitmapToWeChat(this@MyWebViewActivity, bitmap)
                        shareDialog.dismiss()
                    }
                    shareDialog.setShareToPYQ {//分享给朋友圈
                        ShareUtils().shareBitmapToPYQ(this@MyWebViewActivity, bitmap)
                        shareDialog.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Expects url, activityType and SearchTag. It fetches the ShareBean for that activity type,
     * then extracted shows ShareDialog2025 with all four values.
     */
    @JavascriptInterface
    fun sharingAct(param: String) {
        if (!ownPage) return
        try {
            val jsonObject = JSON.parseObject(param)
            val url = jsonObject.getString("url")
            val type = jsonObject.getString("activityType")
            val searchTage = jsonObject.getString("SearchTag")
            getShareData(type){
                extracted(type,searchTage,it,url)
            }
        } catch (e: Exception) {
        }
    }

    // 报告页
    @JavascriptInterface
    fun shareReport(param: String) {
        if (!ownPage) return
        try {
            // Parsed like sharingAct, but the fetched ShareBean and url go to ShareCommonDialog,
            // whose callbacks share the bitmap to WeChat or Moments and close the dialog.
            val jsonObject = JSON.parseObject(param)
            val url = jsonObject.getString("url")
            val type = jsonObject.getString("activityType")
            val SearchTag = jsonObject.getString("SearchTag")
            getShareData(type){
                commonSDialog.show()
                commonSDialog.setShareData(it, url)
                commonSDialog.setOnShareDialogCallBack(object :
                    ShareCommonDialog.OnShareDialogCallBack {
                    override fun setShareToWx(bitmap: Bitmap?) {
                        ShareUtils().shareBitmapToWeChat(this@MyWebViewActivity, bitmap!!)
                    }

                    override fun setShareToPYQ(bitmap: Bitmap?) {
                        ShareUtils().shareBitmapToPYQ(this@MyWebViewActivity, bitmap!!)
                    }

                    override fun closeDialog() {
                        commonSDialog.dismiss()
                    }
                })
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Shows loading and requests share details for {"activityType": type} through vm. The callback
     * hides loading before passing the ShareBean on, so callers can open dialogs right away.
     */
    private fun getShareData(type:String,callback: (ShareBean) -> Unit){
        this.showLoading2()
        var map = HashMap<String, String>()
        map["activityType"] = type

        vm?.getShareDetails(map) {
            this@MyWebViewActivity.hideLoading2()
            callback(it)
        }
    }

    /**
     * Called directly from sharingAct. It sets type, tag, data and url on the reused
     * ShareDialog2025, and its share callbacks do nothing when the dialog supplies no bitmap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    private fun extracted(
        type: String,
        searchTage: String,
        shareBean: ShareBean,
        url: String?
    ) {
        shareDialog.show()
        shareDialog.setType(type)
        shareDialog.setSearchTag(searchTage)
        shareDialog.setShareData(
            shareBean,
            url
        )
        shareDialog.setOnShareDialogCallBack(object :
            ShareDialog2025.OnShareDialogCallBack {
            override fun setShareToWx(bitmap: Bitmap?, isPublic: Boolean) {
                if (bitmap != null) {
                     ShareUtils().shareBitmapToWeChat(
                        this@MyWebViewActivity,
                        bitmap
                    )
                }
            }

            override fun setShareToPYQ(bitmap: Bitmap?, isPublic: Boolean) {
                if (bitmap != null) {
                     ShareUtils().shareBitmapToPYQ(
                        this@MyWebViewActivity,
                        bitmap
                    )
                }
            }

            override fun closeDialog() {
                shareDialog.dismiss()
            }
        })
    }


    /**
     * Reached from EventBus on the main thread and directly from the MineViewModel observer. It
     * first calls loginEMCRealtime with the stored uid, ignoring errors, and then, only if the
     * activity is alive, dismisses the pay dialog and tells the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess?) {
        try {
            loginEMCRealtime(this, getG_UID(this), "支付成功登录")
        } catch (e: Exception) {}

        if (!ActivityUtils.isActivityAlive(this)) return

        payDialog?.dismiss()

        // 通知网页更新支付状态，并接收返回值
        findViewById<WebView>(R.id.webview)?.evaluateJavascript("javascript:updatePaymentStatus('true')") {
            Log.e("调用成功返回值", it.toString())
        }
    }

    //选择图片
    private fun openImages() {
        // Opens the gallery with camera capture and compression, allowing one image; the chosen
        // image is uploaded and the result passed to the page.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.MULTIPLE)
            .isWeChatStyle(true)
            .maxSelectNum(1)
            .isPreviewImage(true) // 是否可预览图片 true or false
            .isCamera(true)
            .isEnableCrop(false)
            .isCompress(true)
            .isPageStrategy(false)
            .minimumCompressSize(1) // 小于多少kb的图片不压缩
            .queryMaxFileSize(5f) // 只查多少M以内的图片、视频、音频  单位M
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // images always holds only the latest selection.
                    images.clear()
                    images.addAll(result)
                    // Prefers the compressed file and falls back to the real path. With neither,
                    // it returns without uploading.
                    var path = result.firstOrNull()?.compressPath ?: result.firstOrNull()?.realPath ?: return
                    // The upload result is inserted into handleImage('...') as a single-quoted
                    // script string and evaluated in the current page.
                    commonViewModel?.upLoadImage(File(path)){
                        // 上传完成后通过JavaScript方法把结果传给网页
                        findViewById<WebView>(R.id.webview)?.evaluateJavascript("javascript:handleImage('${it}')") { value ->
                            Log.e("Image URI", value.toString())
                        }
                    }

                }

                override fun onCancel() {

                }
            })
    }

}
