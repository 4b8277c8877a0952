/*
 * Shows a fortune report for the divination type named in a TransBean extra, with tabs that render
 * parts of one report or a chart of dayun and liunian data, and locks paid parts behind overlays.
 * The request goes out through PlateViewModel, whose single liveData observer in initObserver
 * stores results in fortuneReportBean1 (report) or fortuneReportBean2 (line data) and re-renders.
 * fortuneReportBean is the active report that the pay flow reads orderID, coupons and amount from,
 * and the two unlock overlays swap it between those two beans. Tapping an overlay either opens a
 * save-plate dialog, whose save result fills in an orderID and then opens PayDialog, or opens
 * PayDialog directly. Payment goes by balance or through getPayMsg, and both paths end in
 * paySuccess, which reloads the current tab.
 */
package com.alnebex.app.ui.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Observer

import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.user.IMTalkBean
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.ShareDialog2025
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.entity.KindItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.mvvm.vm.SearchViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyScrollView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.PlateCharDy2Layout
import com.alnebex.app.view.PlateCharLnLayout

import de.hdodenhof.circleimageview.CircleImageView

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewYunShiReportActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Used only by getShareData; these lazily built view models are separate from getVm(), and
     * each has its own liveData observed in onCreateV.
     */
    private val mSearchViewModel: SearchViewModel by lazy {
        SearchViewModel()
    }

    /**
     * Used only to send sendYLLog events tagged with mTransBean.pageSource; each call site skips
     * logging when pageSource is null or empty.
     */
    private val commonViewModel: CommonViewModel by lazy {
        CommonViewModel()
    }

    /**
     * Declared nullable, so every use goes through ?. and a null instance silently skips the whole
     * pay flow.
     */
    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(this)
    }
    /**
     * payBalance requests go out here, and the balance result comes back through this model's
     * liveData as paySuccessBean.
     */
    private val mineViewModel: MineViewModel by lazy {
        MineViewModel()
    }
    /**
     * getPayMsg posts the order here, and payResultDataVo on its liveData is handed to
     * PayDialog.pay.
     */
    private val masterViewModel: MasterViewModel by lazy {
        MasterViewModel()
    }

    /**
     * Its liveData is observed in onCreateV, where any eightBirthdayBean is passed to
     * nsBirthDialog.showResultList.
     */
    internal val homeViewModel: HomeViewModel by lazy {
       HomeViewModel()
    }
    /**
     * Active report for the pay flow and for tabs 0 and 1; it is reassigned from
     * fortuneReportBean1 or fortuneReportBean2 before each pay or render step.
     */
    private var fortuneReportBean: FortuneReportBean? = null
    /**
     * Last report result from getFortuneReport, set in the observer; tabs 0 and 1 and the
     * mOverContent overlay use it.
     */
    private var fortuneReportBean1: FortuneReportBean? = null
    /**
     * Last dayun/liunian result from getCharData; it becomes active only while typeIndex is 2 or
     * after the mOverContent3 overlay is tapped.
     */
    private var fortuneReportBean2: FortuneReportBean? = null
    /**
     * Coupon chosen in CheckUserCouponActivity (request 1098, result 1099); when set, its sbmid is
     * added to both balance and external payment requests.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Kept so a running infinite color animation can be cancelled before initHeadAn starts a new
     * one, and again in onDestroy.
     */
    private var headColorAnimator: ValueAnimator? = null
    private var mTransBean: TransBean? = null
    /**
     * Share details for tab 1 ("pp") and tab 2 ("yl"); switchTypeIndex fetches each only while it
     * is still null.
     */
    private var shareEntity1: ShareBean? = null
    private var shareEntity2: ShareBean? = null
    /**
     * True after the mOverContent3 overlay was tapped, false after mOverContent; it picks the _dy
     * or _sy log event names and whether PayDialog gets a page source.
     */
    private var isChooseDy = false
    /**
     * Set from info.jiedu == "1" in showFortuneLayout; it controls whether the fourth tab is shown
     * and whether tapping it opens FortuneReportActivity.
     */
    private var isShowLast = false
    /**
     * Current tab, 0 to 2 from the click listeners. It decides which content is drawn, which share
     * entity is used, what paySuccess reloads and which orderID a Bazi save writes.
     */
    private var typeIndex = 0
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * Reset to 0 after a successful Bazi save, together with the "未分组" label, which is the id 0
     * entry in bzKindList.
     */
    @JvmField
    var checkKind: Int = 0
    /**
     * 1 or 2 from the mLlBoy and mLlGirl rows; sent as usex only when no existing plate is linked.
     */
    private var checkSex: Int = 1
    /**
     * Every plate returned by the last getPlateList search; it is cleared before each result is
     * copied in.
     */
    private val userList: MutableList<PlateItemBean?> = ArrayList<PlateItemBean?>()

    /**
     * Existing plate linked to the question; when non-null, saveOtherPlateResult sends only its
     * plid instead of name, sex and birthday.
     */
    @JvmField
    var checkUser: PlateItemBean? = null
    /**
     * Entries of userList whose trueName contains the typed name; the first one becomes checkUser.
     */
    val checkUserList: MutableList<PlateItemBean?> = ArrayList<PlateItemBean?>()

    @JvmField
    var pvTime: TimePickerView? = null

    /**
     * Chosen birth time; the other-plate save refuses to run while it is null and sends its
     * submitCalendarString as gl_birthday.
     */
    @JvmField
    var nsBean: MyTimeUtils.NSStringBean? = null

    @JvmField
    var nsBirthDialog: EightCharBirthdayDialog? = null

    lateinit var lymhOptions: OptionsPickerView<String>

    lateinit var lyBzKindOptions: OptionsPickerView<String>

    var lymhOptionsItems: MutableList<String> = ArrayList<String>()

    var lyBzKindOptionsItems: MutableList<String> = ArrayList<String>()
    /**
     * Fixed group choices with ids 0 to 4, rebuilt by initData on each onCreateV.
     */
    val bzKindList: MutableList<KindItemBean?> = ArrayList<KindItemBean?>()

    @JvmField
    var scIsNong: Int = 0

    @JvmField
    var scIsRun: Int = 0

    private val shareDialog: ShareDialog2025 by lazy {
        ShareDialog2025.getInstance(this)
    }

    /**
     * Reads the TransBean sent as the "data" extra; with no extra the page shows a toast and
     * finishes, and otherwise it starts the first report request.
     */
    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getFortuneReport()
    }

    /**
     * Builds the request for mTransBean.aValue: bValue "2" selects the MenuShow call and any other
     * value selects the Report call. Bazi and Ziwei send birthday, sizhu, usex and prejie, while
     * the other types send canshu. logid goes in only when fValue is non-empty, and an unmatched
     * aValue sends nothing. Because toString() on a null field yields the text "null", a missing
     * value is still sent under its key.
     */
    private fun getFortuneReport() {
        val map = HashMap<String, Any>()

        when (mTransBean?.aValue) {
            "Liuren" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map.put("logid", mTransBean?.fValue.toString())
                }
                map.put("canshu", mTransBean?.gValue.toString())
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.lrPlateMenuShow(map)
                } else {
                    getVm()?.lrPlateReport(map)
                }
            }

            "Liuyao" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map.put("logid", mTransBean?.fValue.toString())
                }
                map.put("canshu", mTransBean?.gValue.toString())
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.lyPlateMenuShow(map)
                } else {
                    getVm()?.lyPlateReport(map)
                }
            }

            "Meihua" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map.put("logid", mTransBean?.fValue.toString())
                }
                map.put("canshu", mTransBean?.gValue.toString())
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.mhPlateMenuShow(map)
                } else {
                    getVm()?.mhPlateReport(map)
                }
            }

            "Jinkoujue" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map.put("logid", mTransBean?.fValue.toString())
                }
                map.put("canshu", mTransBean?.gValue.toString())
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.jKjPlateMenuShow(map)
                } else {
                    getVm()?.jKjPlateReport(map)
                }
            }

            "Bazi" -> {
                map.put("gl_birthday", mTransBean?.cValue.toString())
                map.put("sizhu", mTransBean?.dValue.toString())
                map.put("usex", mTransBean?.eValue.toString())
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map.put("logid", mTransBean?.fValue.toString())
                }
                map.put("prejie", mTransBean?.hValue.toString())
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.bzPlateMenuShow(map)
                }else{
                    getVm()?.bzPlateReport(map)
                }
            }

            "Qimen" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map.put("logid", mTransBean?.fValue.toString())
                }
                map.put("canshu", mTransBean?.gValue.toString())
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.qmPlateMenuShow(map)
                } else {
                    getVm()?.qmPlateReport(map)
                }
            }

            "Ziwei" -> {
                map.put("gl_birthday", mTransBean?.cValue.toString())
                map.put("sizhu", mTransBean?.dValue.toString())
                map.put("usex", mTransBean?.eValue.toString())
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map.put("logid", mTransBean?.fValue.toString())
                }
                map.put("prejie", mTransBean?.hValue.toString())
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.zwPlateMenuShow(map)
                }else{
                    getVm()?.zwPlateReport(map)
                }
            }

        }
    }


    /**
     * Marks this page as the payment owner each time it comes to the front, so paySuccess ignores
     * events once another page has set payPageSign. It also refreshes the buy status, and any
     * exception from that is swallowed.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign="PAY_ONLINE_CLASS"
        try {
            getIsBuyReport()
        }catch (e:java.lang.Exception){

        }
    }


    /**
     * Called on the main thread for EventBus PaySuccess events, and directly after a balance
     * payment. The re-login and buy-status refresh run before the checks below, so they happen
     * even when this page is dead or not the payment owner. Only after both checks pass does it
     * log, dismiss the dialog and reload: getCharData on tab 2, getFortuneReport otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess?) {
        try {
            loginEMCRealtime(this, getG_UID(this), "支付成功登录")
            getIsBuyReport()
        }catch (e:java.lang.Exception){

        }

        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }

        if (appInstance()?.payPageSign != "PAY_ONLINE_CLASS") {
            return
        }

        if(isChooseDy){
            if(!mTransBean?.pageSource.isNullOrEmpty()){
                commonViewModel.sendYLLog(mTransBean?.pageSource,"line_pay_success_dy")
            }
        }else{
            if(!mTransBean?.pageSource.isNullOrEmpty()){
                commonViewModel.sendYLLog(mTransBean?.pageSource,"line_pay_success_sy")
            }
        }

        // The block passed to showShortMsg dismisses PayDialog and reloads, so the unlocked
        // content is fetched again with the now-paid order.
        this.showShortMsg("支付成功", this) {
            //获取最新订单详情
            payDialog?.dismiss()
            if (typeIndex == 2) {
                getCharData()
            } else {
                getFortuneReport()
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易百查运势报告")

        findViewById<View>(R.id.toolbarLine)?.gone()

        // mTransBean is read here, so these checks are all false if fetchData left it null.
        if (mTransBean?.showJL == true){
            findViewById<MyLinearLayout>(R.id.mLlJlLayout).visible()
        }
        findViewById<LinearLayout>(R.id.ll_fenx).singleClickListener {
        }

        findViewById<MyLinearLayout>(R.id.mLlJlLayout).singleClickListener {
            val intent =Intent(this, ExerciseRoomActivity::class.java)
            ActivityUtils.startActivityForResult(this,intent,1000)
        }

        // In this mode the save channel becomes "register", which saveBzSure sends as channel. A
        // right toolbar action also opens EightChatDoublePlateActivity with a PlatePostBean built
        // from cValue; sex is 1 when getG_SEX returns "1" and 2 for anything else.
        if(mTransBean?.lookPlateDetail == true){
            MyConstants.PAY_CHANNEL="register"
            findViewById<MyTextView>(R.id.commonRightTv).visible()
            findViewById<MyTextView>(R.id.commonRightTv).text="查看细盘"
            findViewById<TextView>(R.id.commonTvBack).visible()
            findViewById<MyTextView>(R.id.commonRightTv).singleClickListener {
                val transBean = PlatePostBean()
                val intent = Intent(this, EightChatDoublePlateActivity::class.java)
                transBean.plateType=0
                transBean.usex=if(TextUtils.equals("1",getG_SEX(this))) 1 else 2
                transBean.gl_birthday= mTransBean?.cValue.toString()
                transBean.datetype=0
                transBean.save=0
                transBean.zty=0
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }

        // Opens coupon selection with the active report's couponList; the pick comes back in
        // onActivityResult under request 1098.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = fortuneReportBean?.info?.couponList
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }

        // Runs when the user confirms in PayDialog: it logs line_pay_dy or line_pay_sy, then
        // either pays from balance with doid and optional sbmid or fetches an external pay order
        // via getPayMsg.
        payDialog?.setCallback {
            if(isChooseDy){
                if(!mTransBean?.pageSource.isNullOrEmpty()){
                    commonViewModel.sendYLLog(mTransBean?.pageSource,"line_pay_dy")
                }
            }else{
                if(!mTransBean?.pageSource.isNullOrEmpty()){
                    commonViewModel.sendYLLog(mTransBean?.pageSource,"line_pay_sy")
                }
            }

            if (payDialog?.payByBalance() == true) {
                //余额支付
                val payMap: HashMap<String?, String?> = HashMap<String?, String?>()
                payMap.put("doid", fortuneReportBean?.info?.orderID.toString())
                if (checkCoupon != null) {
                    payMap.put("sbmid", checkCoupon?.sbmid.toString())
                }
                mineViewModel.payBalance(payMap as Map<String, String>)
            } else {
                //微信 支付宝
                getPayMsg()
            }
        }

        //余额支付成功回调
        mineViewModel.liveData.observe(this,
            androidx.lifecycle.Observer { mineUiModel: MineViewModel.MineUiModel? ->
                mineUiModel?.apply {
                    // paySuccessBean is null on emissions meant for other fields, and false ends
                    // only the loading state; true builds a "YE" PaySuccess and sends it through
                    // paySuccess so both payment paths share one refresh.
                    if(paySuccessBean != null){
                        this@NewYunShiReportActivity.hideLoading2()
                        if (paySuccessBean == true) {
                            //余额支付成功
                            val success=PaySuccess()
                            success.platform="YE"
                            paySuccess(success)
                        }
                    }
                }
            })
        masterViewModel.liveData.observe(this) {
            //获取到了支付订单
            it?.apply {
                if(payResultDataVo != null){
                    this@NewYunShiReportActivity.hideLoading2()
                    try {
                        // payResultDataVo is passed to PayDialog.pay, and any exception there only
                        // shows a failure toast.
                        payDialog?.pay(payResultDataVo!!)
                    }catch (e:Exception){
                        this@NewYunShiReportActivity.showShortMsg("支付失败")
                    }

                }
            }
        }

        homeViewModel.liveData.observe(this) {
            //获取到了时辰列表
            it?.apply {
                if(eightBirthdayBean != null){
                    nsBirthDialog?.showResultList(eightBirthdayBean?.maytime)
                }
            }
        }

        // Order matters: normalChange clicks tab views whose listeners are set by initListener. An
        // exception in any step is only logged and skips the steps after it.
        try {
            initData()
            initListener()
            normalChange()
        }catch (e: java.lang.Exception){
            Log.e("TAG", "onCreateV: "+e.message )
        }


    }

    private fun getIsBuyReport() {
        getVm()?.buyReport()
    }

    /**
     * Requests share details for activity type "pp" or "yl". The result is stored under whichever
     * tab typeIndex names when the callback runs. An empty shareButtonName hides the share button;
     * otherwise it becomes the button label.
     */
    private fun getShareData(type:String) {
        val payMap: HashMap<String?, String?> = HashMap<String?, String?>()
        payMap.put("activityType", type)
        mSearchViewModel.getShareDetails(payMap as Map<String, String>){
            when(typeIndex){
                1-> shareEntity1=it
                2-> shareEntity2=it
            }
            if(it?.shareButtonName.isNullOrEmpty()){
                findViewById<Button>(R.id.btn_share).gone()
            }else{
                findViewById<Button>(R.id.btn_share).text=it?.shareButtonName
            }

        }
    }

    /**
     * Picks the starting tab by clicking its view, which runs switchTypeIndex: iValue 1 gives tab
     * 1, 2 gives tab 2, and a null iValue with oValue true gives tab 2. Any other value leaves
     * typeIndex at 0.
     */
    private fun normalChange() {
       when(mTransBean?.iValue){
           1->{
               findViewById<MyLinearLayout>(R.id.mLlIndex2).performClick()
           }
           2->{
               findViewById<MyLinearLayout>(R.id.mLlIndex3).performClick()
           }
           null->{
               if(mTransBean?.oValue == true){
                   findViewById<MyLinearLayout>(R.id.mLlIndex3).performClick()
               }
           }

       }

    }


    /**
     * Builds the five fixed groups, ids 0 to 4; the list is cleared first, so repeated calls do
     * not duplicate entries.
     */
    private fun initData() {
        bzKindList.clear()
        var bean = KindItemBean()
        bean.name = "未分组"
        bean.id = 0
        bzKindList.add(bean)
        bean = KindItemBean()
        bean.name = "客户"
        bean.id = 1
        bzKindList.add(bean)
        bean = KindItemBean()
        bean.name = "亲人"
        bean.id = 2
        bzKindList.add(bean)
        bean = KindItemBean()
        bean.name = "朋友"
        bean.id = 3
        bzKindList.add(bean)
        bean = KindItemBean()
        bean.name = "同事"
        bean.id = 4
        bzKindList.add(bean)
    }

    private fun initListener() {

        // Scrolls to the top before capturing so the drawn header is the visible one, then hands
        // the dialog the share entity and type for tab 1 or 2; tab 0 sets neither.
        findViewById<Button>(R.id.btn_share).singleClickListener {
            shareDialog.setIsYuanSheng(true)
            shareDialog.show()
            //重要：先滚动到顶部，确保获取到正确的图片
            findViewById<MyScrollView>(R.id.mScrollViewLayout).scrollY=0

            val topBitMap=getTopBitMap()

            when(typeIndex){
                1->{
                    shareDialog.setShareData(shareEntity1,"",topBitMap)
                    shareDialog.type="pp"
                }
                2->{
                    shareDialog.setShareData(shareEntity2,"",topBitMap)
                    shareDialog.type="yl"
                }
            }
        }
        //含有底部图片的二维码的分享
        shareDialog.setOnShareDialogCallBack(object :
            ShareDialog2025.OnShareDialogCallBack{
            // Draws the full mLinearLayout as RGB_565. When isPublic, it stacks that image with
            // shareBitmap and mLlTopLayout and halves the size; otherwise shareBitmap is sent
            // unchanged. Both sent and drawn bitmaps are recycled afterwards, so a non-public
            // shareBitmap from the dialog is recycled here too.
            override fun setShareToWx(shareBitmap: Bitmap?, isPublic: Boolean) {
                //重要：先滚动到顶部，确保获取到正确的图片
                findViewById<MyScrollView>(R.id.mScrollViewLayout).scrollY=0
                //以上大图片
                val mergeBitmap= findViewById<MyLinearLayout>(R.id.mLinearLayout).drawToBitmap(Bitmap.Config.RGB_565)
                mergeBitmap?.apply {
                    var shareMergeBitmap=shareBitmap
                    if(isPublic){
                        //拼接头部图片
                        shareMergeBitmap= UiUtils().mergeYunShiBitmapsVertically(mergeBitmap,shareBitmap!!, findViewById<MyLinearLayout>(R.id.mLlTopLayout).drawToBitmap())
                        //压缩一下图片，防止太大
                        shareMergeBitmap= compressBitMap(shareMergeBitmap!!)
                    }
                    shareMergeBitmap?.apply {
                        //发送
                        ShareUtils().shareBitmapToWeChat(this@NewYunShiReportActivity, shareMergeBitmap!!)
                        mergeBitmap.recycle()
                        shareMergeBitmap!!.recycle()
                    }
                }

            }
            // Unlike the WeChat path, this always merges with shareBitmap (which must be non-null)
            // and never halves the result before sending and recycling.
            override fun setShareToPYQ(shareBitmap: Bitmap?, isPublic: Boolean) {
                //重要：先滚动到顶部，确保获取到正确的图片
                findViewById<MyScrollView>(R.id.mScrollViewLayout).scrollY=0
                //以上大图片
                val mergeBitmap= findViewById<MyLinearLayout>(R.id.mLinearLayout).drawToBitmap(Bitmap.Config.RGB_565)
                mergeBitmap?.apply {
                    //拼接头部图片
                    val mergeContentBitmap= UiUtils().mergeYunShiBitmapsVertically(mergeBitmap,shareBitmap!!, findViewById<MyLinearLayout>(R.id.mLlTopLayout).drawToBitmap())
                    mergeContentBitmap?.apply {
                        //发送
                        ShareUtils().shareBitmapToPYQ(this@NewYunShiReportActivity, mergeContentBitmap)
                        mergeBitmap.recycle()
                        mergeContentBitmap.recycle()
                    }

                }
            }
            override fun closeDialog() {
              shareDialog.dismiss()
            }

        })

        //检测企业微信的引流
        ShareUtils().addWorkWx("2", WorkWxAction(this))
        // An empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the content under it.
        findViewById<ConstraintLayout>(R.id.mOverContent2).setOnClickListener { }
        // Overlay for locked report items. It makes fortuneReportBean1 active; with no orderID
        // yet, the plate must be saved first, which creates the order and then opens PayDialog
        // from the observer. Bazi and Ziwei save straight away as "我自己" in lookPlateDetail mode,
        // and otherwise show the name dialog. Other types show the question dialog.
        findViewById<ConstraintLayout>(R.id.mOverContent).singleClickListener {
            isChooseDy = false
            if(!mTransBean?.pageSource.isNullOrEmpty()){
                commonViewModel.sendYLLog(mTransBean?.pageSource,"look_line_button_sy")
            }

            fortuneReportBean = fortuneReportBean1
            if (fortuneReportBean?.info?.orderID.isNullOrEmpty()) {
                //弹出保存命盘弹窗
                if (TextUtils.equals("Bazi", mTransBean?.aValue) || TextUtils.equals(
                        "Ziwei",
                        mTransBean?.aValue
                    )
                ) {
                    if(mTransBean?.lookPlateDetail == true){
                        saveBzSure("我自己")
                    }else{
                        findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                    }
                } else {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                }
            } else {
                //弹出支付弹窗
                payDialog?.setUseStyle(102)
                payDialog?.show()
                // This path clears the page source, while the mOverContent3 path passes it.
                payDialog?.setPageSource(null)
                val coupons: List<CouponItemBean> = fortuneReportBean?.info?.couponList ?: mutableListOf()
                payDialog?.showCouponLayout(coupons)
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }

        }
        // Same flow as mOverContent for the line-data report, except isChooseDy is true and
        // PayDialog gets the page source when one exists.
        findViewById<MyLinearLayout>(R.id.mOverContent3).singleClickListener {
            isChooseDy=true
            if(!mTransBean?.pageSource.isNullOrEmpty()){
                commonViewModel.sendYLLog(mTransBean?.pageSource,"look_line_button_dy")
            }

            fortuneReportBean = fortuneReportBean2
            if (fortuneReportBean?.info?.orderID.isNullOrEmpty()) {
                //弹出保存命盘弹窗
                if (TextUtils.equals("Bazi", mTransBean?.aValue) || TextUtils.equals(
                        "Ziwei",
                        mTransBean?.aValue
                    )
                ) {
                    if(mTransBean?.lookPlateDetail == true){
                        saveBzSure("我自己")
                    }else{
                        findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                    }
                } else {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                }
            } else {
                //弹出支付弹窗
                payDialog?.setUseStyle(102)
                payDialog?.show()
                if(mTransBean!=null){
                    if(!mTransBean?.pageSource.isNullOrEmpty()){
                        payDialog?.setPageSource(mTransBean?.pageSource)
                    }
                }
                val coupons: List<CouponItemBean> = fortuneReportBean?.info?.couponList ?: mutableListOf()
                payDialog?.showCouponLayout(coupons)
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            switchTypeIndex(0)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            switchTypeIndex(1)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex3).setOnClickListener {
            switchTypeIndex(2)
        }
        // Does nothing unless isShowLast; otherwise it opens FortuneReportActivity with bValue
        // forced to "2" and copies of the c, d, e, f and h values.
        findViewById<MyLinearLayout>(R.id.mLlIndex4).setOnClickListener {
            if(isShowLast){
                val intent = Intent(this, FortuneReportActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = mTransBean?.aValue
                transBean.bValue="2"
                transBean.cValue= mTransBean?.cValue
                transBean.dValue= mTransBean?.dValue
                transBean.eValue= mTransBean?.eValue
                transBean.fValue= mTransBean?.fValue
                transBean.hValue= mTransBean?.hValue
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

        }

        findViewById<MyImageView>(R.id.mIvCloseBzNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()

        }
        //选择分组
        findViewById<MyLinearLayout>(R.id.mLlBzKind).singleClickListener(
            block = KindPickerClickAction(this)
        )

        // Requires a non-empty trimmed name before saving the Bazi/Ziwei plate with it.
        findViewById<MyTextView>(R.id.mTvDialogBzSure).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val name = findViewById<MyEditText>(R.id.mEtInputBzName).text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            saveBzSure(name)
        }

        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()

        }
        // Always clears checkUser first. An empty name resets the dialog to linked-user mode with
        // no name; otherwise it searches, and the plateListBean branch of initObserver picks the
        // match.
        findViewById<MyTextView>(R.id.mTvSearch).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val name: String = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                findViewById<MyTextView>(R.id.mTvGlName).text=""

                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            } else {
                getPlateList(name)
            }
        }

        findViewById<MyLinearLayout>(R.id.mLlBoy).setOnClickListener {
            checkSex = 1
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)
            findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            checkSex = 2
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)
            findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(R.mipmap.icon_save_magic_check)
        }
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener(
            block = TimePickerClickAction(this)
        )

        // Needs a question. termid comes from aValue, with any unmatched value keeping "QM".
        // Without a linked user, name and nsBean are also required and the birthday is sent with
        // datetype "0"; with one, only plid is sent. otype is "JD" when bValue is "2", else "BG".
        // The result arrives as saveOtherPlateBean.
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            val title: String = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val map = HashMap<String?, String?>()

            var model: String? = "QM"
            when (mTransBean?.aValue) {
                "Liuren" -> {
                    model = "LR"
                }

                "Liuyao" -> {
                    model = "LY"
                }

                "Meihua" -> {
                    model = "MH"
                }

                "Qimen" -> {
                    model = "QM"
                }

                "Bazi" -> {
                    model = "BZ"
                }

                "Ziwei" -> {
                    model = "ZW"
                }
            }

            map.put("termid", model)
            map.put("question", title)
            if (checkUser == null) {
                val name: String = findViewById<MyEditText>(R.id.mEtInputName).text.toString()
                    .trim()
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入姓名")
                    return@singleClickListener
                }
                map.put("name", name)
                map.put("usex", checkSex.toString() + "")
                if (nsBean == null) {
                    ToastUtils.showShort("请选择生辰")
                    return@singleClickListener
                }
                map.put("gl_birthday", nsBean?.submitCalendarString.toString())
                map.put("datetype", "0")
            } else {
                map.put("plid", checkUser?.plid.toString())
            }
            map.put("otype", if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG")
            map.put("canshu", mTransBean?.gValue)
            getVm()?.saveOtherPlateResult(map as Map<String, Any?>)
        }
        // Switches the dialog to entering a new person: the link row is hidden and the birthday
        // and sex rows are shown.
        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            checkUser = null
            findViewById<MyTextView>(R.id.mTvGlName).text=""

            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
        }

        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener(
            block = MhPickerClickAction(this)
        )

    }

    /**
     * Captures mClTop and keeps only its top getDp(296) pixel rows at full width;
     * Bitmap.createBitmap throws IllegalArgumentException if the view is shorter than that.
     */
    private fun getTopBitMap(): Bitmap {
        var bitMap=findViewById<ConstraintLayout>(R.id.mClTop).drawToBitmap(Bitmap.Config.RGB_565)
        bitMap = Bitmap.createBitmap(
            bitMap,
            0,
            0,
            bitMap.width,
            getDp(296),
            Matrix(),
            true
        )
       return bitMap
    }

    /**
     * termid is "ZW" only for Ziwei and "BZ" otherwise. Sex and birthday always come from the
     * TransBean, and only the name is given by the caller. The "confirm" log is sent only on the
     * line-data path, and the save result arrives as saveBzPlateBean.
     */
    private fun saveBzSure(userName: String) {
        val map: HashMap<String?, String?> = HashMap<String?, String?>()

        map.put("termid", if (TextUtils.equals("Ziwei", mTransBean?.aValue)) "ZW" else "BZ")
        map.put("name", userName)
        map.put("usex", mTransBean?.eValue)
        map.put("gl_birthday", mTransBean?.cValue)
        map.put("otype", if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG")
        map.put("channel",MyConstants.PAY_CHANNEL)
        getVm()?.saveBZPlateResult(map as Map<String, Any?>)
        if(isChooseDy){
            if(!mTransBean?.pageSource.isNullOrEmpty()){
                commonViewModel.sendYLLog(mTransBean?.pageSource,"confirm")
            }
        }

    }

    /**
     * Sets the tab, restyles the tab bar, clears mLlContent and refills it. Index 0 or any unknown
     * index gets the shape_ys_1 backgrounds. The fourth label and indicator are shown, and colored
     * at index 3, only when isShowLast.
     */
    private fun switchTypeIndex(index: Int) {
        typeIndex = index
        val ssId =
            if (index == 1) R.drawable.shape_ys_2_bg
            else if (index == 2) R.drawable.shape_ys_3_bg
            else if (index == 3) R.drawable.shape_ys_4_bg
            else R.drawable.shape_ys_1_bg
        val ssIdContent =
            if (index == 1) R.drawable.shape_ys_2_round0_bg
            else if (index == 2) R.drawable.shape_ys_3_round0_bg
            else if (index == 3) R.drawable.shape_ys_4_round0_bg
            else R.drawable.shape_ys_1_round0_bg
        findViewById<MyTextView>(R.id.mTvIndexText1).setTextColor(
            Color.parseColor(
                if (typeIndex == 0) "#ff7049f3"
                else "#828282"
            )
        )
        findViewById<MyImageView>(R.id.mIvIndexImg1).visibility = if (typeIndex == 0) View.VISIBLE
        else View.INVISIBLE
        findViewById<MyTextView>(R.id.mTvIndexText2).setTextColor(
            Color.parseColor(
                if (typeIndex == 1) "#ff7049f3"
                else "#828282"
            )
        )
        findViewById<MyImageView>(R.id.mIvIndexImg2).visibility = if (typeIndex == 1) View.VISIBLE
        else View.INVISIBLE
        findViewById<MyTextView>(R.id.mTvIndexText3).setTextColor(
            Color.parseColor(
                if (typeIndex == 2) "#ff7049f3"
                else "#828282"
            )
        )
        findViewById<MyImageView>(R.id.mIvIndexImg3).visibility = if (typeIndex == 2) View.VISIBLE
        else View.INVISIBLE

        if (isShowLast) {
            findViewById<MyTextView>(R.id.mTvIndexText4).visibility = View.VISIBLE
            findViewById<MyTextView>(R.id.mTvIndexText4).setTextColor(
                Color.parseColor(
                    if (typeIndex == 3) "#ff7049f3"
                    else "#828282"
                )
            )
            findViewById<MyImageView>(R.id.mIvIndexImg4).visibility =
                if (typeIndex == 3) View.VISIBLE
                else View.INVISIBLE
        } else {
            findViewById<MyTextView>(R.id.mTvIndexText4).visibility = View.INVISIBLE
            findViewById<MyImageView>(R.id.mIvIndexImg4).visibility = View.INVISIBLE
        }

        findViewById<ConstraintLayout>(R.id.mClTable).setBackgroundResource(ssId)
        findViewById<ConstraintLayout>(R.id.mContent).setBackgroundResource(ssIdContent)

        // Content is rebuilt from scratch on every switch, so calling this twice does not stack
        // rows.
        if (findViewById<MyLinearLayout>(R.id.mLlContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlContent).removeAllViews()
        }
        when (index) {
            // Tab 0 shows items from index 2 on. The bold brown span covers the title plus the "："
            // separator, e.g. title "财运" gives span 0 to 3. The lock overlay depends on item 2's
            // isFree being "0". With no data yet, it requests the report, whose observer calls
            // back here.
            0 -> {
                if (fortuneReportBean?.data != null) {
                    fortuneReportBean?.data?.forEachIndexed { index, dataItem ->
                        if (index > 1) {
                            val inflate: View = View.inflate(
                                this@NewYunShiReportActivity,
                                R.layout.layout_txt_content, null
                            )
                            val view = inflate.findViewById<MyTextView>(R.id.mTvTxt)
                            val ssb = SpannableString(
                                dataItem.title + "：" + dataItem.content
                            )
                            val styleSpan = StyleSpan(Typeface.BOLD)
                            val styleSpan2 = ForegroundColorSpan(Color.parseColor("#92652D"))
                            ssb.setSpan(
                                styleSpan,
                                0,
                                (dataItem.title?.length ?: 0) + 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            ssb.setSpan(
                                styleSpan2,
                                0,
                                (dataItem.title?.length ?: 0) + 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            view.text = ssb
                            findViewById<MyLinearLayout>(R.id.mLlContent).addView(inflate)
                        }
                    }

                    if (TextUtils.equals("0", fortuneReportBean!!.data!![2].isFree)) {
                        findViewById<ConstraintLayout>(R.id.mOverContent).visible()
                        findViewById<Button>(R.id.btn_share).gone()
                    } else {
                        findViewById<ConstraintLayout>(R.id.mOverContent).gone()
                    }
                } else {
                    getFortuneReport()
                }
                setDYIsShou(false)

                // The share button stays hidden on tab 0 whatever the lock result above.
                findViewById<Button>(R.id.btn_share).gone()

            }

            // Tab 1 shows items 0 and 1, and item 0's isFree decides the lock. The share button is
            // visible only when unlocked, and the share details are requested once.
            1 -> {
                if(shareEntity1==null){
                    getShareData("pp")
                }
                if (fortuneReportBean?.data != null) {
                    fortuneReportBean?.data?.forEachIndexed { index, dataItem ->
                        if (index < 2) {
                            val inflate: View = View.inflate(
                                this@NewYunShiReportActivity,
                                R.layout.layout_txt_content,
                                null
                            )
                            val view = inflate.findViewById<MyTextView>(R.id.mTvTxt)
                            val ssb =
                                SpannableString(dataItem.title + "：" + dataItem.content)
                            val styleSpan = StyleSpan(Typeface.BOLD)
                            val styleSpan2 =
                                ForegroundColorSpan(Color.parseColor("#92652D"))
                            ssb.setSpan(
                                styleSpan,
                                0,
                                (dataItem.title?.length ?: 0) + 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            ssb.setSpan(
                                styleSpan2,
                                0,
                                (dataItem.title?.length ?: 0) + 1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE

                            )
                            view.text = ssb
                            findViewById<MyLinearLayout>(R.id.mLlContent).addView(inflate)
                        }

                    }

                    if (TextUtils.equals("0", fortuneReportBean!!.data!![0].isFree)) {
                        findViewById<ConstraintLayout>(R.id.mOverContent).visible()
                        findViewById<Button>(R.id.btn_share).gone()
                    } else {
                        findViewById<ConstraintLayout>(R.id.mOverContent).gone()
                        findViewById<Button>(R.id.btn_share).visible()
                    }
                } else {
                    getFortuneReport()
                }
                setDYIsShou(false)
            }

            // Tab 2 always hides the report lock and refetches line data; the result is drawn only
            // if typeIndex is still 2 when it arrives.
            2 -> {
                findViewById<ConstraintLayout>(R.id.mOverContent).gone()
                if(shareEntity2==null){
                    getShareData("yl")
                }
                getCharData()
            }
        }
    }

    /**
     * termid is "ZW" when aValue is "Ziwei" or "ZW" and "BZ" otherwise; logid is added only when
     * fValue is non-empty, and the reply comes back as plateLineDataBean.
     */
    private fun getCharData() {
        val map: HashMap<String?, String?> = HashMap<String?, String?>()
        map.put("gl_birthday", mTransBean?.cValue.toString())
        val model: String =
            if (TextUtils.equals("Ziwei", mTransBean?.aValue) || TextUtils.equals("ZW", mTransBean?.aValue)) "ZW" else "BZ"
        map.put("termid", model)
        map.put("usex", mTransBean?.eValue.toString())
        if (!TextUtils.isEmpty(mTransBean?.fValue)) {
            map.put("logid", mTransBean?.fValue.toString())
        }
        getVm()?.getDayunLiunian(map as Map<String, String>)
    }

    /**
     * Searches saved plates with type "1"; the reply arrives as plateListBean in initObserver.
     */
    private fun getPlateList(name: String) {
        val map: HashMap<String?, String?> = HashMap<String?, String?>()
        map.put("type", "1")
        map.put("keywords", name)
        getVm()?.getPlateList(map as Map<String, String>,false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 1099 comes back only when a coupon was confirmed; the dialog then shows the
        // coupon and the price is set again so the discount can apply.
        if(requestCode==1098 && resultCode==1099 ){
            //完成时才传递了这个，说明有优惠券选择了
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(fortuneReportBean?.info?.amount)
        }
    }

    /**
     * amount is the dialog price times 100 as a BigDecimal string, e.g. 19.9 gives "1990.0" and a
     * null price gives "0". Any exception, such as a price that is not a number, only shows a
     * failure toast.
     */
    private fun getPayMsg() {
        try {
            val payMap: HashMap<String?, String?> = HashMap<String?, String?>()
            payMap.put("order_no", fortuneReportBean?.info?.orderID ?: "")
            payMap.put(
                "amount",
                BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0").multiply(
                    BigDecimal.valueOf(100)
                ).toString()
            )
            payMap.put("channel", payDialog?.channel ?: "")
            if (checkCoupon != null) {
                payMap.put("sbmid", checkCoupon?.sbmid.toString())
            }

            masterViewModel.getPayMsg(payMap as MutableMap<String, String>)
        } catch (e: java.lang.Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * One observer handles every PlateViewModel emission; each block checks a single field, so one
     * emission can update several parts.
     */
    override fun initObserver() {
        super.initObserver()

        getVm()?.liveData?.observe(this) {
            it?.apply {
                // A detail with a non-empty muid shows the floating teacher head; a null detail or
                // empty muid shows the bottom bar instead.
                imTalkBean?.apply {
                    if (detail != null) {
                        if (!detail!!.muid.isNullOrEmpty()) {
                            initHeadAn(this)
                        } else {
                            hideHeadAn()
                        }
                    } else {
                        hideHeadAn()
                    }
                }
            }

            it?.apply {
                //获取到了报告
                if(fortuneReportBean != null){
                    hideViewLoadSir()
                    if (!fortuneReportBean?.info?.balance.isNullOrEmpty()) {
                        setG_BALANCE(this@NewYunShiReportActivity, fortuneReportBean?.info?.balance.toString())
                    }
                    fortuneReportBean1 = fortuneReportBean
                    this@NewYunShiReportActivity.fortuneReportBean=fortuneReportBean1
                    showFortuneLayout()
                }

            }

            it?.apply {
                if (plateListBean != null) {
                    this@NewYunShiReportActivity.hideLoading2()
                    userList.clear()
                    checkUserList.clear()
                    // Matches by substring on trueName against the trimmed input, e.g. input "张"
                    // matches "张三". With matches, the first is linked and shown as name, sex and
                    // zodiac; with none, the label is cleared.
                    if (!plateListBean!!.list.isNullOrEmpty()) {
                        userList.addAll(plateListBean!!.list)
                    }
                    val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                    for (bean in userList) {
                        if(bean?.trueName?.contains(name) == true){
                            checkUserList.add(bean)
                        }
                    }
                    if(checkUserList.size>0){
                        checkUser = checkUserList[0]
                        findViewById<MyTextView>(R.id.mTvGlName).text="${checkUser?.trueName}（${checkUser?.xingBie}）———${checkUser?.shengXiao}"
                    }else{
                        ToastUtils.showShort("暂无关联用户")
                        findViewById<MyTextView>(R.id.mTvGlName).text=""
                    }
                    findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                }
            }
            //创建或添加命盘 -- 弹出支付弹窗
            it?.apply {
                // Resets the question dialog, puts the new orderID on the active report and saves
                // PZLID as fValue so later requests send it as logid, then opens PayDialog.
                if (saveOtherPlateBean != null) {
                    ToastUtils.showShort("保存成功")
                    KeyboardUtils.hideSoftInput(this@NewYunShiReportActivity)
                    checkUser = null

                    findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
                    findViewById<MyEditText>(R.id.mEtInputName).setText("")

                    findViewById<MyTextView>(R.id.mTvGlName).text=""
                    findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()

                    this@NewYunShiReportActivity.fortuneReportBean?.info?.orderID = saveOtherPlateBean!!.data?.orderID
                    if (mTransBean != null) {
                        mTransBean!!.fValue=saveOtherPlateBean!!.data?.PZLID
                    }

                    //弹出支付弹窗
                    payDialog?.setUseStyle(102)
                    payDialog?.show()
                    if (isChooseDy && mTransBean!=null) {
                        if (!mTransBean?.pageSource.isNullOrEmpty()) {
                            payDialog?.setPageSource(mTransBean?.pageSource)
                        }
                    }
                    val coupons: List<CouponItemBean> = this@NewYunShiReportActivity.fortuneReportBean?.info?.couponList ?: mutableListOf()
                    payDialog?.showCouponLayout(coupons)
                    payDialog?.setPrice(this@NewYunShiReportActivity.fortuneReportBean?.info?.amount)
                }
            }

            //创建或添加命盘  - 弹出支付弹窗
            it?.apply {
                if (saveBzPlateBean != null) {
                    //保存成功，弹出支付窗口
                    findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                    findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                    checkKind = 0
                    findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()

                    // The save reply carries separate orders: orderID2 goes to the line-data
                    // report on tab 2, and orderID goes to the main report otherwise. Both the
                    // active bean and its source bean get it, so a later overlay tap finds it.
                    if(typeIndex==2){
                        //流年用 orderID2
                        this@NewYunShiReportActivity.fortuneReportBean?.info?.orderID = saveBzPlateBean!!.orderID2
                        fortuneReportBean2?.info?.orderID = saveBzPlateBean!!.orderID2
                    }else{
                        this@NewYunShiReportActivity.fortuneReportBean?.info?.orderID = saveBzPlateBean!!.orderID
                        fortuneReportBean1?.info?.orderID = saveBzPlateBean!!.orderID

                    }
                    mTransBean?.fValue = saveBzPlateBean!!.PLID

                    //弹出支付弹窗
                    payDialog?.setUseStyle(102)
                    payDialog?.show()
                    if (isChooseDy && mTransBean!=null) {
                        if (!mTransBean?.pageSource.isNullOrEmpty()) {
                            payDialog?.setPageSource(mTransBean?.pageSource)
                        }
                    }
                    val coupons: List<CouponItemBean> = this@NewYunShiReportActivity.fortuneReportBean?.info?.couponList ?: mutableListOf()
                    payDialog?.showCouponLayout(coupons)
                    payDialog?.setPrice(this@NewYunShiReportActivity.fortuneReportBean?.info?.amount)
                }
            }

            //获取到了流年
            it?.apply {
                // Always kept as fortuneReportBean2, but made active and drawn only if the user is
                // still on tab 2.
                if(plateLineDataBean != null){
                    fortuneReportBean2 = plateLineDataBean
                    if (!fortuneReportBean2?.info?.balance.isNullOrEmpty()) {
                        setG_BALANCE(this@NewYunShiReportActivity, fortuneReportBean2?.info?.balance.toString())
                    }
                    if (typeIndex == 2) {
                        this@NewYunShiReportActivity.fortuneReportBean=fortuneReportBean2
                        showCharLayout()
                    }
                }

            }

        }
    }

    /**
     * Sample and overlay height is (screen width − getDp(30)) × 1.629, truncated. For example, if
     * these return 1080 and 90, the height is (990 × 1.629).toInt() = 1612.
     */
    private fun showCharLayout() {
        //双倍解读
        val height = ((getScreenWidth(this) - getDp(30)) * 1.629f).toInt()
        if (findViewById<MyLinearLayout>(R.id.mLlContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlContent).removeAllViews()
        }
        // info.isFree "0" on tab 2 shows the sample image with the unlock overlays placed below it
        // at that height and hides sharing; otherwise the overlays are hidden and sharing is
        // shown.
        if (TextUtils.equals("0", fortuneReportBean?.info?.isFree) && typeIndex == 2) {
            //免费
            setDYIsShou(true)

            val imageView = ImageView(this)
            imageView.loadNormal(fortuneReportBean?.info?.sampleURL)
            findViewById<MyLinearLayout>(R.id.mLlContent).addView(imageView)
            val layoutParams =
                imageView.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = height
            imageView.layoutParams = layoutParams

            findViewById<ConstraintLayout>(R.id.mOverContent2).resetMarginTop(height)
            findViewById<Button>(R.id.btn_share).gone()
        } else {
            setDYIsShou(false)
            findViewById<Button>(R.id.btn_share).visible()
        }

        // Each chart is inflated in its own try, so a failure drops only that chart; an empty list
        // leaves the chart added but without data.
        try {
            val inflate: View =
                View.inflate(this@NewYunShiReportActivity, R.layout.layout_dy_char_layout4, null)
            val viewChar = inflate.findViewById<PlateCharDy2Layout>(
                R.id.mPlateLnChar
            )
            val tempLineList = fortuneReportBean?.list?.dyList
            if(!tempLineList.isNullOrEmpty()){
                viewChar.updateLineData(tempLineList)
            }

            findViewById<MyLinearLayout>(R.id.mLlContent).addView(inflate)
        } catch (e: java.lang.Exception) {

        }

        try {
            val inflate: View =
                View.inflate(this@NewYunShiReportActivity, R.layout.layout_ln_char_layout2, null)
            val viewAge = inflate.findViewById<PlateCharLnLayout>(
                R.id.mPlateLnChar
            )
            viewAge.setTitle("流年图（可左右滑动）", "岁数")
            //流年图
            val tempLineList = fortuneReportBean?.list?.lyList
            if(!tempLineList.isNullOrEmpty()){
                viewAge.updateLineData(tempLineList, 0)
            }
            findViewById<MyLinearLayout>(R.id.mLlContent).addView(inflate)
        } catch (e: java.lang.Exception) {
        }

        // One HTML row per liuyear entry, with the year in dataItem.color and the summary in
        // #7B6C6C; only the first row shows the section title.
        fortuneReportBean?.liuyear?.forEachIndexed { index2, dataItem ->
            val inflate: View =
                View.inflate(this@NewYunShiReportActivity, R.layout.layout_dy_char_layout3, null)
            val view = inflate.findViewById<MyTextView>(R.id.mTvTitle2)
            val view2 = inflate.findViewById<MyTextView>(R.id.mTvContent2)
            if (index2 == 0) {
                view.visible()
            } else {
                view.gone()
            }
            view2.text = Html.fromHtml(
                "<font color='" + dataItem.color + "'>" + dataItem.year + "：</font>" + "<font color='#7B6C6C'>" + dataItem.summary + "</font>"
            )

            findViewById<MyLinearLayout>(R.id.mLlContent).addView(
                inflate
            )
        }
    }

    /**
     * Shows or hides the tab-2 lock as a pair: the touch-blocking mOverContent2 and the
     * mOverContent3 unlock button.
     */
    private fun setDYIsShou(isShow: Boolean) {
        if (isShow) {
            findViewById<ConstraintLayout>(R.id.mOverContent2).visible()
            findViewById<MyLinearLayout>(R.id.mOverContent3).visible()
        } else {
            findViewById<ConstraintLayout>(R.id.mOverContent2).gone()
            findViewById<MyLinearLayout>(R.id.mOverContent3).gone()
        }
    }

    /**
     * Each info list is read as a label at [0] and a value at [1], and its section is hidden
     * unless it has at least two entries. The marry section is only ever made visible here, never
     * hidden. It ends by redrawing the current tab, which also applies isShowLast.
     */
    private fun showFortuneLayout() {
        val marry = fortuneReportBean?.marry
        if (marry != null) {
            findViewById<ConstraintLayout>(R.id.mCFZ)?.visible()
            findViewById<MyTextView>(R.id.mTvCFZ).text = marry!!.moneyCode
            findViewById<MyTextView>(R.id.mTvHYZ).text = marry!!.marryCode
        }

        val questionList = fortuneReportBean?.info?.question
        if (questionList != null && questionList.size > 1) {
            findViewById<ConstraintLayout>(R.id.mConQa).visible()
            findViewById<MyTextView>(R.id.mTvQa1).text = "${questionList[0]}："
            findViewById<MyTextView>(R.id.mTvQa2).text = questionList[1]
        } else {
            findViewById<ConstraintLayout>(R.id.mConQa).gone()
        }

        val nameList = fortuneReportBean?.info?.name
        if (nameList != null && nameList.size > 1) {
            findViewById<ConstraintLayout>(R.id.mConName).visible()
            findViewById<MyTextView>(R.id.mTvName1).text = "${nameList[0]}："
            findViewById<MyTextView>(R.id.mTvName2).text = nameList[1]
        } else {
            findViewById<ConstraintLayout>(R.id.mConName).gone()
        }

        val dateList = fortuneReportBean?.info?.date
        if (dateList != null && dateList.size > 1) {
            findViewById<ConstraintLayout>(R.id.mConDate).visible()
            findViewById<MyTextView>(R.id.mTvTop1).text = "${dateList[0]}："
            findViewById<MyTextView>(R.id.mTvTopTime).text = dateList[1]
        } else {
            findViewById<ConstraintLayout>(R.id.mConDate).gone()
        }

        val sizhuList = fortuneReportBean?.info?.sizhu
        if (sizhuList != null && sizhuList.size > 1) {
            findViewById<ConstraintLayout>(R.id.mConQz).visible()
            findViewById<MyTextView>(R.id.mTvTop2).text = "${sizhuList[0]}："
            // The second sizhu entry holds four pillars separated by "|", and each pillar fills a
            // pair of views with its first and second character.
            val fmSplit = sizhuList[1]?.split("|")
            findViewById<MyTextView>(R.id.mTvTianGan1).textAndColor(fmSplit?.get(0).firstChar())
            findViewById<MyTextView>(R.id.mTvDiZhi1).textAndColor(fmSplit?.get(0).secondChar())
            findViewById<MyTextView>(R.id.mTvTianGan2).textAndColor(fmSplit?.get(1).firstChar())
            findViewById<MyTextView>(R.id.mTvDiZhi2).textAndColor(fmSplit?.get(1).secondChar())
            findViewById<MyTextView>(R.id.mTvTianGan3).textAndColor(fmSplit?.get(2).firstChar())
            findViewById<MyTextView>(R.id.mTvDiZhi3).textAndColor(fmSplit?.get(2).secondChar())
            findViewById<MyTextView>(R.id.mTvTianGan4).textAndColor(fmSplit?.get(3).firstChar())
            findViewById<MyTextView>(R.id.mTvDiZhi4).textAndColor(fmSplit?.get(3).secondChar())
        } else {
            findViewById<ConstraintLayout>(R.id.mConQz).gone()
        }
        isShowLast = TextUtils.equals("1", fortuneReportBean?.info?.jiedu)

        switchTypeIndex(typeIndex)
    }

    /**
     * Shows the floating head in place of the bottom bar; a tap opens chat with detail.muid. The
     * head pulses between full and 0.9 scale around its center every 800 ms, and the ring's
     * GradientDrawable stroke cycles between the theme color and white in step with it.
     */
    private fun initHeadAn(bean: IMTalkBean) {
        findViewById<HandScrollLinearLayout>(R.id.ff_call).visible()
        //吧底部的隐藏
        findViewById<MyFrameLayout>(R.id.mFlBottom).gone()
        //头像
        findViewById<CircleImageView>(R.id.mIvHead).loadNormal(bean.detail!!.teacherPic)
        //点击头像进入聊天
        findViewById<HandScrollLinearLayout>(R.id.ff_call).setOnSingleTapUp(View.OnClickListener {
            goChat(this@NewYunShiReportActivity,bean.detail!!.muid)
        })

        //缩放动画
        val scaleAnimation = ScaleAnimation(
            1.0f,
            0.9f,
            1.0f,
            0.9f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.duration = 800
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.setInterpolator(AccelerateDecelerateInterpolator())
        findViewById<CircleImageView>(R.id.mIvHead).startAnimation(scaleAnimation)

        //边框颜色变化的动画
        val context=this@NewYunShiReportActivity
        val startColor= ContextCompat.getColor(context,R.color.theme_text_color)
        val endColor=ContextCompat.getColor(context,R.color.white)
        val strokeWidth=UiUtils().dpToPx(context,1f)
        // Cancelled first because every imTalkBean emission with a muid calls this, and otherwise
        // several infinite animators would run at once.
        headColorAnimator?.cancel()
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        colorAnimator.duration = 800 // 设置动画总时长
        colorAnimator.repeatCount = ValueAnimator.INFINITE // 设置无限循环
        colorAnimator.repeatMode = ValueAnimator.REVERSE // 设置重复模式为反转
        colorAnimator.addUpdateListener { animation: ValueAnimator ->
            // 在每次更新时获取当前的颜色值
            //直接使用插值器返回的颜色值来实现效果控制
            val animatedValue = animation.animatedValue as Int

            // Get the background drawable
            val backgroundDrawable: Drawable? =
                findViewById<FrameLayout>(R.id.ff_guangquan).background
            // Check if the background drawable is a GradientDrawable
            if (backgroundDrawable is GradientDrawable) {
                val gradientDrawable = backgroundDrawable
                // Set the stroke width and color
                gradientDrawable.setStroke(strokeWidth, animatedValue)
            }
        }
        // 启动颜色渐变动画
        colorAnimator.start()
        headColorAnimator = colorAnimator
    }

    private fun hideHeadAn() {
        findViewById<HandScrollLinearLayout>(R.id.ff_call).gone()
        //吧底部的显示
        findViewById<MyFrameLayout>(R.id.mFlBottom).visible()
    }

    override fun onDestroy() {
        // The color animator repeats forever, so it is cancelled here before the activity is
        // destroyed.
        headColorAnimator?.cancel()
        headColorAnimator = null
        super.onDestroy()
    }

    /**
     * Halves each side with integer division, e.g. 1081 × 4000 becomes 540 × 2000, which is a
     * quarter of the pixels.
     */
    private fun compressBitMap(bitmap: Bitmap): Bitmap {
        // Resize the bitmap maintaining aspect ratio
        return Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_new_yunshi_report
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun openEventBus(): Boolean {
        return true
    }
}
