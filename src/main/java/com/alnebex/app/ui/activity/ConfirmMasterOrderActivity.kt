/*
 * Loads an order summary for a teacher's service, then creates and pays the order. The result of
 * confirmMasterOrder is stored and shown. The submit button opens PayDialogMasterService, whose
 * callback runs submitOrder. The submitBean from createMasterOrder then goes either to
 * MineViewModel.payBalance or to getPayMsg, and the dialog pays the returned payResultDataVo.
 * Success reaches paySuccess from EventBus or from the balance observer, and paySuccess opens the
 * chat.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialogMasterService
import com.alnebex.app.entity.ConfirmMasterOrderBean
import com.alnebex.app.entity.CreateMasterOrderBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.goChat
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * story：确认大师订单。TransBean：aValue 大师 muid，bValue 服务 dpid，cValue 已有订单 doid（新单为空），
 * fValue 排盘参数 canshu（json），gValue 术数 termid。确认后下单、支付，支付成功去和大师聊天。
 */
class ConfirmMasterOrderActivity : BaseVmActivity<MasterViewModel>() {

    private var mTransBean: TransBean? = null
    /**
     * Null until confirmMasterOrder returns; until then the submit button does nothing.
     */
    private var mConfirmMasterOrderBean: ConfirmMasterOrderBean? = null

    /**
     * A second view model created directly here, observed on its own for the balance-payment
     * result.
     */
    private val mineViewModel by lazy { MineViewModel() }
    private val payMasterServiceDialog by lazy { PayDialogMasterService(this) }

    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun getLayoutId(): Int = R.layout.activity_confirm_master_order

    override fun openEventBus(): Boolean = true

    override fun onResume() {
        super.onResume()
        // 和 MasterDetailActivity 一样，本页发起的支付结果才处理
        appInstance().payPageSign = "PAY_ORDER"
    }

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        val map = HashMap<String, String>()
        map["muid"] = mTransBean?.aValue.toString()
        map["dpid"] = mTransBean?.bValue.toString()
        // A null cValue sends an empty doid, which is the new-order case.
        map["doid"] = mTransBean?.cValue ?: ""
        vm?.confirmMasterOrder(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("确认订单")
        findViewById<MyTextView>(R.id.mTvSubmit).singleClickListener {
            mConfirmMasterOrderBean?.let {
                payMasterServiceDialog.show()
                payMasterServiceDialog.setOrderMessage(it)
                payMasterServiceDialog.setCallback {
                    submitOrder()
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        mineViewModel.liveData?.observe(this, Observer { model ->
            model?.paySuccessBean?.apply {
                hideLoading2()
                // Only a true result counts as paid. It goes to paySuccess as a PaySuccess with
                // platform YE, the same method that EventBus events reach.
                if (this) {
                    paySuccess(PaySuccess().also { it.platform = "YE" })
                }
            }
        })
        vm?.liveData?.observe(this, Observer { model ->
            model?.confirmOrderBean?.apply {
                mConfirmMasterOrderBean = this
                if (!balance.isNullOrEmpty()) {
                    // A non-empty balance from the server updates the stored global balance.
                    setG_BALANCE(balance!!)
                }
                findViewById<MyTextView>(R.id.mTvName).text = byName
                findViewById<MyTextView>(R.id.mTvService).text = DPName
                findViewById<MyTextView>(R.id.mTvPrice).text = "¥$orderAmount"
            }
            model?.submitBean?.apply {
                // The dialog's payment choice picks the route. Balance payment sends the new
                // orderID, plus the chosen coupon's sbmid, to payBalance; any other choice builds
                // a channel payment request.
                if (payMasterServiceDialog.payByBalance()) {
                    val map = HashMap<String, String>()
                    map["doid"] = orderID.toString()
                    payMasterServiceDialog.getChooseCoupon()?.let { map["sbmid"] = it.sbmid.toString() }
                    mineViewModel.payBalance(map)
                } else {
                    getPayMsg(this)
                }
            }
            model?.payResultDataVo?.apply {
                hideLoading2()
                // Any exception from the dialog's pay call is shown as a payment failure instead
                // of crashing.
                try {
                    payMasterServiceDialog.pay(this)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        })
    }

    private fun submitOrder() {
        val map = HashMap<String, String>()
        map["muid"] = mTransBean?.aValue.toString()
        map["dpid"] = mTransBean?.bValue.toString()
        // doid and zdyAmount come from the confirm result; the click guard on
        // mConfirmMasterOrderBean means it is already loaded when this runs.
        map["doid"] = mConfirmMasterOrderBean?.doid.toString()
        map["zdyAmount"] = mConfirmMasterOrderBean?.amount.toString()
        map["channel"] = MyConstants.PAY_CHANNEL
        // canshu and termid are sent only when the intent supplied them.
        if (!TextUtils.isEmpty(mTransBean?.fValue)) {
            map["canshu"] = mTransBean?.fValue.toString()
        }
        if (!TextUtils.isEmpty(mTransBean?.gValue)) {
            map["termid"] = mTransBean?.gValue.toString()
        }
        payMasterServiceDialog.getChooseCoupon()?.let { map["sbmid"] = it.sbmid.toString() }
        vm?.createMasterOrder(map)
    }

    //获取支付信息，金额以分为单位
    private fun getPayMsg(createMasterOrderBean: CreateMasterOrderBean) {
        try {
            // The dialog price is scaled by 100 with BigDecimal built from its text form, so for
            // example 19.9 becomes 1990.0 with no binary rounding.
            val amount = BigDecimal(payMasterServiceDialog.getFormerPayPrice().toString())
                .multiply(BigDecimal.valueOf(100))
            val map = HashMap<String, String>()
            map["order_no"] = createMasterOrderBean.orderID ?: ""
            map["amount"] = amount.toString()
            map["channel"] = payMasterServiceDialog.getChannel()
            payMasterServiceDialog.getChooseCoupon()?.let { map["sbmid"] = it.sbmid ?: "" }
            vm?.getPayMsg(map)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            // The chat login is tried on every payment event, and its errors are swallowed, before
            // the page checks below.
            loginEMCRealtime(getG_UID(), "订单支付成功后尝试登录")
        } catch (e: Exception) {
        }
        // Events are ignored when this activity is gone or when another page has changed
        // payPageSign since this page's last resume.
        if (!ActivityUtils.isActivityAlive(this) || appInstance().payPageSign != "PAY_ORDER") {
            return
        }
        // Closing the dialog, opening the chat with the aValue teacher and finishing all wait for
        // the toast callback.
        showShortMsg("支付成功", this) {
            payMasterServiceDialog.dismiss()
            goChat(mTransBean?.aValue.toString())
            finish()
        }
    }
}
