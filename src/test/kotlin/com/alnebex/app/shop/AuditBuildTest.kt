/*
 * Tests the reduced audit shell, AuditMainActivity, whose tabs are fragments found by tag, with
 * "0" for home. The signed-in state comes from G_TOKEN, set before each launch, and IS_FIRST_OPEN
 * is cleared in the signed-in tests. Screens are chained by hand: each test reads the intent the
 * last screen started, checks its target class and builds that activity from it. Results travel
 * back through receiveResult. Server answers are fixed JSON per path, and the assertions read both
 * the shown texts and the query parameters the server logged.
 */
package com.alnebex.app.shop

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.consult.toasts
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.IS_FIRST_OPEN
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.LoginRegisterActivity
import com.alnebex.app.ui.audit.AuditAddHpMsgActivity
import com.alnebex.app.ui.audit.AuditHePanDetailActivity
import com.alnebex.app.ui.audit.AuditHomeFragment
import com.alnebex.app.ui.audit.AuditMainActivity
import com.alnebex.app.ui.audit.AuditStartHpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AuditBuildTest {
    /** Signed out, the reduced shell shows its home tab; a guarded tab asks for login instead of opening. */
    @Test
    fun guardedTabAsksForLogin() {
        // An empty token makes this a signed-out launch.
        G_TOKEN = ""
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        TestServer.waitUntil { main.supportFragmentManager.findFragmentByTag("0") != null }
        main.view(R.id.button4).performClick()
        // The guarded tab starts the login screen instead of switching.
        assertEquals(LoginRegisterActivity::class.java.name, nextStarted()?.component?.className)
        // The tab's fragment, tag "4", is never added.
        assertNull(main.supportFragmentManager.findFragmentByTag("4"))
    }

    /** Signed in, home shows the hour's pillars from the server; a picked birth time starts a four-pillar chart. */
    @Test
    fun homeQuickInputStartsAChart() {
        // getSizhu's eight characters fill the hour's pillar views in order.
        TestServer(mapOf(
            "Consult/Index/home" to """{"errcode":200,"data":{}}""",
            "Paipan/Bazi/getSizhu" to """{"errcode":200,"data":{"nlMonthDay":"冬月十六",
                "situationWordData":["甲","子","乙","丑","丙","寅","丁","卯"]}}"""))
        G_TOKEN = "t1"
        IS_FIRST_OPEN = false
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        TestServer.waitUntil { main.supportFragmentManager.findFragmentByTag("0")?.view != null }
        val home = main.supportFragmentManager.findFragmentByTag("0") as AuditHomeFragment
        val root = home.requireView()
        // tv_bz_h_1 gets the first character, "甲", and tv_bz_h_4 gets the fourth, "丑".
        TestServer.waitUntil { root.findViewById<TextView>(R.id.tv_bz_h_1).text == "甲" }
        assertEquals("丑", root.findViewById<TextView>(R.id.tv_bz_h_4).text)
        root.findViewById<EditText>(R.id.mEtName).setText("Wang")
        root.findViewById<android.view.View>(R.id.mLlBirthLayout).performClick()
        // Calendar months count from zero, so month 4 is May, and the picker is set to 1990-05-01
        // 08:30 directly.
        home.pvTime!!.setDate(Calendar.getInstance().apply { set(1990, 4, 1, 8, 30) })
        // The picker's confirm button, found by its text in the latest dialog, commits the date to
        // the form.
        ShadowDialog.getLatestDialog().window!!.decorView.withText("确定")!!.performClick()
        root.findViewById<android.view.View>(R.id.mLlStartSure).performClick()
        val chart = nextStarted()!!
        assertEquals(EightChatDoublePlateActivity::class.java.name, chart.component?.className)
        // The chart screen receives a PlatePostBean under "data", holding the typed name and a
        // gl_birthday of "yyyy-MM-dd HH:mm".
        val bean = chart.getSerializableExtra("data") as PlatePostBean
        assertEquals("Wang" to "1990-05-01 08:30", bean.name to bean.gl_birthday)
    }

    /**
     * Home's chart-matching button: each of two people is picked from the records on the input screen, both go
     * to the server, and the match result it answers is shown.
     */
    @Test
    fun chartMatchingShowsTheServersResultForTwoPeople() {
        val server = TestServer(mapOf(
            "Consult/Index/home" to """{"errcode":200,"data":{}}""",
            "Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"count":2,"list":[
                {"PLID":"1","TrueName":"王一","Sex":"1","Birthday":"1990-05-01 08:30"},
                {"PLID":"2","TrueName":"李二","Sex":"2","Birthday":"1992-03-04 10:00"}]}}""",
            "Paipan/Hepan/getHePan" to """{"errcode":200,"data":{"name1":"王一","name2":"李二","xing1":"王","xing2":"李",
                "tagList":["天合地合"],"xingxiu":{"name":"安坏","range":"中距离","otherName":"友衰",
                "content":[{"title":"感情","detail":"相互扶持"}]}}}"""))
        G_TOKEN = "t1"
        IS_FIRST_OPEN = false
        val main = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()
        TestServer.waitUntil { main.supportFragmentManager.findFragmentByTag("0")?.view != null }
        // mLlHePlate on home starts the two-person input screen.
        main.supportFragmentManager.findFragmentByTag("0")!!.requireView().findViewById<View>(R.id.mLlHePlate).performClick()
        val startIntent = nextStarted()!!
        assertEquals(AuditStartHpActivity::class.java.name, startIntent.component?.className)
        val start = Robolectric.buildActivity(AuditStartHpActivity::class.java, startIntent).setup().get()
        // llAdd picks the first record (王一) and llAddDangAn picks the second (李二), and each opens
        // AuditAddHpMsgActivity for a result.
        for ((button, row) in listOf(R.id.llAdd to 0, R.id.llAddDangAn to 1)) {
            start.view(button).performClick()
            val request = shadowOf(start).nextStartedActivityForResult
            assertEquals(AuditAddHpMsgActivity::class.java.name, request.intent.component?.className)
            val input = Robolectric.buildActivity(AuditAddHpMsgActivity::class.java, request.intent).setup().get()
            input.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_record).tapItem(row)
            // The tapped record sets the input screen's result code and intent, which are handed
            // back to the start screen as its result.
            shadowOf(start).receiveResult(request.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        }
        start.view(R.id.btnStartHp).performClick()
        val detailIntent = nextStarted()!!
        assertEquals(AuditHePanDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(AuditHePanDetailActivity::class.java, detailIntent).setup().get()
        // tvGX shows xingxiu.name ("安坏") once the match answer is bound.
        TestServer.waitUntil { (detail.view(R.id.tvGX) as TextView).text == "安坏" }
        assertEquals("李二", (detail.view(R.id.tvName2) as TextView).text)
        // The detail of the first content item lands in tvDesc inside llYunShiCounts.
        assertEquals("相互扶持", (detail.view(R.id.llYunShiCounts).findViewById<TextView>(R.id.tvDesc)).text)
        val sent = server.request("Paipan/Hepan/getHePan")!!.requestUrl!!
        // Names and sexes are sent as query parameters, and the records' Sex values "1" and "2"
        // pass through unchanged.
        assertEquals(listOf("王一", "李二", "1", "2"), listOf("name1", "name2", "usex1", "usex2").map { sent.queryParameter(it) })
        // birthtime1 is the first birth time in whole seconds since the epoch. The string is
        // parsed in the default time zone, and dividing its milliseconds by 1000 gives the
        // expected value.
        val expected = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("1990-05-01 08:30")!!.time / 1000
        assertEquals(expected.toString(), sent.queryParameter("birthtime1"))
    }

    /** Loading more past the last page of records says so; the next load asks for that same page again, not one further on. */
    @Test
    fun loadMorePastTheEndAsksForTheSamePageAgain() {
        // The first answer has one record on one page, so the list fills from page 1.
        TestServer(mapOf("Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[
            {"PLID":"1","TrueName":"王一","Sex":"1","Birthday":"1990-05-01 08:30"}]}}"""))
        G_TOKEN = "t1"
        val input = Robolectric.buildActivity(AuditAddHpMsgActivity::class.java).setup().get()
        TestServer.waitUntil { (input.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_record).adapter?.itemCount ?: 0) > 0 }
        // A new server with an empty page answers from here on, and its log holds only the two
        // loads below.
        val server = TestServer(mapOf("Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[]}}"""))
        // load(true) asks for more, which is page 2.
        input.load(true)
        // The empty page raises the no-more-data toast.
        TestServer.waitUntil { "没有更多数据" in toasts() }
        input.load(true)
        TestServer.waitUntil { server.requests.size > 1 }
        // Both loads send p=2, because the empty answer does not move the page on.
        assertEquals(listOf("2", "2"), server.requests.map { it.requestUrl!!.queryParameter("p") })
    }
}
