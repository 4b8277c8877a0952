/*
 * Shows a paid report for one of seven report kinds named by the launching intent's TransBean, and
 * takes the user through saving a chart and paying to unlock it. fetchData reads the TransBean and
 * getFortuneReport turns it into one PlateViewModel request; initObserver passes the result to
 * FortuneReportController, whose block either opens a save overlay (no order ID yet) or PayDialog.
 * A save returns an order ID and an ID that replaces fValue, then opens PayDialog. Payment goes
 * through MineViewModel (balance) or MasterViewModel (channel), and either path ends in
 * paySuccess, which reloads the report.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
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
import com.alnebex.app.epoxy.controller.FortuneReportController
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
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

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FortuneReportActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Receives each loaded FortuneReportBean; its block, set in onCreateV, is where the
     * save-or-pay flow starts.
     */
    val controller: FortuneReportController by lazy { FortuneReportController() }
    private val payDialog by lazy { PayDialog.getInstance(this) }
    /**
     * These view models are created directly instead of through createVm, and each one's liveData
     * is observed separately in onCreateV.
     */
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }
    internal val homeViewModel: HomeViewModel by lazy { HomeViewModel() }

    /**
     * 支付时选中的优惠券
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * 1 or 2, toggled by the boy and girl rows; it is sent as usex only when the non-Bazi save
     * creates a new person.
     */
    private var checkSex: Int = 1
    /**
     * Index chosen in the kind picker. Since bzKindList positions equal their ids, it also equals
     * the id. It is reset to 0 after a Bazi save.
     */
    internal var checkKind: Int = 0//0:未分组；1:客户；2;亲人;3:朋友;4：同事
    /**
     * When non-null, the non-Bazi save sends only its plid instead of a name, sex and birthday.
     */
    internal var checkUser: PlateItemBean? = null
    /**
     * Full plate list from the latest search response, before local filtering.
     */
    private val userList: ArrayList<PlateItemBean> = arrayListOf()
    /**
     * Entries of userList whose trueName contains the typed name; these are the linked-user
     * picker's options, and the first one is auto-selected.
     */
    internal val checkUserList: ArrayList<PlateItemBean> = arrayListOf()

    /**
     * Latest loaded report. An empty info.orderID sends the controller block to a save overlay; a
     * non-empty one sends it to PayDialog. Save responses overwrite orderID.
     */
    private var fortuneReportBean: FortuneReportBean? = null
    /**
     * Launch parameters. fValue is replaced by the ID returned from a save, so the reload after
     * payment sends it as logid.
     */
    private var mTransBean: TransBean? = null

    /**
     * Both pickers are rebuilt on every click, together with their item lists below.
     */
    internal lateinit var lyBzKindOptions: OptionsPickerView<String>
    internal lateinit var lymhOptions: OptionsPickerView<String>
    /**
     * Chosen birth time. A new-person save in the non-Bazi overlay is refused while this is null,
     * and its submitCalendarString is sent as gl_birthday.
     */
    internal var nsBean: MyTimeUtils.NSStringBean? = null
    internal var nsBirthDialog: EightCharBirthdayDialog? = null
    internal var pvTime: TimePickerView? = null
    internal var scIsNong: Int = 0
    internal var scIsRun: Int = 0
    var lymhOptionsItems: MutableList<String> = ArrayList()
    var lyBzKindOptionsItems: MutableList<String> = ArrayList()

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * The loading view covers smartRefreshLayout until initObserver receives a fortuneReportBean.
     * With no TransBean, the activity finishes; getFortuneReport still runs, but a null aValue
     * matches no branch, so no request is sent.
     */
    override fun fetchData() {
        super.fetchData()
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getFortuneReport()
    }

    /**
     * Picks the request by aValue and picks the endpoint by bValue: "2" selects the MenuShow call,
     * and any other value selects the Report call. Bazi and Ziwei send gl_birthday, sizhu and usex
     * from cValue, dValue and eValue. The other kinds send canshu from gValue. Every kind sends
     * prejie, and sends logid only when fValue is non-empty. Example: aValue "Liuyao", bValue "2",
     * fValue "" gives {canshu, prejie} and lyPlateMenuShow. An unknown aValue sends nothing.
     */
    private fun getFortuneReport() {
        val map = hashMapOf<String, String>()
        when (mTransBean?.aValue) {
            "Bazi" -> {
                // toString on a null field gives the text "null", so a missing value is sent as
                // that string rather than being left out.
                map["gl_birthday"] = mTransBean?.cValue.toString()
                map["sizhu"] = mTransBean?.dValue.toString()
                map["usex"] = mTransBean?.eValue.toString()
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["prejie"] = mTransBean?.hValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.bzPlateMenuShow(map)
                } else {
                    getVm()?.bzPlateReport(map)
                }
            }
            "Ziwei" -> {
                map["gl_birthday"] = mTransBean?.cValue.toString()
                map["sizhu"] = mTransBean?.dValue.toString()
                map["usex"] = mTransBean?.eValue.toString()
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["prejie"] = mTransBean?.hValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.zwPlateMenuShow(map)
                } else {
                    getVm()?.zwPlateReport(map)
                }
            }
            "Liuyao" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                map["prejie"] = mTransBean?.hValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.lyPlateMenuShow(map)
                } else {
                    getVm()?.lyPlateReport(map)
                }
            }
            "Meihua" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                map["prejie"] = mTransBean?.hValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.mhPlateMenuShow(map)
                } else {
                    getVm()?.mhPlateReport(map)
                }
            }
            "Liuren" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                map["prejie"] = mTransBean?.hValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.lrPlateMenuShow(map)
                } else {
                    getVm()?.lrPlateReport(map)
                }
            }
            "Qimen" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                map["prejie"] = mTransBean?.hValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.qmPlateMenuShow(map)
                } else {
                    getVm()?.qmPlateReport(map)
                }
            }
            "Jinkoujue" -> {
                if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                    map["logid"] = mTransBean?.fValue.toString()
                }
                map["canshu"] = mTransBean?.gValue.toString()
                map["prejie"] = mTransBean?.hValue.toString()
                if (TextUtils.equals("2", mTransBean?.bValue)) {
                    getVm()?.jKjPlateMenuShow(map)
                } else {
                    getVm()?.jKjPlateReport(map)
                }
            }
        }
    }

    /**
     * The title depends on the same bValue "2" test that getFortuneReport uses to choose the
     * MenuShow endpoint.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle(if (TextUtils.equals("2", mTransBean?.bValue)) "专业解读" else "运势报告")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // With no order yet, Bazi and Ziwei open the overlay that asks for a name and group; the
        // other kinds open the overlay that asks for a question and a person. With an order, the
        // pay dialog opens with the report's coupons and amount; the same three steps repeat after
        // each save in initObserver.
        controller.setBlock {
            if (TextUtils.isEmpty(fortuneReportBean?.info?.orderID)) {
                if (TextUtils.equals("Bazi", mTransBean?.aValue) || TextUtils.equals("Ziwei", mTransBean?.aValue)) {
                    findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                } else {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                }
            } else {
                payDialog?.show()
                // Only bValue "3" sets a title here; for any other value the dialog keeps whatever
                // title it already had.
                if (TextUtils.equals("3", mTransBean?.bValue)) {
                    payDialog?.setPayTitle("婚姻事业财富解锁")
                }
                val list = fortuneReportBean?.info?.couponList ?: arrayListOf()
                payDialog?.showCouponLayout(list)
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }
        }
        // Opens the coupon list for a result. Only request 1098 answered with result 1099 is
        // handled, in onActivityResult.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = fortuneReportBean?.info?.couponList
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        // payByBalance decides the route: balance payment sends doid and an optional sbmid
        // directly, and any other choice goes through getPayMsg to fetch channel payment data.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = hashMapOf<String, String>()
                map["doid"] = fortuneReportBean?.info?.orderID.toString()
                if (checkCoupon != null) {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        // A true paySuccessBean takes the same route as an EventBus payment event, through
        // paySuccess with platform "YE"; false only hides the loading.
        mineViewModel.liveData.observe(this) {
            it?.paySuccessBean?.let { succeeded ->
                hideLoading2()
                if (succeeded) {
                    val success = PaySuccess()
                    success.platform = "YE"
                    paySuccess(success)
                }
            }
        }
        // Payment data from the server is handed to the dialog to start the channel payment; any
        // exception while starting it becomes a failure toast.
        masterViewModel.liveData.observe(this) {
            it?.payResultDataVo?.let { payResult ->
                hideLoading2()
                try {
                    payDialog?.pay(payResult)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
        // Candidate birth times are passed to nsBirthDialog if it exists; otherwise the result is
        // dropped.
        homeViewModel.liveData.observe(this) {
            it?.eightBirthdayBean?.let { birthdayResult ->
                nsBirthDialog?.showResultList(birthdayResult.maytime?.toMutableList())
            }
        }
        // Fills bzKindList before the listeners can open the kind picker from it.
        initData()
        initListener()
    }

    internal val bzKindList: ArrayList<KindItemBean> = ArrayList()

    /**
     * Clearing first keeps a repeated call from adding the five groups twice. Groups are added in
     * id order 0 to 4, so a picker index can be used as the id.
     */
    private fun initData() {
        //0:未分组；1:客户；2;亲人;3:朋友;4：同事
        bzKindList.clear()
        val unGrouped = KindItemBean()
        unGrouped.name = "未分组"
        unGrouped.id = 0
        bzKindList.add(unGrouped)
        val customer = KindItemBean()
        customer.name = "客户"
        customer.id = 1
        bzKindList.add(customer)
        val relative = KindItemBean()
        relative.name = "亲人"
        relative.id = 2
        bzKindList.add(relative)
        val friend = KindItemBean()
        friend.name = "朋友"
        friend.id = 3
        bzKindList.add(friend)
        val colleague = KindItemBean()
        colleague.name = "同事"
        colleague.id = 4
        bzKindList.add(colleague)
    }

    private fun initListener() {
        findViewById<MyTextView>(R.id.mTvAsk).singleClickListener { }
        findViewById<MyImageView>(R.id.mIvCloseBzNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
        }

        // Item lists and picker are rebuilt on each click, and the picker opens on checkKind; the
        // callback stores the index and shows that group's name.
        findViewById<MyLinearLayout>(R.id.mLlBzKind).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            lyBzKindOptionsItems = bzKindList.map { kind -> kind.name.toString() }.toMutableList()
            lyBzKindOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                checkKind = options1
                findViewById<MyTextView>(R.id.mTvGlBzName).text = lyBzKindOptionsItems[options1]
            }.build<String>()
            lyBzKindOptions.setPicker(lyBzKindOptionsItems)
            lyBzKindOptions.setSelectOptions(checkKind)
            lyBzKindOptions.show()
        }
        // Only the name comes from the overlay; usex and gl_birthday come from the TransBean.
        // termid is ZW only for Ziwei and BZ otherwise, and otype is JD when bValue is "2", else
        // BG. The response arrives as saveBzPlateBean in initObserver.
        findViewById<MyTextView>(R.id.mTvDialogBzSure).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val bzName = findViewById<MyEditText>(R.id.mEtInputBzName).text.toString().trim()
            if (TextUtils.isEmpty(bzName)) {
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            val map = hashMapOf<String, String?>()
            map["termid"] = when (mTransBean?.aValue) {
                "Bazi" -> "BZ"
                "Ziwei" -> "ZW"
                else -> "BZ"
            }
            map["name"] = bzName
            map["usex"] = mTransBean?.eValue
            map["gl_birthday"] = mTransBean?.cValue
            map["otype"] = if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG"
            map["channel"] = MyConstants.PAY_CHANNEL
            getVm()?.saveBZPlateResult(map)
        }

        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }
        // Any earlier pick is cleared first. An empty name only resets the linked-user rows;
        // otherwise a server search runs, and its result is filtered in initObserver.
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
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            checkSex = 2
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_check)
        }
        // The birthday picker's click handling is delegated to BirthdayPickerClickListener, which
        // receives this activity.
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener(block = BirthdayPickerClickListener(this))
        // Checks run in order: question, then, for a new person, name and then birthday; the first
        // failure toasts and stops. Jinkoujue and any unknown kind fall to termid QM. A linked
        // user sends only plid; a new person sends name, usex, gl_birthday and datetype "0".
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            val title = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val map = hashMapOf<String, String?>()
            map["termid"] = when (mTransBean?.aValue) {
                "Bazi" -> "BZ"
                "Ziwei" -> "ZW"
                "Liuyao" -> "LY"
                "Liuren" -> "LR"
                "Meihua" -> "MH"
                "Qimen" -> "QM"
                else -> "QM"
            }
            map["question"] = title
            if (checkUser == null) {
                val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入姓名")
                    return@singleClickListener
                }
                map["name"] = name
                map["usex"] = checkSex.toString()
                if (nsBean == null) {
                    ToastUtils.showShort("请选择生辰")
                    return@singleClickListener
                }
                map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                map["datetype"] = "0"
            } else {
                map["plid"] = checkUser?.plid.toString()
            }
            map["otype"] = if (TextUtils.equals("2", mTransBean?.bValue)) "JD" else "BG"
            map["canshu"] = mTransBean?.gValue
            getVm()?.saveOtherPlateResult(map)
        }
        // Switches the overlay to new-person mode: hides the linked-user rows and shows the
        // birthday and sex inputs.
        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            checkUser = null
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
        }
        // Does nothing until a search has produced matches; choosing one replaces the
        // auto-selected first match.
        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener {
            if (checkUserList.isEmpty()) return@singleClickListener
            KeyboardUtils.hideSoftInput(this)
            lymhOptionsItems = checkUserList.map { user -> user.trueName.toString() }.toMutableList()
            lymhOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                checkUser = checkUserList[options1]
                findViewById<MyTextView>(R.id.mTvGlName).text = checkUser?.trueName + "（" + checkUser?.xingBie + "）———" + checkUser?.shengXiao
            }.build<String>()
            lymhOptions.setPicker(lymhOptionsItems)
            lymhOptions.show()
        }
    }

    /**
     * Searches by name with type "1"; the response is handled as plateListBean in initObserver.
     */
    private fun getPlateList(name: String) {
        val map = hashMapOf<String, String>()
        map["type"] = "1"
        map["keywords"] = name
        getVm()?.getPlateList(map, false)
    }

    /**
     * paySuccess acts only while payPageSign still holds this value, so another screen that sets
     * its own sign makes this one ignore payment events.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ONLINE_CLASS"
    }

    /**
     * Runs on the main thread. The login call's exceptions are swallowed, so the checks still run.
     * After the toast, the dialog closes and the report is reloaded, now with the fValue set by
     * the save, so the unlocked content appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess) {
        try {
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (e: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_ONLINE_CLASS") return
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getFortuneReport()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One liveData carries several optional fields; each non-null field is handled on its own,
        // in this order.
        getVm()?.liveData?.observe(this) {
            it?.fortuneReportBean?.let { bean ->
                hideViewLoadSir()
                fortuneReportBean = bean
                controller.setFortuneReportBean(bean)
            }
            // The server result is filtered again by the typed name, case-sensitively. Example:
            // typed "Lin" and list [Lin A, Wu B, Lin C] give checkUserList [Lin A, Lin C] and
            // checkUser Lin A. The overlay stays in linked-user mode even when nothing matches.
            it?.plateListBean?.let { plateList ->
                hideLoading2()
                userList.clear()
                userList.addAll(plateList.list ?: arrayListOf())
                checkUserList.clear()
                val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                userList.filter { u -> u?.trueName?.contains(name) == true }.forEach { t ->
                    checkUserList.add(t)
                }
                if (checkUserList.size > 0) {
                    checkUser = checkUserList[0]
                    findViewById<MyTextView>(R.id.mTvGlName).text = checkUser?.trueName + "（" + checkUser?.xingBie + "）———" + checkUser?.shengXiao
                } else {
                    ToastUtils.showShort("暂无关联用户")
                    findViewById<MyTextView>(R.id.mTvGlName).text = ""
                }
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
            // Resets the overlay to its initial linked-user state, stores the new order ID and
            // PZLID, and opens payment at once.
            it?.saveOtherPlateBean?.let { savedPlate ->
                ToastUtils.showShort("保存成功")
                KeyboardUtils.hideSoftInput(this@FortuneReportActivity)
                checkUser = null
                findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
                findViewById<MyEditText>(R.id.mEtInputName).setText("")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
                // After these writes the controller block goes straight to payment, and the reload
                // after payment sends the saved ID as logid.
                fortuneReportBean?.info?.orderID = savedPlate.data?.orderID
                mTransBean?.fValue = savedPlate.data?.PZLID

                payDialog?.show()
                if (TextUtils.equals("3", mTransBean?.bValue)) {
                    payDialog?.setPayTitle("婚姻事业财富解锁")
                }
                val list = fortuneReportBean?.info?.couponList ?: arrayListOf()
                payDialog?.showCouponLayout(list)
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }
            // Resets the name and group, then stores orderID and PLID the same way as the other
            // save before opening payment.
            it?.saveBzPlateBean?.let { savedBzPlate ->
                findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                checkKind = 0
                findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()

                fortuneReportBean?.info?.orderID = savedBzPlate.orderID
                mTransBean?.fValue = savedBzPlate.PLID

                payDialog?.show()
                if (TextUtils.equals("3", mTransBean?.bValue)) {
                    payDialog?.setPayTitle("婚姻事业财富解锁")
                }
                val list = fortuneReportBean?.info?.couponList ?: arrayListOf()
                payDialog?.showCouponLayout(list)
                payDialog?.setPrice(fortuneReportBean?.info?.amount)
            }
        }
    }

    /**
     * The amount is passed to the dialog again after the coupon is set on it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 选择优惠券页面返回
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(fortuneReportBean?.info?.amount)
        }
    }

    /**
     * Any exception here, such as a price string BigDecimal cannot parse, shows a payment failure
     * message and no payment request is sent.
     */
    private fun getPayMsg() {
        // Any exception here, such as a price string BigDecimal cannot parse, shows a payment
        // failure message and no payment request is sent.
        try {
            val map = hashMapOf<String, String>()
            // A missing order ID is sent as an empty string rather than skipped.
            map["order_no"] = fortuneReportBean?.info?.orderID ?: ""
            val price1 = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            // Scales the price by 100 while keeping its decimal scale: "19.9" becomes "1990.0",
            // "20" becomes "2000", and a null price becomes "0".
            val price2 = BigDecimal(price1).multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = price2
            val channel = payDialog?.channel ?: ""
            map["channel"] = channel
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fortune_report
    }

    /**
     * Returns true, the activity's answer to the base class's soft-input setting.
     */
    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * Returns true so that paySuccess can receive PaySuccess events through its Subscribe
     * annotation.
     */
    override fun openEventBus(): Boolean {
        return true
    }
}
