/*
 * Renews a voice-chat package. The confirm button creates a renewal order through MasterViewModel,
 * stores its orderID and opens PayDialog at the order amount. The dialog callback pays that order
 * either from the balance through MineViewModel or by fetching third-party pay data, which the
 * dialog then pays. Success arrives as a PaySuccess EventBus event, which is accepted only while
 * payPageSign marks this page.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.widget.ImageView
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * story：语音沟通时长用完后，用户在聊天里选一档续费，进入本页。"KEY" 里是老师的 name、photo，
 * 所选档位的 info、price、duration 和订单 doid。确认后下续费单，在支付弹窗里用余额或三方支付；
 * 支付成功后关闭本页，回到聊天时聊天信息重新拉取。
 */
class VoiceChatRenewActivity : BaseActivity() {

    private val masterViewModel by lazy { MasterViewModel() }
    private val mineViewModel by lazy { MineViewModel() }
    private val payDialog by lazy { PayDialog.getInstance(this) }
    /**
     * Set when the renewal order comes back. Both payment paths send it, so it stays empty until
     * confirm has succeeded.
     */
    private var orderId = ""

    override fun getLayoutId(): Int = R.layout.activity_voice_chat_renew

    override fun openEventBus(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("语音沟通续费")
        // A missing or non-Map extra becomes an empty map. The labels are then blank, and doid and
        // duration are sent empty.
        val params = intent.getSerializableExtra("KEY") as? Map<*, *> ?: emptyMap<String, Any>()
        // Kept as the dialog price for when the order reply has no amount.
        val price = params["price"]?.toString() ?: ""
        findViewById<ImageView>(R.id.mIvPhoto).loadAvatar(params["photo"]?.toString())
        findViewById<MyTextView>(R.id.mTvName).text = params["name"]?.toString()
        findViewById<MyTextView>(R.id.mTvInfo).text = params["info"]?.toString()
        findViewById<MyTextView>(R.id.mTvPrice).text = price
        payDialog.setCallback { byBalance ->
            if (byBalance) {
                // A true balance result calls paySuccess directly, which still checks payPageSign
                // before closing the page.
                mineViewModel.payBalanceMVC(hashMapOf("doid" to orderId)) { if (it == true) paySuccess(PaySuccess()) }
            } else {
                // The amount goes to the pay server in fen.
                val amount = BigDecimal(payDialog.getFormerPayPrice().toString()).multiply(BigDecimal.valueOf(100))
                masterViewModel.getPayMsgMVC(
                    hashMapOf("order_no" to orderId, "amount" to amount.toString(), "channel" to payDialog.channel)
                ) { it?.let { vo -> payDialog.pay(vo) } }
            }
        }
        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            val map = hashMapOf(
                "doid" to (params["doid"]?.toString() ?: ""),
                "duration" to (params["duration"]?.toString() ?: "")
            )
            masterViewModel.createVoiceChatOrderRenewals(map) { order ->
                orderId = order.orderID ?: ""
                payDialog.show()
                payDialog.showCouponLayout(ArrayList())
                payDialog.setPrice(order.amount ?: price)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // payPageSign is app-wide, so whichever pay page resumed last owns the PaySuccess events.
        appInstance().payPageSign = PaySuccess.PAY_VOICE_CHAT_RENEW
    }

    /**
     * A payment made from this page closes it; the chat reloads its info when it shows again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (appInstance().payPageSign != PaySuccess.PAY_VOICE_CHAT_RENEW) return
        payDialog.dismiss()
        showShortMsg("支付成功")
        finish()
    }
}
