/*
 * Drives the distributor screens under Robolectric against a TestServer that answers each API path
 * with canned JSON, then checks both the screens and what the app sent. The registration test goes
 * from the form to the confirm dialog to the earnings home, and each step waits for the network
 * answer before it taps. The material test checks the picture pager on a details page.
 */
package com.alnebex.app.shop

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.MaterialDetailsActivity
import com.alnebex.app.ui.fenxiao.RealizationActivity
import com.alnebex.app.ui.fenxiao.RegisteredDistributionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DistributorTest {
    /** A new distributor confirms an Alipay name and account, then the earnings home shows the invite code. */
    @Test
    fun registerThenEarningsHome() {
        var registered = false
        // Overrides get so the home answer is built on each lookup: status is 0 until the
        // applyInfo answer has been looked up, which sets registered, so the home page fetched
        // later sees status 1.
        val server = TestServer(object : HashMap<String, String>() {
            override fun get(key: String): String? = when (key) {
                "Card/Customers/home" -> """{"errcode":200,"data":{"status":${if (registered) 1 else 0},
                    "data":{"img":"","tips":"","Source":"AB12","LevelName":"Gold","Balance":"8.00"}}}"""
                "Card/Customers/applyInfo" -> """{"errcode":200,"data":{}}""".also { registered = true }
                else -> null
            }
        })
        val form = Robolectric.buildActivity(RegisteredDistributionActivity::class.java).setup().get()
        TestServer.waitUntil { form.view(R.id.cLAll).hasOnClickListeners() } // the answer sets the taps
        // Opens the Alipay entry fields; etName takes the account name and etPhone takes the
        // Alipay account, not a phone number.
        form.view(R.id.cLAll).performClick()
        form.findViewById<EditText>(R.id.etName).setText("Li")
        form.findViewById<EditText>(R.id.etPhone).setText("li@pay")
        form.view(R.id.mTvSure).performClick()
        // The confirm button of the dialog that mTvSure raised sends applyInfo with the two typed
        // values checked below.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_xiazai).performClick()
        val home = nextStarted()!!
        assertEquals(RealizationActivity::class.java.name, home.component?.className)
        assertTrue(home.hasExtra("isFirst"))
        val sent = server.sent("Card/Customers/applyInfo")
        assertTrue(sent, sent.contains("\"CashName\":\"Li\"") && sent.contains("\"CashAccount\":\"li@pay\""))

        // Starts the earnings home from the same intent the form launched, so its isFirst extra
        // reaches it.
        val earnings = Robolectric.buildActivity(RealizationActivity::class.java, home).setup().get()
        // tv_code shows the Source AB12 from the home answer, and tv_yz shows its Balance 8.00.
        TestServer.waitUntil { earnings.findViewById<TextView>(R.id.tv_code).text == "AB12" }
        assertEquals("8.00", earnings.findViewById<TextView>(R.id.tv_yz).text)
    }

    /** A material (route 42) opens with its text and its pictures as full pages, poster first. */
    @Test
    fun materialOpens() {
        // ImageUrl plus the one entry in Photos make the two pages asserted below, with the poster
        // first.
        val server = TestServer(mapOf("Consult/Users/shareMaterial" to
            """{"errcode":200,"data":{"Remark":"新年海报","ImageUrl":"http://a/p.png","Photos":["http://a/q.png"]}}"""))
        val page = Robolectric.buildActivity(MaterialDetailsActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "9" })).setup().get()
        TestServer.waitUntil { page.findViewById<TextView>(R.id.mTvContent).text == "新年海报" }
        val pager = page.findViewById<ViewPager2>(R.id.view_pager)
        // A 1080 by 1080 measure and layout makes the pager bind a page, so its image's height can
        // be read; a full page is 1080 tall.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1080)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1080, pager.findViewById<View>(R.id.mIvImage).height)
        // The aValue 9 given in the intent goes out as the id query parameter.
        assertEquals("9", server.request("Consult/Users/shareMaterial")!!.requestUrl!!.queryParameter("id"))
    }
}
