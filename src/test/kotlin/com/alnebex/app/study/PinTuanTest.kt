/*
 * Exercises the group-buy screen with canned replies for its offer list, order creation and
 * payment. Both tests wait for the "直接拼成" join button, tap it, and wait for the pay dialog that
 * shows once the order reply arrives. The first test then checks the countdown and the order
 * request. The second goes on to pay and inspects the payment body.
 */
package com.alnebex.app.study

import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.ui.pintuan.PinTuanActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PinTuanTest {
    /** The group-buy offers count down; joining one creates the order and opens the pay dialog. */
    @Test
    fun joinGroupBuy() {
        val server = TestServer(mapOf(
            "Course/Groupbuying/index" to """{"errcode":200,"data":{"banner_img":"","url":"","list":[{"ID":"5","GBID":"9","Title":"六爻课","Amount":"49","durationTime":"01:02:05"}]}}""",
            "Course/Groupbuying/createOrder" to """{"errcode":200,"data":{"orderID":"77","Amount":"49"}}"""))
        val page = Robolectric.buildActivity(PinTuanActivity::class.java).setup().get()
        TestServer.waitUntil { page.text("直接拼成") != null }
        // "01:02:05" left: the countdown shows 01:02:05, or 01:02:04 once a millisecond has passed
        assertTrue(page.window.decorView.tree().any { it is TextView && it.text.startsWith("01:02:0") })
        page.text("直接拼成")!!.performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val body = server.request("Course/Groupbuying/createOrder")!!.body.readUtf8()
        // IGBID comes from the offer's ID "5" and GBID from its GBID "9". The body doubles as the
        // failure message.
        assertTrue(body, body.contains("\"IGBID\":\"5\"") && body.contains("\"GBID\":\"9\""))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Paying a group order without picking a coupon sends no "null" coupon id. */
    @Test
    fun payWithoutCouponSendsNoNullCoupon() {
        val server = TestServer(mapOf(
            "Course/Groupbuying/index" to """{"errcode":200,"data":{"banner_img":"","url":"","list":[{"ID":"5","GBID":"9","Title":"六爻课","Amount":"49","durationTime":"01:02:05"}]}}""",
            "Course/Groupbuying/createOrder" to """{"errcode":200,"data":{"orderID":"77","Amount":"49"}}""",
            "Pay/Ebaipay/index" to """{"errcode":200,"data":{}}"""))
        val page = Robolectric.buildActivity(PinTuanActivity::class.java).setup().get()
        TestServer.waitUntil { page.text("直接拼成") != null }
        page.text("直接拼成")!!.performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Pressing enter on the pay dialog sends the payment without a coupon ever being chosen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { server.request("Pay/Ebaipay/index") != null }
        val body = server.request("Pay/Ebaipay/index")!!.body.readUtf8()
        // order_no "77" is the orderID from the createOrder reply, carried from the order into the
        // payment.
        assertTrue(body, body.contains("\"order_no\":\"77\""))
        // The check forbids only the literal text "null". Leaving sbmid out or empty still passes.
        assertFalse(body, body.contains("\"sbmid\":\"null\""))
    }
}
