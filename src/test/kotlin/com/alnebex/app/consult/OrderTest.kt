/*
 * Follows an order's detail to tipping its master and on to the custom-amount screen. TestServer
 * answers the detail and the tip order. The test checks the master id passed along, the refusal of
 * a tip under 10 yuan and the pay dialog for 20.
 */
package com.alnebex.app.consult

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.AppreciatedMasterActivity
import com.alnebex.app.ui.activity.OrderDetailActivity
import com.alnebex.app.ui.activity.ReplacementOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrderTest {
    /** The order detail leads to tipping the master; a typed tip under 10 yuan is refused, 20 opens the pay dialog. */
    @Test
    fun orderDetailThenTip() {
        val server = TestServer(mapOf(
            "Consult/Orders/orderInfo" to """{"errcode":200,"data":{"DOID":"D1","MUID":"m1","DPName":"语音咨询","statusText":"已完成","amount":"99","masterInfo":{"ByName":"王大师"}}}""",
            "Consult/Orders/orderAdmire" to """{"errcode":200,"data":{"byName":"王大师","admireNum":"3","orderID":"Z1","amount":"20"}}"""))
        val order = Robolectric.buildActivity(OrderDetailActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "D1" })).setup().get()
        TestServer.waitUntil { order.findViewById<TextView>(R.id.order_id).text == "D1" }
        // statusText 已完成 is shown with 订单 before it.
        assertEquals("订单已完成", order.findViewById<TextView>(R.id.status_text).text.toString())
        order.findViewById<View>(R.id.zs_button).performClick()
        val tip = shadowOf(order).nextStartedActivity
        // The tip screen gets the order's MUID m1 as MASTER_ID.
        assertEquals("m1", tip.getStringExtra("MASTER_ID"))

        val appreciate = Robolectric.buildActivity(AppreciatedMasterActivity::class.java, tip).setup().get()
        // admireNum 3 shows as 共3人打赏.
        TestServer.waitUntil { appreciate.find("共3人打赏") != null }
        appreciate.findViewById<View>(R.id.other).performClick()
        val pay = Robolectric.buildActivity(ReplacementOrderActivity::class.java, shadowOf(appreciate).nextStartedActivity).setup().get()
        val price = pay.findViewById<EditText>(R.id.custom_price)
        price.setText("05")
        // Typing 05 leaves 5 in the field, so the leading zero is dropped as it is typed.
        assertEquals("5", price.text.toString())
        pay.findViewById<View>(R.id.enter).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(toasts().contains("最低输入10元"))
        // No POST request at all may follow the refused 5; the earlier loads pass this check only
        // as long as none of them is a POST.
        assertNull(server.requests.firstOrNull { it.method == "POST" })

        price.setText("20")
        pay.findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialog }
        // The first POST is the tip order for 20; its body must name both the amount and master
        // m1.
        val body = server.requests.first { it.method == "POST" }.body.readUtf8()
        assertTrue(body, body.contains("20") && body.contains("m1"))
        // 20 is expected as 20.00 once ¥ is trimmed.
        assertEquals("20.00", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.price)!!.text.toString().trim('¥'))
    }
}
