/*
 * Fetches a fortune or plate report for the branch named in the TransBean extra, shows it through
 * an Epoxy controller, and takes the user through saving a plate and then paying for it. The
 * controller's block is the single entry point. Without an order id it opens one of two save
 * overlays. With an order id it opens PayDialog. A successful save writes the returned order id
 * and log id into fortuneReportBean and mTransBean, then opens the pay dialog. Payment goes either
 * through mineViewModel (balance) or through masterViewModel and PayDialog.pay. Success on either
 * path ends in paySuccess, which re-runs getFortuneReport.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.entity.KindItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.NewFortuneReportController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * PlateViewModel comes from createVm. The other three view models are created lazily and observed
 * in onCreateV, so their results arrive on this activity's lifecycle.
 */
class NewFortuneReportActivity : BaseVmActivity<PlateViewModel>() {

    val controller by lazy { NewFortuneReportController() }

    /**
     * Every call on the dialog goes through ?., so a null from getInstance silently skips the
     * payment UI.
     */
    private val payDialog by lazy {
        PayDialog.getInstance(this)
    }

    private val mineViewModel by lazy {
        MineViewModel()
    }

    private val masterViewModel by lazy {
        MasterViewModel()
    }

    internal val homeViewModel by lazy {
        HomeViewModel()
    }

    /**
     * Filled from the "data" extra. aValue picks the branch, and a bValue of "2" picks the
     * MenuShow calls and otype "JD". fValue is sent as logid and is overwritten after a save.
     */
    private var mTransBean: TransBean? = null
    /**
     * The latest report. Its info.orderID decides in the controller block whether the user must
     * save or can pay, and either save response replaces it.
     */
    private var fortuneReportBean: FortuneReportBean? = null

    // region 保存盘按钮显示
    //当前输入姓名对应的列表
    private val userList = ArrayList<PlateItemBean?>()

    //过滤之后选中的用户列表
    internal val checkUserList = ArrayList<PlateItemBean?>()
    /**
     * The first search match. When set, mTvDialogSure sends only its pLID as plid instead of name,
     * sex and birthday. It is reset to null on each search, on mLlAddUser and after a successful
     * save.
     */
    internal var checkUser: PlateItemBean? = null

    //当前输入姓名的性别
    private var checkSex = 1

    // endregion
    //region 保存分组类型
    internal lateinit var lyBzKindOptions: OptionsPickerView<String>
    var lyBzKindOptionsItems: MutableList<String> = ArrayList()

    /**
     * Reset to 0 after a successful save, which equals the id of the first bzKindList entry.
     */
    internal var checkKind = 0
    /**
     * initData fills this with five kinds whose ids 0 to 4 equal their list index.
     */
    internal val bzKindList = ArrayList<KindItemBean?>()
    // endregion

    //region 时间选择器
    internal var nsBirthDialog: EightCharBirthdayDialog? = null
    /**
     * The chosen birth time. Without a checkUser the question form refuses to submit while this is
     * null, and its submitCalendarString is sent as gl_birthday.
     */
    internal var nsBean: MyTimeUtils.NSStringBean? = null
    internal var pvTime:TimePickerView? = null
    internal lateinit var lymhOptions: OptionsPickerView<String>
    var lymhOptionsItems: MutableList<String> = ArrayList()
    // endregion

    //region 优惠券
    private var checkCoupon:CouponItemBean? = null
    // endregion

    //region 公历/农历
    internal var scIsRun = 0
    internal var scIsNong = 0
    // endregion

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * Shows the load-state view on the refresh layout before requesting. initObserver hides it
     * only when a report arrives.
     */
    override fun fetchData() {
        super.fetchData()
        val layout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(layout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getFortuneReport()
    }

    /**
     * Builds the request for the branch named in aValue and calls the matching view-model method.
     * A value outside the seven names sends nothing. Bazi and Ziwei send cValue, dValue and eValue
     * as gl_birthday, sizhu and usex; the other five send gValue as canshu. Because toString is
     * called on a nullable value, a null value is sent as the text "null". logid is added only
     * when fValue is non-empty, and a bValue of "2" selects the MenuShow call over the Report
     * call. Example: aValue "Meihua", bValue "2" and an empty fValue produce {canshu} and call
     * mhPlateMenuShow.
     */
    private fun getFortuneReport() {
        val map = HashMap<String, String>()
        when (mTransBean?.aValue) {
            "Liuren" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()

                if (TextUtils.equals("2", mTransBean?.bValue)){
                    vm?.lrPlateMenuShow(map)
                }else {
                    vm?.lrPlateReport(map)
                }
            }
            "Liuyao" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()

                if (TextUtils.equals("2", mTransBean?.bValue)){
                    vm?.lyPlateMenuShow(map)
                }else {
                    vm?.lyPlateReport(map)
                }
            }
            "Meihua" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()

                if (TextUtils.equals("2", mTransBean?.bValue)){
                    vm?.mhPlateMenuShow(map)
                }else {
                    vm?.mhPlateReport(map)
                }
            }
            "Jinkoujue" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()

                if (TextUtils.equals("2", mTransBean?.bValue)){
                    vm?.jKjPlateMenuShow(map)
                }else {
                    vm?.jKjPlateReport(map)
                }
            }
            "Bazi" -> {
                map["gl_birthday"] = mTransBean?.cValue.toString()
                map["sizhu"] = mTransBean?.dValue.toString()
                map["usex"] = mTransBean?.eValue.toString()

                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }

                if (TextUtils.equals("2", mTransBean?.bValue)){
                    vm?.bzPlateMenuShow(map)
                }else {
                    vm?.bzPlateReport(map)
                }
            }
            "Qimen" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()

                if (TextUtils.equals("2", mTransBean?.bValue)){
                    vm?.qmPlateMenuShow(map)
                }else {
                    vm?.qmPlateReport(map)
                }
            }
            "Ziwei" -> {
                map["gl_birthday"] = mTransBean?.cValue.toString()
                map["sizhu"] = mTransBean?.dValue.toString()
                map["usex"] = mTransBean?.eValue.toString()

                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }

                if (TextUtils.equals("2", mTransBean?.bValue)){
                    vm?.zwPlateMenuShow(map)
                }else {
                    vm?.zwPlateReport(map)
                }
            }
        }
    }


    override fun openEventBus(): Boolean {
        return true
    }

    /**
     * Writes the app-wide payPageSign each time the screen resumes. paySuccess ignores any event
     * unless the sign still holds this value.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.apply {
            payPageSign = "PAY_ONLINE_CLASS"
        }
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * Receives EventBus events and is also called directly by the balance observer, so both
     * payment paths share these checks. The realtime login runs first and any exception it throws
     * is swallowed. The method then returns if the activity is dead or the sign differs. Otherwise
     * it shows a message with a block that closes the dialog and re-fetches the report, which
     * brings in the paid content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(success: PaySuccess?) {
        try {
            loginEMCRealtime(getG_UID(this), "支付成功登录")
        } catch (e: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if(appInstance()?.payPageSign != "PAY_ONLINE_CLASS"){
           return
        }
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getFortuneReport()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_fortune_report
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The title is chosen from bValue: "2" gives the first title, and anything else, including
        // null, gives the second.
        sTitle(if (TextUtils.equals("2", mTransBean?.bValue)) "专业解读" else "运势报告")

        findViewById<View>(R.id.toolbarLine)?.gone()

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // With an empty order id the user must save first. Bazi and Ziwei open the birth-data
        // overlay and every other branch opens the question overlay. With an order id the pay
        // dialog shows the report's coupons (an empty list when null) and its amount.
        controller.setBlock {
            val orderID = fortuneReportBean?.info?.orderID
            if (TextUtils.isEmpty(orderID)) {
                //保存盘、保存命盘
                if (TextUtils.equals("Bazi", mTransBean?.aValue) || TextUtils.equals("Ziwei", mTransBean?.aValue)){
                    findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                } else {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                }
            } else {
                //去支付
                payDialog?.show()
                var couponList = fortuneReportBean?.info?.couponList
                if (couponList == null) {
                    couponList = ArrayList<CouponItemBean>()
                }
                payDialog?.showCouponLayout(couponList)
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }
        }

        // Passes the report's coupon list to the picker. The chosen coupon comes back in
        // onActivityResult under request code 1098.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = fortuneReportBean?.info?.couponList
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }

        // When payByBalance is true, the order id as doid and an optional sbmid go to payBalance.
        // Otherwise getPayMsg requests payment data, and the masterViewModel observer hands that
        // data to payDialog.pay.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = fortuneReportBean?.info?.orderID.toString()
                if (checkCoupon != null) {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }

        // A true paySuccessBean is routed into paySuccess with platform "YE". A false value only
        // hides the loading indicator.
        mineViewModel.liveData.observe(this) {
            if (it != null) {
                if (it.paySuccessBean != null) {
                    this.hideLoading2()
                    if (it.paySuccessBean == true) {
                        val success = PaySuccess()
                        success.platform = "YE"
                        paySuccess(success)
                    }
                }
            }
        }

        // Any exception from payDialog.pay is shown as a payment failure instead of propagating
        // out of the observer.
        masterViewModel.liveData.observe(this) {
            if (it != null) {
                if (it.payResultDataVo != null) {
                    this.hideLoading2()
                    try {
                        payDialog?.pay(it.payResultDataVo!!)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
            }
        }

        // Birthday lookup results are passed to the birthday dialog. They are dropped if
        // nsBirthDialog is null.
        homeViewModel.liveData.observe(this) {
            if (it != null) {
                if (it.eightBirthdayBean != null) {
                    nsBirthDialog?.showResultList(it.eightBirthdayBean!!.maytime)
                }
            }
        }

        initData()
        initListener()
    }

    /**
     * Clears the list first, so repeated calls still leave exactly five kinds.
     */
    private fun initData() {
        bzKindList.clear()
        val kindItemBean = KindItemBean()
        kindItemBean.name = "未分组"
        kindItemBean.id = 0
        bzKindList.add(kindItemBean)

        val kindItemBean1 = KindItemBean()
        kindItemBean1.name = "客户"
        kindItemBean1.id = 1
        bzKindList.add(kindItemBean1)

        val kindItemBean2 = KindItemBean()
        kindItemBean2.name = "亲人"
        kindItemBean2.id = 2
        bzKindList.add(kindItemBean2)

        val kindItemBean3 = KindItemBean()
        kindItemBean3.name = "朋友"
        kindItemBean3.id = 3
        bzKindList.add(kindItemBean3)

        val kindItemBean4 = KindItemBean()
        kindItemBean4.name = "同事"
        kindItemBean4.id = 4
        bzKindList.add(kindItemBean4)
    }

    /**
     * Wires the birth-data overlay (name and kind) and the question overlay (title, user search,
     * sex, birthday and associated-user picker).
     */
    private fun initListener() {
        findViewById<MyImageView>(R.id.mIvCloseBzNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
        }

        findViewById<MyLinearLayout>(R.id.mLlBzKind).singleClickListener(
            block = BzKindClickListener(this)
        )
        // Requires a non-empty name. termid is "ZW" for Ziwei and "BZ" for every other branch, and
        // otype is "JD" when bValue is "2", else "BG". usex and gl_birthday come from the
        // descriptor, not from this form.
        findViewById<MyTextView>(R.id.mTvDialogBzSure).singleClickListener {
            KeyboardUtils.hideSoftInput(this)

            val name = findViewById<MyEditText>(R.id.mEtInputBzName).text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
            } else {
                val map = HashMap<String, String?>()
                map["termid"] = if(mTransBean?.aValue == "Ziwei") "ZW" else "BZ"
                map["name"] = name
                map["usex"] = mTransBean?.eValue
                map["gl_birthday"] = mTransBean?.cValue
                map["otype"] = if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG"
                map["channel"] = MyConstants.PAY_CHANNEL
                vm?.saveBZPlateResult(map)
            }
        }

        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }

        // Clears checkUser before searching so a stale match is never submitted. An empty name
        // resets to the associated-user rows without calling the server.
        findViewById<MyTextView>(R.id.mTvSearch).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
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
            findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(R.mipmap.icon_save_magic_check)
            findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(R.mipmap.icon_save_magic_uncheck)
        }

        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            checkSex = 2
            findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(R.mipmap.icon_save_magic_uncheck)
            findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(R.mipmap.icon_save_magic_check)
        }

        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener(
            block = BirthdayClickListener(this)
        )

        // Any aValue not listed, such as Qimen or Jinkoujue, falls to "QM". Without a selected
        // user, a name and a birth time are required and datetype is fixed to "0"; with one, only
        // plid is sent. An early return leaves the overlay open for correction.
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            val title = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请输入所问何事")
            } else {
                val map = HashMap<String, String?>()
                when (mTransBean?.aValue) {
                    "Liuyao" -> map["termid"] = "LY"
                    "Meihua" -> map["termid"] = "MH"
                    "Liuren" -> map["termid"] = "LR"
                    "Bazi" -> map["termid"] = "BZ"
                    "Ziwei" -> map["termid"] = "ZW"
                    else -> map["termid"] = "QM"
                }
                map["question"] = title
                if (checkUser == null) {
                    val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    } else {
                        map["name"] = name
                    }
                    map["usex"] = checkSex.toString()
                    if (nsBean == null) {
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }
                    map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                    map["datetype"] = "0"
                } else {
                    map["plid"] = checkUser?.pLID.toString()
                }
                map["otype"] = if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG"
                map["canshu"] = mTransBean?.gValue
                vm?.saveOtherPlateResult(map)
            }
        }

        // Switches to entering a new person: drops the selected user and swaps the associated-user
        // rows for the birthday and sex rows. Searching or saving swaps them back.
        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            checkUser = null
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
        }

        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener(
            block = NewFortuneReportLymhPickerClickListener(this)
        )

    }

    /**
     * Searches with type "1" and the typed name. initObserver filters the response again locally.
     */
    private fun getPlateList(name: String) {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = name
        vm?.getPlateList(map,false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result pair is accepted. The price is applied again after the
        // coupon is shown.
        if (requestCode == 1098 && resultCode == 1099){
            val extra = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = extra
            payDialog?.setCouponShow(extra)
            payDialog?.setPrice(fortuneReportBean?.info?.amount)
        }
    }

    /**
     * A missing order id or channel is sent as an empty string.
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = fortuneReportBean?.info?.orderID ?: ""
            // A missing price falls back to "0". The amount is sent in hundredths: "12.5" times
            // 100 gives "1250.0", and a null price gives "0". A price string that BigDecimal
            // cannot parse throws, the catch shows a payment failure message, and no payment
            // request is sent.
            val s = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            map["amount"] = BigDecimal(s).multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * One observer handles four independent fields of the same emission. Each block runs only for
     * its non-null field, so a single emission can drive several blocks.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            if (it != null) {
                if (it.fortuneReportBean != null) {
                    hideViewLoadSir()
                    // Stored before it reaches the controller, because the controller block and
                    // all payment code read the order id, coupons and amount from this field.
                    fortuneReportBean = it.fortuneReportBean
                    controller.setFortuneReportBean(it.fortuneReportBean!!)
                }
            }
            if (it != null) {
                if (it.plateListBean != null) {
                    this.hideLoading2()
                    userList.clear()
                    checkUserList.clear()
                    if (!it.plateListBean!!.list.isNullOrEmpty()) {
                        userList.addAll(it.plateListBean!!.list)
                    }
                    //这里进行过滤
                    val hint = findViewById<MyEditText>(R.id.mEtInputName)
                        .text.toString().trim()
                    // Keeps entries whose trueName contains the input text, read when the response
                    // arrives, and the match is case-sensitive. Example: input "ab" keeps "xaby"
                    // and drops "ba".
                    for (plateItemBean in userList) {
                        if (plateItemBean?.trueName?.contains(hint) == true) {
                            checkUserList.add(plateItemBean)
                        }
                    }
                    // Only the first match is selected. The label shows trueName, then xingBie in
                    // full-width brackets, then shengXiao after a dash.
                    if (checkUserList.size > 0) {
                        checkUser = checkUserList[0]
                        findViewById<MyTextView>(R.id.mTvGlName).text =
                            checkUser?.trueName + "（" +
                                    checkUser?.xingBie + "）" + "———" +
                                    checkUser?.shengXiao
                    } else {
                        ToastUtils.showShort("暂无关联用户")
                        findViewById<MyTextView>(R.id.mTvGlName).text = ""
                    }
                    findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                }
            }
            if (it != null) {
                if (it.saveOtherPlateBean != null) {
                    ToastUtils.showShort("保存成功")
                    KeyboardUtils.hideSoftInput(this)
                    checkUser = null
                    findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
                    findViewById<MyEditText>(R.id.mEtInputName).setText("")
                    findViewById<MyTextView>(R.id.mTvGlName).text = ""
                    findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
                    // The returned orderID and PZLID replace the report's orderID and fValue. The
                    // dialog therefore pays for this order, and the next getFortuneReport sends
                    // PZLID as logid.
                    fortuneReportBean?.info?.orderID = it.saveOtherPlateBean!!.data?.orderID
                    mTransBean?.fValue = it.saveOtherPlateBean!!.data?.PZLID
                    payDialog?.show()
                    var couponList = fortuneReportBean?.info?.couponList
                    if (couponList == null) {
                        couponList = ArrayList<CouponItemBean>()
                    }
                    payDialog?.showCouponLayout(couponList)
                    payDialog?.setPrice(fortuneReportBean?.info?.amount)
                }
            }
            if (it != null) {
                if (it.saveBzPlateBean != null) {
                    findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                    // The group label and checkKind return to the first kind, id 0.
                    findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                    checkKind = 0
                    findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
                    // As with the other save, orderID and PLID replace the report's orderID and
                    // fValue, so the pay dialog and the next report fetch use them.
                    fortuneReportBean?.info?.orderID = it.saveBzPlateBean!!.orderID
                    mTransBean?.fValue = it.saveBzPlateBean!!.PLID
                    payDialog?.show()
                    var couponList = fortuneReportBean?.info?.couponList
                    if (couponList == null) {
                        couponList = ArrayList<CouponItemBean>()
                    }
                    payDialog?.showCouponLayout(couponList)
                    payDialog?.setPrice(fortuneReportBean?.info?.amount)
                }
            }

        }
    }


}
