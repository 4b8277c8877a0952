package com.alnebex.app.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.CaseDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CaseLibraryTest {
    /** A paid case shows its title under a cover; paying its credits lifts the cover. */
    @Test
    fun unlockACaseWithCredits() {
        var paid = false
        val info = { """{"errcode":200,"data":{"info":{"NID":"5","Title":"Case","IsFree":"${if (paid) 1 else 0}"}}}""" }
        val server = TestServer(object : HashMap<String, String>() {
            override fun get(key: String): String? = when (key) {
                "Course/News/newsInfo" -> info()
                "Course/News/orderCreate" -> """{"errcode":200,"data":{"NID":"5","PayWay":"1","Credit":"50","NeedCredit":"10"}}"""
                "Course/News/orderOpen" -> """{"errcode":200,"data":{}}""".also { paid = true }
                else -> null
            }
        })
        val intent = Intent().putExtra("data", TransBean().apply { aValue = "5" })
        val case = Robolectric.buildActivity(CaseDetailsActivity::class.java, intent).setup().get()
        TestServer.waitUntil { case.findViewById<TextView>(R.id.mTvTitle).text == "Case" }
        assertEquals(View.VISIBLE, case.view(R.id.mOverlay).visibility)
        case.view(R.id.mTvStartRead).performClick()
        TestServer.waitUntil { case.findViewById<TextView>(R.id.mTvNeedPay).text == "10" }
        assertEquals(View.VISIBLE, case.view(R.id.mFlPayDialog).visibility)
        assertEquals("50铢", case.findViewById<TextView>(R.id.mTvLeftMoney).text)
        case.view(R.id.mTvSubmit4).performClick()
        TestServer.waitUntil { case.view(R.id.mOverlay).visibility == View.GONE }
        assertEquals(View.GONE, case.view(R.id.mFlPayDialog).visibility)
        assertTrue(server.sent("Course/News/orderOpen").contains("\"nid\":\"5\""))
    }
}
