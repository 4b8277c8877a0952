package com.alnebex.app.account

import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.ui.activity.AttentionListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttentionTest {
    /** My follows and collections open on the terms tab, which lists the terms the server says I keep. */
    @Test
    fun collectedTermsAreListed() {
        val server = TestServer(mapOf("Consult/Users/userCollect" to
            """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"id":"5","Name":"七杀"}]}}"""))
        val page = Robolectric.buildActivity(AttentionListActivity::class.java).setup().get()
        val list = page.findViewById<LinearLayout>(R.id.mLlList)
        TestServer.waitUntil { list.childCount > 0 }
        // The other tabs' pages load beside it, each asking for its own type.
        assertTrue(server.requests.any { it.requestUrl!!.queryParameter("type") == "1" })
        assertEquals("七杀", (list.getChildAt(0) as TextView).text.toString())
    }
}
