/*
 * Runs a two-step purchase. fetchData lists packages through MineViewModel; tapping one stores it
 * in checkItem and creates an order, and the order reply opens PayDialog priced at checkItem's
 * amount. The dialog callback asks MasterViewModel for pay data in fen, and a separate observer
 * set in onCreateV hands that data to the dialog. A PaySuccess event, taken only while payPageSign
 * is PAY_YZ_TOP_UP, closes the dialog and reloads the list so the balance updates.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CreditItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 购买易铢：列出可买的易铢档位，点一档下单，再走支付框付款；付款成功后刷新易铢余额。
 */
class YZTopUpActivity : BaseVmActivity<MineViewModel>() {

    private val payDialog by lazy { PayDialog.getInstance(this) }
    private val masterViewModel by lazy { MasterViewModel() }
    /**
     * Must be set before the buyCredit reply arrives, because the order reply reads its amount for
     * the dialog price.
     */
    private var checkItem: CreditItemBean? = null
    private var orderId: String? = null

    override fun createVm() = MineViewModel()

    override fun getLayoutId() = R.layout.activity_yz_top_up

    override fun openEventBus() = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("购买易铢")
        payDialog.setCallback {
            showLoading2()
            val map = HashMap<String, String>()
            map["order_no"] = orderId ?: ""
            // 金额按分传
            map["amount"] = BigDecimal(payDialog.getFormerPayPrice().toString()).multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialog.channel
            masterViewModel.getPayMsg(map)
        }
        masterViewModel.liveData.observe(this) {
            it?.payResultDataVo?.let { pay ->
                hideLoading2()
                // Any exception from the dialog's payment is reported as a failed payment instead
                // of escaping the observer.
                try {
                    payDialog.pay(pay)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }

    override fun fetchData() {
        vm?.buyCreditList()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.buyCreditBean?.let { bean ->
                findViewById<MyTextView>(R.id.mTvCoin).text = "当前易铢：${bean.coin ?: "0"}"
                showItems(bean.list ?: emptyList())
            }
            it?.buyCreditSuccessBean?.let { order ->
                orderId = order.orderID
                payDialog.dontNeedBalance()
                payDialog.show()
                payDialog.setPrice(checkItem?.amount)
            }
        }
    }

    private fun showItems(list: List<CreditItemBean>) {
        val layout = findViewById<LinearLayout>(R.id.mLlCredits)
        // The rows are rebuilt from scratch on every reply, including the refresh after a payment.
        layout.removeAllViews()
        list.forEach { item ->
            layout.addView(MyTextView(this).apply {
                gravity = Gravity.CENTER
                // Padding is in pixels: 30 above and 30 below each package row.
                setPadding(0, 30, 0, 30)
                text = "${item.credit}易铢  ¥${item.amount}"
                singleClickListener {
                    checkItem = item
                    vm?.buyCredit(hashMapOf("id" to (item.ID ?: "")))
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        appInstance().payPageSign = "PAY_YZ_TOP_UP"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(pay: PaySuccess) {
        if ("PAY_YZ_TOP_UP" != appInstance().payPageSign) return
        payDialog.dismiss()
        showShortMsg("支付成功")
        vm?.buyCreditList()
    }
}
