/*
 * Turns a chosen 1:1 time amount into a consult order, then pays for it from the balance or
 * through a payment message that the pay dialog completes. The order is created first, and the
 * orderID it returns keys the follow-up call in both branches.
 */
package com.alnebex.app.ui.chatroom

import com.alnebex.app.bean.chatroom.OneToOneAmount
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.ext.showShortMsg
import java.math.BigDecimal

/** The 1:1 time pay dialog's callback, under the name ChatRoomActivity registers it by. */
internal typealias ShopPayCallback = ChatRoomCreateOrderHandler

internal class ChatRoomCreateOrderHandler(
    private val activity: ChatRoomActivity,
) : (OneToOneAmount) -> Unit {

    override fun invoke(it: OneToOneAmount) {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = it.id.toString()
        hashMap["muid"] = activity.roomUserId
        hashMap["dpid"] = it.dpid.toString()
        // If vm is null, no order is created and nothing else happens.
        activity.vm?.createConsultOrderMVC(hashMap) { vo ->
            val amountIsZero = activity.shopTimePayDialog.payByBalance()
            if (amountIsZero) {
                /*1、余额支付*/
                val map = HashMap<String, String>()
                map["doid"] = vo?.orderID.toString()
                activity.mineViewModel.payBalanceMVC(map) {
                    // 付款成功
                    activity.paySuccess(PaySuccess())
                }
            } else {
                /*2、下单成功获取支付链接*/
                try {
                    val map = HashMap<String, String>()
                    map["order_no"] = vo?.orderID.toString()

                    // The price is scaled by 100 and BigDecimal's scale is kept, so 12.5 is sent
                    // as "1250.0".
                    val s = activity.shopTimePayDialog.getFormerPayPrice().toString()
                    val s1 = if (s == null) "0" else s
                    val bigDecimal = BigDecimal(s1)
                    val multiply = bigDecimal.multiply(BigDecimal.valueOf(100L)).toString()
                    map["amount"] = multiply
                    map["channel"] = activity.shopTimePayDialog.getChannel().orEmpty()

                    activity.vm?.getPayMsgMVC(map) {
                        activity.shopTimePayDialog.pay(it!!)
                    }
                } catch (ignored: Exception) {
                    // Only exceptions thrown while the request is built reach this handler, such
                    // as a price string that BigDecimal cannot parse. It shows a short message
                    // saying the payment failed.
                    activity.showShortMsg("支付失败")
                }
            }
        }
    }
}
