/*
 * Covers the wallet: the balance page and top-up, withdrawal checks, exchanging a coupon, and
 * resetting a coupon row model. The top-up and withdrawal tests set the balance or cash answer,
 * drive the buttons, and then read what reached TestServer. The coupon test finds a coupon by its
 * shown amount and clicks the view around it. The last test needs no server.
 */
package com.alnebex.app.shop

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.DownLoadBookDialog
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.view.mine.NewCouponItemView_
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ui.activity.BalanceListActivity
import com.alnebex.app.ui.activity.CouponListActivity
import com.alnebex.app.ui.activity.TopUpActivity
import com.alnebex.app.ui.activity.WithDrawActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /** The balance page shows the balance and its log; top-up of a ¥30 tile asks for WeChat Pay parameters. */
    @Test
    fun balanceThenTopUp() {
        val server = TestServer(mapOf(
            "Consult/Users/userFinanceLog" to """{"errcode":200,"data":{"pages":1,"count":0,"list":[]}}""",
            "Pay/Ebaipay/index" to """{"errcode":200,"data":{"appid":"wx","prepayid":"p1"}}"""))
        // Set before the page is built; the page shows it as it is in tv_text.
        G_BALANCE = "20.5"
        val balance = Robolectric.buildActivity(BalanceListActivity::class.java).setup().get()
        assertEquals("20.5", balance.findViewById<TextView>(R.id.tv_text).text)
        TestServer.waitUntil { server.request("Consult/Users/userFinanceLog") != null }
        // The finance log is asked for with type=24 in its query.
        assertTrue(server.sent("Consult/Users/userFinanceLog").contains("type=24"))
        balance.view(R.id.go_pay).performClick()
        val open = nextStarted()!!
        assertEquals(TopUpActivity::class.java.name, open.component?.className)

        val topUp = Robolectric.buildActivity(TopUpActivity::class.java, open).setup().get()
        (topUp.view(R.id.tag_layout) as ViewGroup).getChildAt(1).performClick()
        // Tile 1 is the ¥30 one: the 20.5 already held plus 30 gives the 50.5 shown.
        assertEquals("50.5", topUp.findViewById<TextView>(R.id.r_tv).text)
        topUp.view(R.id.enter).performClick()
        val pay = ShadowDialog.getLatestDialog()
        pay.findViewById<View>(R.id.wx_layout).performClick()
        pay.findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { server.request("Pay/Ebaipay/index") != null }
        val sent = server.sent("Pay/Ebaipay/index")
        // The 30 top-up goes out as amount 3000.0, a hundredfold, on the wx_app channel; the page
        // stays open because no payment completes.
        assertTrue(sent, sent.contains("\"amount\":\"3000.0\"") && sent.contains("wx_app"))
        assertFalse(topUp.isFinishing)
    }

    /** A withdrawal must be whole tens within the withdrawable amount; a valid one is sent and the page closes. */
    @Test
    fun withdrawGuardsTheAmount() {
        val server = TestServer(mapOf(
            "Card/Customers/getUserCash" to """{"errcode":200,"data":{"Balance":"60","ktxje":"55","CashName":"Li"}}""",
            "Card/Customers/applyResellerCash" to """{"errcode":200,"data":{}}"""))
        val page = Robolectric.buildActivity(WithDrawActivity::class.java).setup().get()
        TestServer.waitUntil { page.findViewById<TextView>(R.id.tvName).text == "Li" }
        val money = page.findViewById<EditText>(R.id.etMoney)
        // 60 is whole tens but above 55, so this try is refused and sends nothing.
        money.setText("60")
        page.view(R.id.enter).performClick()
        // Moves the main looper two seconds ahead so that delayed work from the refused try runs
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // 50 is whole tens and within 55, so it is sent and the page finishes.
        money.setText("50")
        page.view(R.id.enter).performClick()
        TestServer.waitUntil { page.isFinishing }
        // Exactly one cash request shows that the 60 try never reached the server.
        assertEquals(1, server.requests.count { it.path!!.contains("applyResellerCash") })
        assertTrue(server.sent("Card/Customers/applyResellerCash").contains("\"amount\":\"50\""))
    }

    /** On the coupon list's "all" tab a coupon is tapped where it shows; its exchange for credit is offered and sent. */
    @Test
    fun couponIsTappedAndExchanged() {
        val server = TestServer(mapOf("Consult/Users/userCoupon" to
            """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"sbid":"4","type_money":"20","fun_name":"课程券","credit":"100"}]}}"""))
        val page = Robolectric.buildActivity(CouponListActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "1" })).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        list.tapItem(0)
        // withText finds the view showing type_money 20; its parent is the part of the row that
        // takes the tap.
        val price = list.findViewHolderForAdapterPosition(0)!!.itemView.withText("20")!!
        (price.parent as View).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is DownLoadBookDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_xiazai).performClick()
        TestServer.waitUntil { server.requests.any { it.method == "POST" } }
        // The coupon's sbid 4 goes out as ids.
        assertTrue(server.requests.last().body.readUtf8().contains("\"ids\":\"4\""))
    }

    /** A coupon row's model reset for reuse goes back to no chosen coupon. */
    @Test
    fun couponRowModelResets() {
        val row = NewCouponItemView_().sbMid("4")
        // After reset, sbMid reads as an empty string rather than the 4 set above.
        row.reset()
        assertEquals("", row.sbMid())
    }
}
