package com.alnebex.app.shop

import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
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
        val server = TestServer(object : HashMap<String, String>() {
            override fun get(key: String): String? = when (key) {
                "Card/Customers/home" -> """{"errcode":200,"data":{"status":${if (registered) 1 else 0},
                    "data":{"img":"","tips":"","Source":"AB12","LevelName":"Gold","Balance":"8.00"}}}"""
                "Card/Customers/applyInfo" -> """{"errcode":200,"data":{}}""".also { registered = true }
                else -> null
            }
        })
        val form = Robolectric.buildActivity(RegisteredDistributionActivity::class.java).setup().get()
        TestServer.waitUntil { server.request("Card/Customers/home") != null }
        form.view(R.id.cLAll).performClick()
        form.findViewById<EditText>(R.id.etName).setText("Li")
        form.findViewById<EditText>(R.id.etPhone).setText("li@pay")
        form.view(R.id.mTvSure).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_xiazai).performClick()
        val home = nextStarted()!!
        assertEquals(RealizationActivity::class.java.name, home.component?.className)
        assertTrue(home.hasExtra("isFirst"))
        val sent = server.sent("Card/Customers/applyInfo")
        assertTrue(sent, sent.contains("\"CashName\":\"Li\"") && sent.contains("\"CashAccount\":\"li@pay\""))

        val earnings = Robolectric.buildActivity(RealizationActivity::class.java, home).setup().get()
        TestServer.waitUntil { earnings.findViewById<TextView>(R.id.tv_code).text == "AB12" }
        assertEquals("8.00", earnings.findViewById<TextView>(R.id.tv_yz).text)
    }
}
