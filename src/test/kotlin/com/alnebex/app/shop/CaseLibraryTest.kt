/*
 * Tests the case list and case detail screens against a server whose answers are computed per
 * request. The list answer depends on the page asked, and the detail answer depends on whether the
 * open-order request has arrived, so the cover changes once the user pays. Pulls are made as real
 * touch sequences on the refresh layout, with looper time advanced between moves. The detail
 * screen is built from the intent the list started.
 */
package com.alnebex.app.shop

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.CaseDetailsActivity
import com.alnebex.app.ui.xuexi.AnLiListsActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CaseLibraryTest {
    /**
     * The case list (route 60) pages as a user pulls it: a pull down asks page 1 again, each drag up the next
     * page until the last. A paid case from it shows its title under a cover; paying its credits lifts the cover.
     */
    @Test
    fun unlockACaseWithCredits() {
        // Set when orderOpen is answered, and from then on newsInfo reports IsFree 1.
        var paid = false
        lateinit var server: TestServer
        // The latest jiePanCase request is the one being answered, so its p picks the page
        // returned. server is assigned before any request can arrive.
        val askedPage = { server.requests.last { it.path!!.contains("jiePanCase") }.requestUrl!!.queryParameter("p")!!.toInt() }
        // Page p lists cases 2p-1 and 2p, so page 1 gives 1 and 2, and page 3 gives 5 and 6.
        val casesOf = { p: Int -> (2 * p - 1..2 * p).joinToString(",") { """{"NID":"$it","Summary":"Case $it","NeedCredit":"10"}""" } }
        val info = { """{"errcode":200,"data":{"info":{"NID":"6","Title":"Case","IsFree":"${if (paid) 1 else 0}"}}}""" }
        // Overriding get builds each answer when its request arrives, and paths not listed get
        // null. The list answer claims three pages and six cases in all.
        server = TestServer(object : HashMap<String, String>() {
            override fun get(key: String): String? = when (key) {
                "Course/Newsinfo/jiePanCase" -> """{"errcode":200,"data":{"pages":3,"count":6,"list":[${casesOf(askedPage())}]}}"""
                "Course/News/newsInfo" -> info()
                "Course/News/orderCreate" -> """{"errcode":200,"data":{"NID":"6","PayWay":"1","Credit":"50","NeedCredit":"10"}}"""
                "Course/News/orderOpen" -> """{"errcode":200,"data":{}}""".also { paid = true }
                else -> null
            }
        })
        // The p of every list request, in the order sent.
        val asked = { server.requests.filter { it.path!!.contains("jiePanCase") }.map { it.requestUrl!!.queryParameter("p") } }
        val list = Robolectric.buildActivity(AnLiListsActivity::class.java).setup().get()
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitUntil { rows.withText("Case 2") != null }
        // A 1500 px pull down refreshes and asks for page 1 again.
        refresh.drag(1500f)
        TestServer.waitUntil { asked().size == 2 }
        // Each drag up loads the next page, first 2 and then 3.
        refresh.drag(-1500f)
        TestServer.waitUntil { asked().size == 3 }
        refresh.drag(-1500f)
        TestServer.waitUntil { asked().size == 4 }
        assertEquals(listOf("1", "1", "2", "3"), asked())
        // Row index 5 is the sixth row, "Case 6", from page 3.
        rows.tapItem(5)
        assertNotNull(rows.withText("Case 6"))
        val open = nextStarted()!!

        val case = Robolectric.buildActivity(CaseDetailsActivity::class.java, open).setup().get()
        TestServer.waitUntil { case.findViewById<TextView>(R.id.mTvTitle).text == "Case" }
        // The detail request for the tapped case carries its id, 6.
        assertTrue(server.sent("Course/News/newsInfo").contains("6"))
        assertEquals(View.VISIBLE, case.view(R.id.mOverlay).visibility)
        case.view(R.id.mTvStartRead).performClick()
        // Starting to read creates the order, NeedCredit 10 fills the pay panel, and Credit 50 is
        // shown as "50铢".
        TestServer.waitUntil { case.findViewById<TextView>(R.id.mTvNeedPay).text == "10" }
        assertEquals(View.VISIBLE, case.view(R.id.mFlPayDialog).visibility)
        assertEquals("50铢", case.findViewById<TextView>(R.id.mTvLeftMoney).text)
        // Submitting sends orderOpen, which sets paid, so the next newsInfo answer lifts the
        // cover.
        case.view(R.id.mTvSubmit4).performClick()
        TestServer.waitUntil { case.view(R.id.mOverlay).visibility == View.GONE }
        assertEquals(View.GONE, case.view(R.id.mFlPayDialog).visibility)
        assertTrue(server.sent("Course/News/orderOpen").contains("\"nid\":\"6\""))
    }

    /** A free case (the order answer's pay way "0") opens for reading: the cover lifts and no pay panel shows. */
    @Test
    fun freeCaseOpensWithoutPayPanel() {
        // orderCreate answers PayWay "0", so starting to read lifts the cover with no payment.
        TestServer(mapOf(
            "Course/News/newsInfo" to """{"errcode":200,"data":{"info":{"NID":"6","Title":"Case","IsFree":"0"}}}""",
            "Course/News/orderCreate" to """{"errcode":200,"data":{"NID":"6","PayWay":"0"}}"""))
        val open = Intent().putExtra("data", TransBean().apply { aValue = "6" })
        val case = Robolectric.buildActivity(CaseDetailsActivity::class.java, open).setup().get()
        TestServer.waitUntil { case.findViewById<TextView>(R.id.mTvTitle).text == "Case" }
        assertEquals(View.VISIBLE, case.view(R.id.mOverlay).visibility)
        // The layout shows the pay panel from the start (it sets no visibility); the user closes it first.
        case.view(R.id.mIvClose4).performClick()
        case.view(R.id.mTvStartRead).performClick()
        TestServer.waitUntil { case.view(R.id.mOverlay).visibility == View.GONE }
        assertEquals(View.GONE, case.view(R.id.mFlPayDialog).visibility)
    }

    /** A finger on the layout moves dy (down if positive) and lets go; its animations then run to their end. */
    private fun SmartRefreshLayout.drag(dy: Float) {
        // The drag is spread over 30 moves, 16 ms of looper time apart. For example, a dy of 1500
        // moves 50 px per step.
        val looper = shadowOf(Looper.getMainLooper())
        val down = SystemClock.uptimeMillis()
        val x = width / 2f
        val y = height / 2f
        // Every event shares the down time and is recycled right after dispatch.
        fun send(action: Int, to: Float) =
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, to, 0).also { dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, y)
        for (step in 1..30) {
            looper.idleFor(Duration.ofMillis(16))
            send(MotionEvent.ACTION_MOVE, y + dy * step / 30)
        }
        send(MotionEvent.ACTION_UP, y + dy)
        // Two further seconds let the release animations finish and the resulting request go out.
        looper.idleFor(Duration.ofSeconds(2))
    }
}
