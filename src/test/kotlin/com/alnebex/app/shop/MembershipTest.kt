/*
 * Covers buying a membership tier: paying from the balance, handing payment to WeChat Pay, and the
 * VIP offer reached from the main screen. center builds the member-center answer with a chosen
 * balance, which decides the pay method the dialog offers. openPayDialog opens the details page,
 * waits for the tier, and returns the page together with the pay dialog that its buy button
 * raised. The tests check the screen that follows and the bodies sent to the order and pay paths.
 */
package com.alnebex.app.shop

import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.IS_FIRST_OPEN
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.NewMemberDetailsActivity
import com.alnebex.app.ui.user.ChooseBirthdayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    /**
     * Only Balance varies; the single tier is 12 months at 30 and is preselected, which the
     * dialog's price and the month field sent both rely on.
     */
    private fun center(balance: String) = """{"errcode":200,"data":{"Balance":"$balance","needBirth":"1","list":[{"id":3,
        "title":"VIP","headTitle":"Year member","expireStr":"none","buttonName":"Join","extend":[],
        "price":[{"VipMonth":12,"VipName":"Year","VipPrice":"30","VipType":"1","Selected":1}]}]}}"""

    private fun openPayDialog(server: TestServer): Pair<NewMemberDetailsActivity, android.app.Dialog> {
        val page = Robolectric.buildActivity(NewMemberDetailsActivity::class.java).setup().get()
        // myChooseBean is set once the center answer is parsed, and the buy tap must wait for it.
        TestServer.waitUntil { page.myChooseBean != null }
        assertEquals("Year member", page.findViewById<TextView>(R.id.mTvName).text)
        page.view(R.id.tv_buy_hy).performClick()
        return page to ShadowDialog.getLatestDialog()
    }

    /** The balance covers the year tier: the order is paid from it, the server says paid, the birthday page opens. */
    @Test
    fun payFromBalance() {
        // Balance 100 covers the price of 30, so the dialog offers balance payment.
        val server = TestServer(mapOf("Consult/User/center" to center("100"),
            "Consult/Users/buyMemberShip" to """{"errcode":200,"data":{"orderID":"88"}}""",
            "Consult/Orders/balanceOrderPay" to """{"errcode":200,"data":{}}"""))
        val (page, pay) = openPayDialog(server)
        val enter = pay.findViewById<TextView>(R.id.enterTv)
        assertEquals("确认余额支付", enter.text)
        enter.performClick()
        val next = nextStarted()!!
        assertEquals(ChooseBirthdayActivity::class.java.name, next.component?.className)
        assertTrue(page.isFinishing)
        assertTrue(server.sent("Consult/Users/buyMemberShip").contains("\"month\":\"12\""))
        // The orderID 88 from buyMemberShip is passed on as doid, so the order must be created
        // before it is paid.
        assertTrue(server.sent("Consult/Orders/balanceOrderPay").contains("\"doid\":\"88\""))
    }

    /** With no balance the tier goes to WeChat Pay; the pay parameters are asked for, and with no app the page stays. */
    @Test
    fun payByAppStaysUnpaid() {
        // With balance 0, the dialog shows the full 30.0 to be paid by app.
        val server = TestServer(mapOf("Consult/User/center" to center("0"),
            "Consult/Users/buyMemberShip" to """{"errcode":200,"data":{"orderID":"88"}}""",
            "Pay/Ebaipay/index" to """{"errcode":200,"data":{"appid":"wx","prepayid":"p1"}}"""))
        val (page, pay) = openPayDialog(server)
        assertEquals("实际支付30.0元", pay.findViewById<TextView>(R.id.enterTv).text)
        pay.findViewById<View>(R.id.wxLayout).performClick()
        pay.findViewById<View>(R.id.enterTv).performClick()
        TestServer.waitUntil { server.request("Pay/Ebaipay/index") != null }
        val sent = server.sent("Pay/Ebaipay/index")
        // The price 30 is sent as amount 3000.0, a hundredfold, on the wx_app channel; no WeChat
        // app runs here, so the page stays open and no balance payment is sent.
        assertTrue(sent, sent.contains("\"amount\":\"3000.0\"") && sent.contains("wx_app"))
        assertFalse(page.isFinishing)
        assertNull(server.request("Consult/Orders/balanceOrderPay"))
    }
    /**
     * Runs clearAllSp after every test in this class, including after the VIP test that sets
     * G_TOKEN, G_USER_TYPE and IS_FIRST_OPEN.
     */
    @After
    fun forget() = clearAllSp()

    /** The app's VIP offer (route 83): the member picture, then the pay dialog with the tier price; the order is made only on confirming. */
    @Test
    fun vipOfferShowsPriceBeforeOrder() {
        // These globals are set before MainActivity is built, so it starts with a token and with
        // the first-open flag off.
        IS_FIRST_OPEN = false; G_TOKEN = "tk1"; G_USER_TYPE = "2"
        val server = TestServer(mapOf("Consult/Ordinaryindex/centerMember" to """{"errcode":200,"data":{"pic":"p.png","balance":"0",
            "price":[{"VipMonth":12,"VipName":"Year","VipPrice":"30","VipType":"1","Selected":1}]}}""",
            "Consult/Users/buyMemberShip" to """{"errcode":200,"data":{"orderID":"88"}}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.buyVip("1")
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is ImageVipDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mIvAd).performClick()
        val pay = ShadowDialog.getLatestDialog()
        assertEquals("实际支付30.0元", pay.findViewById<TextView>(R.id.enterTv).text)
        // Showing the price must not create the order; buyMemberShip is sent only after enterTv is
        // tapped.
        assertNull(server.request("Consult/Users/buyMemberShip"))
        pay.findViewById<View>(R.id.enterTv).performClick()
        TestServer.waitUntil { server.request("Consult/Users/buyMemberShip") != null }
        assertTrue(server.sent("Consult/Users/buyMemberShip").contains("\"month\":\"12\""))
    }
}
