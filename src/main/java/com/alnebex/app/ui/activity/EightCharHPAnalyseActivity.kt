/*
 * Shows a paid report built from two people's birth data passed in the intent, posting that data
 * through PlateViewModel and rendering the returned HPAnalyseBean with an Epoxy controller. The
 * report response is kept in mHpAnalyseDetailsBean, which later supplies the order ID, price and
 * coupons for payment. The controller's block opens PayDialog; confirming pays either from the
 * balance through MineViewModel or online through MasterViewModel and the dialog. A PaySuccess
 * event, or a successful balance payment, re-requests the report, but only while payPageSign still
 * holds the value set in onResume. Sharing draws every list item into one tall bitmap, which can
 * be merged with the share dialog's image.
 */
package com.alnebex.app.ui.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.user.IMTalkBean
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.ShareDialog2025
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.HPAnalyseBean
import com.alnebex.app.entity.HPPostBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.HPAnalyseDetailController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.goChat
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.mvvm.vm.SearchViewModel
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import java.math.BigDecimal

import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EightCharHPAnalyseActivity : BaseVmActivity<PlateViewModel>() {
    /**
     * Request data from the launching intent; its pageSource also decides whether payment steps
     * are logged.
     */
    private var mHPPostBean: HPPostBean? = null
    /**
     * Latest report response, null until the first one arrives; the payment block refuses to open
     * the dialog while its orderID is empty.
     */
    var mHpAnalyseDetailsBean: HPAnalyseBean? = null
    private val controller by lazy { HPAnalyseDetailController() }
    private val commonViewModel by lazy { CommonViewModel() }
    private val mSearchViewModel by lazy { SearchViewModel() }
    /**
     * Set only when the share config has a button name; the share click does nothing while this is
     * null.
     */
    var shareBean: ShareBean? = null
    private val shareDialog: ShareDialog2025 by lazy {
        ShareDialog2025.getInstance(this)
    }
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }
    /**
     * Coupon picked in CheckUserCouponActivity; its sbmid is added to both the balance and the
     * online payment requests.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Kept so a new head animation can cancel the previous one and onDestroy can stop it.
     */
    private var headColorAnimator: ValueAnimator? = null

    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun fetchData() {
        super.fetchData()
        // The loading page shown here is hidden in initObserver once the report arrives.
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // 显示加载状态页
        showViewLoadSir(smartRefreshLayout)

        // The cast is to a nullable type, so a missing extra gives null instead of throwing.
        mHPPostBean = intent.getSerializableExtra("data") as HPPostBean?
        if (mHPPostBean == null) {
            showShortMsg("数据异常")
            finish()
        }

        // The report request and the share config request below run independently of each other.
        getHPAnalyseDetails()

        getShareData("hp")
    }

    private fun getHPAnalyseDetails() {
        // Fields that are always sent call toString on a nullable value, so a null becomes the
        // text "null"; the optional fields below are sent only when non-empty.
        val params: MutableMap<String, String> = HashMap()
        params["name1"] = mHPPostBean?.name1.toString()
        params["usex1"] = mHPPostBean?.usex1.toString()
        if (!TextUtils.isEmpty(mHPPostBean?.sizhu1))
            params["sizhu1"] = mHPPostBean?.sizhu1.toString()
        if (!TextUtils.isEmpty(mHPPostBean?.prejie1))
            params["prejie1"] = mHPPostBean?.prejie1.toString()
        if (!TextUtils.isEmpty(mHPPostBean?.sizhu2))
            params["sizhu2"] = mHPPostBean?.sizhu2.toString()
        if (!TextUtils.isEmpty(mHPPostBean?.prejie2))
            params["prejie2"] = mHPPostBean?.prejie2.toString()
        if (!TextUtils.isEmpty(mHPPostBean?.usingGod1))
            params["usingGod1"] = mHPPostBean?.usingGod1.toString()
        if (!TextUtils.isEmpty(mHPPostBean?.usingGod2))
            params["usingGod2"] = mHPPostBean?.usingGod2.toString()
        params["birthtime1"] = mHPPostBean?.birthtime1.toString()
        params["name2"] = mHPPostBean?.name2.toString()
        params["usex2"] = mHPPostBean?.usex2.toString()
        params["birthtime2"] = mHPPostBean?.birthtime2.toString()
        val stringToList: Type =
            object : TypeToken<java.util.ArrayList<SaveSettingItemBean?>?>() {}.type
        // Builds the "set" parameter from the stored settings JSON, or "" when nothing is stored.
        // For each entry, num counts entries with the same name and is at least 1, since an entry
        // matches itself. A name seen once is sent with value "1"; a repeated name sends each of
        // its entries with its own value. In both cases only entries whose show is "1" are sent.
        // Example: [a show 1], [b show 1 value x], [b show 0 value y] gives [a:"1"], [b:"x"].
        val mSaveSettingItemBeanList = if (!TextUtils.isEmpty(getG_EC_SET())) {
            val beans = ArrayList<SaveSettingItemBean>()
            val settings = GsonUtils.fromJson<ArrayList<SaveSettingItemBean>>(getG_EC_SET(), stringToList)
            val items = ArrayList<SaveSettingItemPostBean>()
            if (settings.isNotEmpty()) {
                for (i in settings) {
                    // 统计同名设置项的数量
                    var num = 0
                    for (i2 in settings) {
                        if (TextUtils.equals(i.name, i2.name)) num++
                    }
                    if (num == 1) {
                        if (TextUtils.equals("1", i.show)) {
                            val postBean = SaveSettingItemPostBean()
                            postBean.name = i.name
                            postBean.value = "1"
                            items.add(postBean)
                        }
                    } else if (num > 1) {
                        if (TextUtils.equals("1", i.show)) {
                            val postBean = SaveSettingItemPostBean()
                            postBean.name = i.name
                            postBean.value = i.value
                            items.add(postBean)
                        }
                    }
                }
            }
            GsonUtils.toJson(items)
        } else ""
        params["set"] = mSaveSettingItemBeanList
        val channel = MyConstants.PAY_CHANNEL
        params["channel"] = channel
        vm?.postHPAnalyseDetails(params)
    }

    /**
     * Hides the share button when the config has no button name; otherwise keeps the bean and uses
     * that name as the button text. initObserver also sets this button's visibility from the
     * report's isFree flag.
     */
    private fun getShareData(type: String) {
        val parames: MutableMap<String, String> = HashMap()
        parames["activityType"] = type
        mSearchViewModel.getShareDetails(parames) {
            if (it?.shareButtonName.isNullOrEmpty()) {
                findViewById<Button>(R.id.btn_share).gone()
            } else {
                shareBean = it
                findViewById<Button>(R.id.btn_share).text = it?.shareButtonName
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Any exception from view setup is swallowed, so the setup steps after the failing one are
        // skipped without notice.
        try {
            initView()
            initListener()
        } catch (_: Exception) {
        }
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_hp).singleClickListener {

        }
        // The dialog is shown first, then given a bitmap of the whole report list as its preview,
        // and then the callbacks below are registered.
        findViewById<Button>(R.id.btn_share).singleClickListener {
            if (shareBean != null) {
                shareDialog.setIsYuanSheng(true)
                shareDialog.show()
                val askBitmap = createViewPhoto()
                shareDialog.setShareData(shareBean, "", askBitmap)
                shareDialog.type = "hp"
                shareDialog.setOnShareDialogCallBack(object :
                    ShareDialog2025.OnShareDialogCallBack {
                    // When public is true, the report image is placed above the dialog's bitmap
                    // and the result is scaled to one third. Otherwise the dialog's bitmap is
                    // shared unchanged. The shared bitmap is recycled after the share call
                    // returns.
                    override fun setShareToWx(bitmap: Bitmap?, public: Boolean) {
                        if (bitmap == null) return
                        val bp = createViewPhoto()
                        var bp2: Bitmap = bitmap
                        if (public) {
                            val merged = UiUtils().mergeBitmapsVerticallyNormal(bp, bitmap)
                            bp2 = compressBitMap(merged!!)
                        }
                        ShareUtils().shareBitmapToWeChat(this@EightCharHPAnalyseActivity, bp2)
                        bp2.recycle()
                    }

                    // Same steps as setShareToWx, but the image goes to the moments feed.
                    override fun setShareToPYQ(bitmap: Bitmap?, public: Boolean) {
                        if (bitmap == null) return
                        var bp: Bitmap = bitmap
                        if (public) {
                            val askBitmap = createViewPhoto()
                            val bitmap1 =
                                UiUtils().mergeBitmapsVerticallyNormal(askBitmap, bitmap)
                            bp = compressBitMap(bitmap1!!)
                        }
                        ShareUtils().shareBitmapToPYQ(this@EightCharHPAnalyseActivity, bp)
                        bp.recycle()
                    }

                    override fun closeDialog() {
                        shareDialog.dismiss()
                    }
                })
            }
        }
        // Fills the contact banner with the server's texts, falling back to the built-in defaults
        // for any empty field; the ask button calls jump2NextPage with "84".
        ShareUtils().addWorkWx("1") {
            findViewById<TextView>(R.id.tvTitle1).text =
                if (!TextUtils.isEmpty(it.title1)) it.title1 else "跟专业的资深命理师"
            findViewById<MyTextView>(R.id.tvTitle2).text =
                if (!TextUtils.isEmpty(it.title2)) it.title2 else "聊聊财富增长机会、感情发展节点"
            findViewById<MyTextView>(R.id.mTvAsk).text =
                if (!TextUtils.isEmpty(it.btn_name)) it.btn_name else "联系老师"
            findViewById<MyTextView>(R.id.mTvAsk).singleClickListener {
                jump2NextPage("84")
            }
        }
        // Opens ExerciseRoomActivity with a TransBean whose aValue is "2".
        findViewById<MyLinearLayout>(R.id.mLlJlLayout).singleClickListener {
            val intent = Intent(this, ExerciseRoomActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = "2"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1098 is the coupon picker started from setCheckCouponCallback, and 1099 is
        // the result code it returns with the chosen coupon. The price is set again after the
        // coupon so the dialog can recompute it.
        if (requestCode == 1098 && resultCode == 1099) {
            //返回
            val checkCouponBean: CouponItemBean =
                data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = checkCouponBean
            payDialog?.setCouponShow(checkCouponBean)
            payDialog?.setPrice(mHpAnalyseDetailsBean?.info?.amount)
        }
    }

    private fun getPayMsg() {
        // Any failure while building the parameters, such as a price text that BigDecimal cannot
        // parse, shows a payment failure message, and no payment request is sent.
        try {
            val params: MutableMap<String, String> = HashMap()
            params["order_no"] = mHpAnalyseDetailsBean?.info?.orderID ?: ""
            // The dialog's price is a text in yuan. It is sent in cents by multiplying by 100; for
            // example "19.90" becomes "1990.00". Without a dialog the price is "0".
            val price =
                BigDecimal(if (payDialog != null) payDialog?.getFormerPayPrice().toString() else "0")
            params["amount"] = price.multiply(BigDecimal.valueOf(100)).toString()
            params["channel"] = if (payDialog != null) payDialog?.channel ?: "" else ""
            if (checkCoupon != null) {
                params["sbmid"] = checkCoupon?.sbmid.toString()
            }
            // The result arrives in the masterViewModel.liveData observer registered in initView.
            masterViewModel.getPayMsg(params)
        } catch (_: Exception) {
            showShortMsg("支付失败")
        }
    }

    private fun initView() {
        sTitle("易百查合盘解析")
        findViewById<View?>(R.id.toolbarLine)?.gone()
        findViewById<MyLinearLayout>(R.id.mLlJlLayout)?.visible()
        // The controller builds the report list; it receives data later through setHPAnalyseBean.
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(
            controller
        )

        // Runs when the controller calls its block. It logs "look_report" when there is a
        // pageSource and stops with a message if the report has no order ID. Otherwise it shows
        // the dialog in style 102 and then passes in the coupons and the report amount.
        controller.setBlock {
            if (!mHPPostBean?.pageSource.isNullOrEmpty()) {
                commonViewModel.sendYLLog(mHPPostBean?.pageSource, "look_report")
            }

            val orderID = mHpAnalyseDetailsBean?.info?.orderID
            if (TextUtils.isEmpty(orderID)) {
                showShortMsg("支付信息错误")
                return@setBlock
            }

            payDialog?.setUseStyle(102)
            payDialog?.show()
            if (!mHPPostBean?.pageSource.isNullOrEmpty()) {
                payDialog?.setPageSource(mHPPostBean?.pageSource)
            }
            // Passes a copy of the report's coupons, or an empty list when the report has none.
            val couponList: MutableList<CouponItemBean> =
                if (mHpAnalyseDetailsBean?.info?.couponList != null) {
                    mHpAnalyseDetailsBean?.info?.couponList!!.toMutableList()
                } else {
                    ArrayList()
                }
            payDialog?.showCouponLayout(couponList)
            payDialog?.setPrice(mHpAnalyseDetailsBean?.info?.amount)
        }
        payDialog?.setCheckCouponCallback {
            //选择优惠券
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val toCheckCoupBean = TransBean()
            // Null when the report has no coupon list, so the picker receives no coupons.
            val info: MutableList<CouponItemBean>? =
                if (mHpAnalyseDetailsBean?.info?.couponList != null) {
                    mHpAnalyseDetailsBean?.info?.couponList?.toMutableList()
                } else {
                    null
                }
            toCheckCoupBean.coupListValue = info
            intent.putExtra("data", toCheckCoupBean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }

        // Confirming payment takes one of two paths: a balance payment keyed by the order ID as
        // "doid", or an online payment through getPayMsg. A chosen coupon's sbmid is sent on
        // either path.
        payDialog?.setCallback {
            if (!mHPPostBean?.pageSource.isNullOrEmpty()) {
                commonViewModel.sendYLLog(mHPPostBean?.pageSource, "confirm_pay")
            }
            if (payDialog != null && payDialog!!.payByBalance()) {
                val parames: MutableMap<String, String> = HashMap()
                parames["doid"] = mHpAnalyseDetailsBean?.info?.orderID.toString()
                if (checkCoupon != null) {
                    parames["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(parames)
            } else {
                getPayMsg()
            }
        }
        // Result of a balance payment. Only true calls paySuccess, directly and with platform
        // "YE", so it passes the same payPageSign check as an EventBus success. False only hides
        // the loading view.
        mineViewModel.liveData.observe(this) {
            it ?: return@observe
            it.paySuccessBean?.let {
                hideLoading2()
                if (it) {
                    val success = PaySuccess()
                    success.platform = "YE"
                    paySuccess(success)
                }
            }
        }
        // Online payment parameters go to the dialog's pay; any exception from pay shows a failure
        // message.
        masterViewModel.liveData.observe(this) {
            it ?: return@observe
            it.payResultDataVo?.let {
                hideLoading2()
                try {
                    if (payDialog != null) {
                        payDialog?.pay(it)
                    }
                } catch (_: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        //监听LiveData对象
        vm?.liveData?.observe(this) {
            it ?: return@observe
            // Shows the floating teacher head only when detail has a non-empty muid; otherwise it
            // restores the bottom bar.
            it.imTalkBean?.let { bean ->
                if (bean.detail != null) {
                    if (!bean.detail?.muid.isNullOrEmpty()) {
                        initHeadAn(bean)
                    } else {
                        hideHeadAn()
                    }
                } else {
                    hideHeadAn()
                }
            }

            it.hpAnalyseDetailsBean?.let {
                //加载完成后隐藏
                hideViewLoadSir()

                try {
                    // Only isFree "0" hides the share button; any other value, null included,
                    // shows it.
                    if (it.info?.isFree == "0") {
                        findViewById<Button>(R.id.btn_share).visibility = View.GONE
                    } else {
                        findViewById<Button>(R.id.btn_share).visibility = View.VISIBLE
                    }
                } catch (_: Exception) {
                }
                mHpAnalyseDetailsBean = it
                // Copies the report's isFree flag onto every xingxiu content item before the
                // controller renders them.
                if (it.info?.xingxiu?.content != null) {
                    for (i2 in it.info?.xingxiu?.content!!) {
                        i2.isFree = it.info?.isFree
                    }
                }
                controller.setHPAnalyseBean(it)
            }
        }
    }

    override fun onResume() {
        // Runs on every resume, so a return from another page also refreshes the purchase state.
        super.onResume()
        //统计支付页面上下文
        (appInstance())?.payPageSign = "PAY_ONLINE_CLASS"

        try {
            getIsBuyReport()
        } catch (_: Exception) {
        }
    }

    private fun getIsBuyReport() {
        vm?.buyReport()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (e: java.lang.Exception) {
        }

        try {
            getIsBuyReport()
        } catch (_: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) return
        //如果支付页面上下文不相等,说明不是该页面支付成功,不处理成功后逻辑
        val bool =
            ((appInstance())?.payPageSign == "PAY_ONLINE_CLASS")
        if (!bool) return
        if (!mHPPostBean?.pageSource.isNullOrEmpty()) {
            commonViewModel.sendYLLog(mHPPostBean?.pageSource, "confirm_pay_success")
        }
        showShortMsg("支付成功", this as Activity) {
            payDialog?.dismiss()
            getHPAnalyseDetails()
        }
    }

    /**
     * Draws every adapter item, including items that are off screen, into one bitmap as wide as
     * the RecyclerView. A first pass sums the measured heights and a second pass draws each item
     * shifted down by the heights before it. Example: heights 200, 350 and 100 give a 650 px
     * bitmap with items at 0, 200 and 550. RGB_565 has no alpha channel. With no adapter, a 1x1
     * bitmap is returned.
     */
    fun createViewPhoto(): Bitmap {
        // 获取RecyclerView
        val recyclerView = findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
        // 测量RecyclerView的总高度
        val adapter = recyclerView.adapter
        if (adapter != null) {
            // The cache is raised to the item count while rendering and set back to 2 before
            // returning.
            recyclerView.setItemViewCacheSize(adapter.itemCount)
            recyclerView.layoutManager?.run {
                if (this is LinearLayoutManager) {
                    initialPrefetchItemCount = adapter.itemCount
                }
            }
            // Exact width and unbounded height let each item report its full content height.
            recyclerView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    recyclerView.width,
                    View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            var totalHeight = 0
            val itemCount = adapter.itemCount
            // 遍历所有Item，累加它们的高度
            for (i in 0 until itemCount) {
                // A new view holder is created and bound for each position rather than using the
                // attached children, so items that are not on screen are measured too.
                val itemView = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i))
                adapter.bindViewHolder(itemView, i)
                itemView.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        recyclerView.width,
                        View.MeasureSpec.EXACTLY
                    ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                totalHeight += itemView.itemView.measuredHeight
            }

            // 创建一个Bitmap来存储RecyclerView的内容：
            val bitmap = Bitmap.createBitmap(recyclerView.width, totalHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)

            var offset = 0
            for (i in 0 until itemCount) {
                // Holders are created, bound and measured again in the second pass, so the drawn
                // heights come from this pass.
                val itemView = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i))
                adapter.bindViewHolder(itemView, i)
                // 测量和布局Item
                itemView.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        recyclerView.width,
                        View.MeasureSpec.EXACTLY
                    ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // Each item is laid out at the origin, and the canvas translation below places it
                // at its offset.
                itemView.itemView.layout(
                    0,
                    0,
                    itemView.itemView.measuredWidth,
                    itemView.itemView.measuredHeight
                )
                // 在Canvas上绘制Item
                canvas.save()
                canvas.translate(0f, offset.toFloat())
                itemView.itemView.draw(canvas)
                canvas.restore()

                offset += itemView.itemView.measuredHeight
            }
            recyclerView.setItemViewCacheSize(2)
            return bitmap
        }
        return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
    }

    /**
     * Scales both sides by integer division by 3 with bilinear filtering, for example 1080x3000 to
     * 360x1000, and returns the scaled bitmap.
     */
    fun compressBitMap(bitmap: Bitmap): Bitmap {
        val newBitmap = Bitmap.createScaledBitmap(
            bitmap,
            bitmap.width / 3,
            bitmap.height / 3,
            true // 启用双线性过滤以提高质量
        )
        val os = ByteArrayOutputStream()
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 70, os) // 设置质量为 70%
        return newBitmap
    }

    /**
     * Shows the floating call layout in place of the bottom bar, loads the teacher picture and
     * opens a chat with muid on tap. The head pulses between full size and 90% around its centre.
     * The ring's stroke color cycles between the theme text color and white. Both animations last
     * 800 ms, reverse and repeat forever. Any earlier color animator is cancelled first, so
     * repeated imTalkBean updates do not stack animators.
     */
    private fun initHeadAn(bean: IMTalkBean) {
        findViewById<HandScrollLinearLayout>(R.id.ff_call).visible()
        findViewById<MyFrameLayout>(R.id.mFlBottom).gone()
        findViewById<CircleImageView>(R.id.mIvHead).loadNormal(bean.detail!!.teacherPic)
        findViewById<HandScrollLinearLayout>(R.id.ff_call).setOnSingleTapUp {
            goChat(bean.detail!!.muid)
        }
        // 创建缩放动画，从 1.0 到 0.9，表示缩小效果
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.9f, 1.0f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        // 设置动画持续时间和重复属性
        scaleAnimation.duration = 800
        scaleAnimation.repeatMode =
            Animation.REVERSE  // 设置重复模式，Animation.REVERSE 表示往返播放
        scaleAnimation.repeatCount = Animation.INFINITE  // 设置无限重复
        scaleAnimation.interpolator =
            AccelerateDecelerateInterpolator()  // 设置加速器，AccelerateDecelerateInterpolator() 表示先加速后减速的效果

        // 在需要应用动画的地方启动动画
        val logo = findViewById<CircleImageView>(R.id.mIvHead)
        logo.startAnimation(scaleAnimation)

        // 获取两种颜色
        val startColor = ContextCompat.getColor(this, R.color.theme_text_color)
        val endColor = ContextCompat.getColor(this, R.color.white)
        // Converted with toInt in the update listener, so a fractional pixel width is truncated.
        val strokeWidth = UiUtils().dpToPx(this, 1f) // 描边宽度为1dp

        // 创建颜色渐变动画
        headColorAnimator?.cancel()
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        colorAnimator.duration = 800 // 设置动画持续时间
        colorAnimator.repeatCount = ValueAnimator.INFINITE // 设置无限重复
        colorAnimator.repeatMode = ValueAnimator.REVERSE // 设置重复模式为反向

        // Each frame looks up ff_guangquan again and recolors its stroke only when its background
        // is a GradientDrawable.
        colorAnimator.addUpdateListener {
            //更新描边颜色
            val frameLayout = findViewById<FrameLayout>(R.id.ff_guangquan)
            val drawable = frameLayout.background
            if (drawable is GradientDrawable) {
                drawable.setStroke(
                    strokeWidth.toInt(),
                    colorAnimator.animatedValue as Int
                )
            }
        }

        // 启动动画
        colorAnimator.start()
        headColorAnimator = colorAnimator
    }

    /**
     * Shows the bottom bar in place of the floating call layout.
     */
    private fun hideHeadAn() {
        findViewById<HandScrollLinearLayout>(R.id.ff_call).gone()
        findViewById<MyFrameLayout>(R.id.mFlBottom).visible()
    }


    /**
     * The infinite color animator would keep running and calling its listener, so it is cancelled
     * before the activity is destroyed.
     */
    override fun onDestroy() {
        headColorAnimator?.cancel()
        headColorAnimator = null
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_eight_char_hp_analyse
    }

    /**
     * Returning true turns on the EventBus subscription that delivers PaySuccess to paySuccess.
     */
    override fun openEventBus(): Boolean {
        return true
    }
}
