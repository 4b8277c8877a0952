/*
 * Runs the 六壬 panel and its two plate activities under Robolectric against a TestServer whose
 * replies are keyed by request path. The first test follows a chart from the home panel through
 * its time query, the shift to the next chart and the linked-person lookup. The second builds
 * LRenPlateActivity straight from a saved PlatePostBean and checks the body it posts. Requests are
 * read back from server.requests, so repeated casts are told apart by counting them and taking the
 * last.
 */
package com.alnebex.app.chart

import android.content.Intent
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.chart.Steps.home
import com.alnebex.app.chart.Steps.pick
import com.alnebex.app.chart.Steps.started
import com.alnebex.app.chart.Steps.tap
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ui.activity.LRenPlateActivity
import com.alnebex.app.ui.activity.NewSexRenPlateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiurenChartTest {
    /**
     * Home panel 六壬, 起盘 time 2024-02-10 23:30: the Liuren screen sends the moment and shows the
     * four pillars that come back; 下一课 casts the chart of the next day, 2024-02-11 23:30.
     */
    @Test
    fun chartForChosenMomentAndNextDay() {
        // tgid g1 in the reply is the value the later userList request must carry.
        val server = TestServer(mapOf("Paipan/Liuren/index" to """{"errcode":200,"data":{"glstr":"2024年02月10日 23:30",
            "ygz":"甲辰","mgz":"丙寅","dgz":"丙子","hgz":"戊子","tgid":"g1"}}"""))
        val home = home()
        tap(home, R.id.mLlPan6)
        tap(home, R.id.mLlQPTime)
        // The wheels take the values in order, so year, month, day, hour and minute become
        // 2024-02-10 23:30 in gl_birthday.
        pick(2024, 2, 10, 23, 30)
        tap(home, R.id.mLlStartSure)
        val next = started()!!
        assertEquals(NewSexRenPlateActivity::class.java.name, next.component?.className)

        val chart = Robolectric.buildActivity(NewSexRenPlateActivity::class.java, next).setup().get()
        TestServer.waitUntil { chart.findViewById<TextView>(R.id.mTvDay2).text.isNotEmpty() }
        val url = server.request("Paipan/Liuren/index")!!.requestUrl!!
        assertEquals("2024-02-10 23:30", url.queryParameter("gl_birthday"))
        assertEquals("丙子", chart.findViewById<TextView>(R.id.mTvDay1).text.toString() + chart.findViewById<TextView>(R.id.mTvDay2).text)
        assertEquals("2024年02月10日 23:30", chart.findViewById<TextView>(R.id.mTvGLContent).text.toString())

        tap(chart.findViewById(R.id.mTvChangeGong))
        // The tap above opens a popup window, reached through the application shadow's latest
        // popup, and its mTvNextGong entry starts the next cast.
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.mTvNextGong))
        // Waits for a second Liuren request; the last one must be one day later, so 2024-02-10
        // 23:30 becomes 2024-02-11 23:30.
        TestServer.waitUntil { server.requests.count { it.path!!.contains("Liuren/index") } == 2 }
        assertEquals("2024-02-11 23:30", server.requests.last { it.path!!.contains("Liuren/index") }.requestUrl!!.queryParameter("gl_birthday"))
        Steps.menuOpensOnFirstTap(chart)
        // 关联人: the person list is asked for by the chart's tgid.
        tap(chart.findViewById(R.id.mLlGlUser))
        TestServer.waitUntil { server.request("Paipan/Bazi/userList") != null }
        assertEquals("g1", server.request("Paipan/Bazi/userList")!!.requestUrl!!.queryParameter("tgid"))
    }

    /** A saved Liuren chart reopened (fromHome 1) on the Liuren plate screen is cast again from its stored parameters. */
    @Test
    fun reopenedChartSendsItsStoredParameters() {
        val server = TestServer(mapOf("Paipan/Liuren/index" to """{"errcode":200,"data":{"glstr":"2024年02月10日 23:30"}}"""))
        // fromHome 1 together with a stored canshu map stands for a reopened chart, and no home
        // panel is involved.
        val bean = PlatePostBean().apply { fromHome = 1; canshu = hashMapOf("gl_birthday" to "2024-02-10 23:30") }
        Robolectric.buildActivity(LRenPlateActivity::class.java, Intent().putExtra("data", bean)).setup()
        TestServer.waitUntil { server.request("Paipan/Liuren/index") != null }
        // The whole body is compared, so any extra field beside canshu fails the check.
        assertEquals("""{"canshu":{"gl_birthday":"2024-02-10 23:30"}}""", server.request("Paipan/Liuren/index")!!.body.readUtf8())
    }
}
