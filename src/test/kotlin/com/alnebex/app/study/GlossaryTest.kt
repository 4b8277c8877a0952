package com.alnebex.app.study

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.ResellerBalanceListActivity
import com.alnebex.app.ui.activity.TermDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlossaryTest {
    /**
     * Job 41: a term's details; downloading its picture creates an order payable in credit; with
     * too little credit the pay layer sends the user to top up instead of downloading.
     */
    @Test
    fun termPictureNeedsCredit() {
        val server = TestServer(mapOf(
            "Course/Tags/tagInfo" to """{"errcode":200,"data":{"info":{"Name":"天乙贵人","TermName":"八字","TermID":"3","CollectNum":"5"}}}""",
            "Course/Tags/orderCreate" to """{"errcode":200,"data":{"PayWay":"1","Credit":"10","NeedCredit":"30"}}"""))
        val term = Robolectric.buildActivity(TermDetailsActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "15" })).setup().get()
        TestServer.waitUntil { term.text("天乙贵人") != null }
        term.findViewById<View>(R.id.mLlPic).performClick()
        TestServer.waitUntil { term.text("10铢") != null }
        assertEquals(View.VISIBLE, term.findViewById<View>(R.id.mFlPayDialog).visibility)
        assertTrue(server.request("Course/Tags/orderCreate")!!.body.readUtf8().contains("\"tid\":\"15\""))
        val submit = term.findViewById<TextView>(R.id.mTvSubmit4)
        assertEquals("获取易铢", submit.text.toString())
        submit.performClick()
        assertEquals(ResellerBalanceListActivity::class.java.name, term.started()?.component?.className)
        assertEquals(null, server.request("Course/Tags/tagDownload"))
    }
}
