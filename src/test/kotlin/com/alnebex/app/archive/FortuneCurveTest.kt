/*
 * Drives the Fortune home screen under Robolectric against a TestServer that answers each API path
 * with a canned JSON body. The tests check both the rendered views and what the screen sent,
 * whether a JSON body or a query string. The fate fixture embeds the column JSON four times as the
 * pillars and the card JSON four times as the lucky items, so one edit to either string changes
 * all of them. The first test reads the curve request body to show that the birthday from the fate
 * reply is reused. The second turns a member into a non-member by text replacement on that same
 * fixture.
 */
package com.alnebex.app.archive

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.ui.tiku.FateHomeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FortuneCurveTest {
    /**
     * One pillar's fields, interpolated into yearCloumn, monthCloumn, dayCloumn and hourCloumn, so
     * all four pillars are identical and the tests never tell them apart.
     */
    private val column = """{"title":"年柱","god":"比肩","day":"庚午","land":"丙子","godColour":"#333333","dayBgColour":"#ffffff",
        "dayColour":"#333333","landBgColour":"#ffffff","landColour":"#333333","cangGan":[],"canGanGod":[],"cangGanColour":[]}"""
    /**
     * One lucky-item card, reused unchanged for colour, number, person and area.
     */
    private val card = """{"bgColor":"#ffffff","content":"红色","contentColour":"#333333","iconUrl":"","title":"幸运色"}"""
    /**
     * The substring "showType":"1" must stay exactly as written because the second test replaces
     * it. gongLiDate is the birthday the curve request is expected to echo as daytime.
     */
    private val fate = """{"errcode":200,"data":{"needJump":0,"headImgUrl":"","showData":{"showLine":"1","showType":"1","showConfirm":"0"},
        "birthdayData":{"gongLiDate":"1990-05-01 08:30","nongLiDate":"庚午年四月初七","sexStr":"乾造","sexColour":"#0000ff",
            "situationArr":{"yearCloumn":$column,"monthCloumn":$column,"dayCloumn":$column,"hourCloumn":$column}},
        "luckData":{"yongshen":"木","yongshencolour":"#008000","root":"木","wuxingscore":{},"wuxingshen":{},"industry":"教育",
            "industrybgcolour":"#ffffff","industrycontentcolour":"#333333","colour":$card,"number":$card,"person":$card,"area":$card}}}"""
    /**
     * A single curve point whose score "86" is the value todayYunshi must show.
     */
    private val line = """{"errcode":200,"data":{"nodes":[{"score":"86","info":"宜守不宜攻","str_show":"今日","ctime":"20260101",
        "fortune":"80","health":"70","mood":"60","work":"90","love":"75"}]}}"""

    /**
     * The Fortune tab (route 81 hosts it): the free fortune gives the birth data, the curve is asked
     * for that birthday as a day fortune (type 1), its first point is shown with its five scores
     * broken down, and the month tab asks for the month fortune (type 2).
     */
    @Test
    fun fortuneCurveShowsTheDayAndSwitchesToTheMonth() {
        // The report stub holds one quintuple entry, so the breakdown list is expected to hold
        // exactly one row, whose count text is that entry's content.
        val server = TestServer(mapOf("Consult/Fate/index" to fate, "Paipan/Alnebex/line" to line,
            "Paipan/Alnebex/report" to """{"errcode":200,"data":{"quintuple":[{"title":"财运","content":"稳中有进"}]}}"""))
        val home = Robolectric.buildActivity(FateHomeActivity::class.java).setup().get()
        val rows = home.findViewById<LinearLayout>(R.id.llYunShiCounts)
        TestServer.waitUntil { rows.childCount == 1 }
        assertEquals("86", home.findViewById<TextView>(R.id.todayYunshi).text.toString())
        assertEquals("稳中有进", rows.getChildAt(0).findViewById<TextView>(R.id.tvCount).text.toString())
        // The fate fixture has no sex field, only sexStr "乾造", so the sex "1" checked below comes
        // from the screen itself.
        val asked = JSONObject(server.request("Paipan/Alnebex/line")!!.body.readUtf8())
        assertEquals("1990-05-01 08:30", asked.getString("daytime"))
        assertEquals("1", asked.getString("type"))
        assertEquals("1", asked.getString("sex"))

        home.findViewById<View>(R.id.yueyun).performClick()
        // This counts calls instead of testing that one exists, because the first day call is
        // already recorded; a second call is the month request.
        TestServer.waitUntil { server.requests.count { it.path!!.contains("Alnebex/line") } == 2 }
        val month = server.requests.last { it.path!!.contains("Alnebex/line") }
        assertEquals("2", JSONObject(month.body.readUtf8()).getString("type"))
    }

    /** Without membership (showType not "1") the other tabs stay closed: a tap asks for the VIP offer instead. */
    @Test
    fun otherTabsAskNonMembersToBuyVip() {
        // If this replace fails to match, showType stays "1" and the tab would open instead of
        // asking for the VIP offer.
        val server = TestServer(mapOf("Consult/Fate/index" to fate.replace("\"showType\":\"1\"", "\"showType\":\"0\""),
            "Paipan/Alnebex/line" to line))
        val home = Robolectric.buildActivity(FateHomeActivity::class.java).setup().get()
        // Waiting for the score ensures the initial day curve has loaded before the tap, so the
        // line count checked below covers that load.
        TestServer.waitUntil { home.findViewById<TextView>(R.id.todayYunshi).text == "86" }
        home.findViewById<View>(R.id.yueyun).performClick()
        TestServer.waitUntil { server.request("Consult/Ordinaryindex/centerMember") != null }
        assertEquals("1", server.request("Consult/Ordinaryindex/centerMember")!!.requestUrl!!.queryParameter("type"))
        // Exactly one line call, the initial day load: the tap on the month tab added none.
        assertEquals(1, server.requests.count { it.path!!.contains("Alnebex/line") })
    }
}
