/*
 * Runs a screen for one master in one of two modes, read from the intent in fetchData: an
 * appreciation payment with a fixed or user-entered amount, or a pick from the master's service
 * list. fetchData sends requests for the master's details and services, and initObserver fills the
 * avatar, name and picker data from the shared MasterViewModel liveData. In appreciation mode,
 * Enter creates an order; the createOrderVo reply opens PayDialog. The dialog callback either pays
 * from the balance through MineViewModel or requests payment data, which is handed to
 * payDialog.pay. paySuccess then closes this screen only while the app-wide payPageSign equals the
 * value set in onResume.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateOrderVo
import com.alnebex.app.entity.MasterDetailsBean
import com.alnebex.app.entity.MasterServiceItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.addZero
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import java.io.Serializable
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReplacementOrderActivity : BaseVmActivity<MasterViewModel>() {
    /**
     * Taken from the "MASTER_ID" extra; every request sends it as "muid", with an empty string
     * when it is null.
     */
    private var masterId: String? = null
    private var customPrice = false
    /**
     * A fixed amount passed in the intent; "0" means the user types the amount into custom_price
     * instead.
     */
    private var price = "0"
    private val payDialog by lazy {
        PayDialog.getInstance(this)
    }
    /**
     * A second view model that serves only the balance payment; its result is observed in
     * onCreateV.
     */
    private val mineViewModel by lazy {
        MineViewModel()
    }
    private var mCreateOrderVo: CreateOrderVo? = null
    private var mMasterDetailsBean: MasterDetailsBean? = null

    override fun createVm(): MasterViewModel = MasterViewModel()

    @SuppressLint("SetTextI18n")
    override fun onCreateV(savedInstanceState: Bundle?) {
        this.findViewById<View>(R.id.toolbarLine)?.gone()

        mineViewModel.run {
            // A true paySuccessBean is handled like a payment event with platform "YE". A false
            // one only hides the loading indicator.
            liveData?.observe(this@ReplacementOrderActivity, Observer {
                with(it) {
                    paySuccessBean?.let {
                        hideLoading2()
                        if (it) {
                            val event = PaySuccess()
                            event.platform = "YE"
                            paySuccess(event)
                        }
                    }
                }
            })
        }

        // The picker is built on the first tap and reused after that. options1 indexes
        // masterServiceList, which matches serviceOptionsItems because initObserver fills both
        // lists in the same loop.
        findViewById<MyTextView>(R.id.product).singleClickListener {
            if (serviceOptions == null) {
                serviceOptions = OptionsPickerBuilder(this,
                    OnOptionsSelectListener { options1, options2, options3, v ->
                        checkServiceBean = masterServiceList[options1]
                        findViewById<MyTextView>(R.id.product).text = "${checkServiceBean?.DPName}   ¥${checkServiceBean?.price}"
                    })
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(16777216)
                    .setContentTextSize(16)
                    .setLabels("", "", "") // 设置单位文字
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)//点击外部可取消
                    .isDialog(false)//是否支持对话框形式
                    .build();
                serviceOptions?.setPicker(serviceOptionsItems)
            }
            serviceOptions?.show()
        }

        // In appreciation mode this creates an order and returns. Otherwise the selected service
        // decides where to go next: DPID "1" opens AskQuestionActivity, and any other value opens
        // ConfirmMasterOrderActivity.
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            if (customPrice) {
                var myPrice = price
                // The input field is read only when no fixed price came with the intent.
                if (myPrice == "0") {
                    val s = findViewById<MyEditText>(R.id.custom_price).text.toString().trim()
                    // Amounts below 10 are rejected. Empty text or text that is not a number
                    // counts as 0 and is rejected as well.
                    if ((s.toBigDecimalOrNull() ?: BigDecimal.ZERO) < BigDecimal.TEN) {
                        ToastUtils.showShort("最低输入10元")
                        return@singleClickListener
                    }
                    myPrice = s
                }
                createConfirmOrder(myPrice, "大师说的很好，赞一个！")
                return@singleClickListener
            }
            if ("1" == checkServiceBean?.DPID) {
                val intent = Intent(this, AskQuestionActivity::class.java)
                val plateBean = PlatePostBean().apply {
                    fromHome = 2
                    // The UID from the loaded details wins; before they arrive, the intent's
                    // masterId is used, or an empty string.
                    muidSTR = mMasterDetailsBean?.info?.UID?.toString() ?: masterId.orEmpty()
                }
                intent.putExtra("data", plateBean as Serializable)
                ActivityUtils.startActivity(intent)
                // Calling paySuccess directly closes this screen after the hand-off, but only when
                // payPageSign still matches.
                paySuccess(PaySuccess())
            } else {
                val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
                val transBean = TransBean().apply {
                    aValue = mMasterDetailsBean?.info?.UID?.toString() ?: masterId.orEmpty()
                    bValue = checkServiceBean?.DPID
                    cValue = ""
                }
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
                paySuccess(PaySuccess())
            }
        }

        // Runs when the user confirms in the dialog. The balance path sends the order id from the
        // last createOrderVo as "doid". Every other channel requests payment data first.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map.put("doid", mCreateOrderVo?.orderID.toString())
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
    }

    //创建打赏订单
    private fun createConfirmOrder(price: String, content: String) {
        // dpid is always "7" for this order. The reply arrives as createOrderVo in initObserver,
        // which then opens the pay dialog.
        val hashMap = HashMap<String, String>()
        hashMap["muid"] = masterId ?: ""
        hashMap.put("amount", price)
        hashMap.put("dpid", "7")
        hashMap.put("content", content)
        vm?.postAppreciatesCreateOrder(hashMap)
    }

    /**
     * The selected service. It defaults to the first list entry once services load, and stays null
     * if the list is empty.
     */
    internal var checkServiceBean: MasterServiceItemBean? = null
    internal val masterServiceList = ArrayList<MasterServiceItemBean>()
    internal var serviceOptionsItems: MutableList<String> = ArrayList()
    internal var serviceOptions: OptionsPickerView<String>? = null

    /**
     * Switches the layout by mode. Appreciation mode hides the service picker and shows either the
     * price input or the fixed price. The other mode shows only the picker.
     */
    override fun fetchData() {
        masterId = intent.getStringExtra("MASTER_ID")

        customPrice = intent.getBooleanExtra("customPrice", false)
        if (customPrice) {
            sTitle("赞赏老师")
            price = intent.getStringExtra("Price") ?: "0"
            //价格为"0"时由用户自行输入金额
            if (price == "0") {
                findViewById<MyFrameLayout>(R.id.custom_price_layout).visible()
                findViewById<MyEditText>(R.id.custom_price).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Changing the Editable here triggers afterTextChanged again, so leading zeros
                    // are stripped one at a time until none remain. For example, "007" becomes
                    // "07" and then "7", and a lone "0" becomes empty.
                    override fun afterTextChanged(s: Editable?) {
                        val inputText = s.toString()
                        //如果首位为0，就删除掉0
                        if (inputText.isNotEmpty() && inputText.startsWith("0")) {
                            s?.replace(0, 1, "")
                        }
                    }
                })
                // Keeps the cursor at the end of the text when the field is tapped.
                findViewById<MyEditText>(R.id.custom_price).setOnClickListener {
                    findViewById<MyEditText>(R.id.custom_price).setSelection(findViewById<MyEditText>(R.id.custom_price).length())
                }
            } else {
                findViewById<MyTextView>(R.id.display_price).visible()
                findViewById<MyTextView>(R.id.display_price).text = price.addZero()
            }
            findViewById<MyEditText>(R.id.edit_text).visible()
            findViewById<MyTextView>(R.id.product).gone()
        } else {
            sTitle("补单")
            findViewById<MyTextView>(R.id.product).visible()
        }

        // Both requests are sent on every fetch. Their replies come back separately through the
        // liveData observed in initObserver.
        getMasterDetails()
        getMasterService()
    }

    private fun getMasterDetails() {
        val masterService = HashMap<String, String>()
        masterService["muid"] = masterId ?: ""
        vm?.getMasterDetails(masterService, true)
    }

    private fun getMasterService() {
        val masterService = HashMap<String, String>()
        masterService["muid"] = masterId ?: ""
        vm?.getMasterService(masterService, true)
    }

    override fun initObserver() {
        super.initObserver()
        // One liveData carries several kinds of results. Each non-null field is handled on its
        // own, so a single emission can update more than one part of the screen.
        vm?.liveData?.observe(this) {
            if (it?.masterDetailsBean != null) {
                try {
                    mMasterDetailsBean = it.masterDetailsBean
                    findViewById<MyImageView>(R.id.avatar).loadAvatar(mMasterDetailsBean?.info?.photoURL?.fullImageUrl())
                    findViewById<MyTextView>(R.id.name).text = mMasterDetailsBean?.info?.byName
                } catch (_: Exception) {
                }
            }

            it?.masterService?.let {
                try {
                    // Both lists are cleared before refilling so that a repeated reply does not
                    // add duplicate entries.
                    masterServiceList.clear()
                    serviceOptionsItems.clear()
                    if (!it.list.isNullOrEmpty()) {
                        for (item in it.list) {
                            masterServiceList.add(item)
                            serviceOptionsItems.add("${item?.DPName}  ¥${item?.price}")
                        }
                    }
                    // With an empty list, this index throws. The catch swallows it and
                    // checkServiceBean keeps its previous value.
                    checkServiceBean = masterServiceList[0]
                } catch (_: Exception) {
                }
            }

            it?.createOrderVo?.let { order ->
                mCreateOrderVo = order
                if (!order.balance.isNullOrEmpty()) {
                    // Stored globally, apparently so the pay dialog can use it for the balance
                    // option.
                    G_BALANCE = order.balance.toString()
                }
                payDialog?.show()
                // No coupons are offered for this order, so the coupon layout gets an empty list.
                val list: MutableList<CouponItemBean> = mutableListOf()
                payDialog?.showCouponLayout(list)
                payDialog?.setPrice(order.amount.toString())
            }
            it?.payResultDataVo?.let { result ->
                hideLoading2()
                try {
                    payDialog?.pay(result)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
                return@observe
            }
        }
    }

    /**
     * Requests payment data for the current order. The reply arrives as payResultDataVo in
     * initObserver.
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = mCreateOrderVo?.orderID ?: ""
            // The amount is sent in hundredths: "10" becomes "1000", and "12.5" becomes "1250.0"
            // because BigDecimal keeps the scale. A non-numeric price throws here and the catch
            // shows a payment failure message instead of sending the request.
            map["amount"] = (payDialog?.run { getFormerPayPrice().toString() } ?: "0").toBigDecimal().multiply(BigDecimal.valueOf(100)).toString()
            // The channel is whatever the user chose in the dialog, or an empty string if the
            // dialog is null.
            map["channel"] = payDialog?.channel ?: ""
            vm?.getPayMsg(map)
        } catch (_: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Receives PaySuccess events posted on the main thread, and is also called directly after the
     * service hand-offs and the balance payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            // The realtime login runs before any check, so it happens even when the screen is not
            // closed.
            loginEMCRealtime(G_UID, "支付成功登录")
        } catch (_: Exception) {
        }

        // Nothing is closed if this activity is already finishing or destroyed.
        if (!ActivityUtils.isActivityAlive(this)) return

        // The screen closes only while the app-level sign still holds the value this activity
        // wrote in onResume. Any other value leaves both screens open.
        if (appInstance()?.payPageSign != "PAY_APPRECIATE") return
        ActivityUtils.finishActivity(this, true)
        try {
            // Also closes every open AppreciatedMasterActivity. A failure there is ignored because
            // this screen is already finishing.
            ActivityUtils.finishActivity(AppreciatedMasterActivity::class.java, true)
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Written on every resume, so the sign is set again each time this screen returns to the
        // front.
        appInstance()?.payPageSign = "PAY_APPRECIATE"
    }

    override fun getLayoutId(): Int = R.layout.activity_replacement_order

    override fun openLoadSir(): Boolean = false

    override fun openEventBus(): Boolean = true

    override fun needUseSoftInput(): Boolean = true
}
