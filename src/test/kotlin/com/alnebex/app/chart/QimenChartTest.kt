/*
 * Follows the 奇门 panel in 阳盘 mode into NewMagicPlateActivity under Robolectric, with a TestServer
 * that returns one fixed chart for every Qimen request. The test checks the query of the first
 * cast and a few views filled from the reply. It then checks the query of the cast triggered from
 * the next-chart popup, found by counting requests and taking the last.
 */
package com.alnebex.app.chart

import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.chart.Steps.home
import com.alnebex.app.chart.Steps.pick
import com.alnebex.app.chart.Steps.started
import com.alnebex.app.chart.Steps.tap
import com.alnebex.app.ui.activity.NewMagicPlateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QimenChartTest {
    /**
     * Home panel 奇门, 阳盘, 起盘 time 2024-02-10 23:30, a question: the Qimen screen sends them and
     * shows the chart; 下一局 casts the chart of the next double hour, 2024-02-11 01:30.
     */
    @Test
    fun yangChartForChosenMomentAndNextHour() {
        // djumode 拆补 is shown in mTvDJ2 with 定局 appended, and glstr fills mTvQmTime.
        val server = TestServer(mapOf("Paipan/Qimen/index" to """{"errcode":200,"data":{"sex":"1","glstr":"2024年02月10日 23:30",
            "nlstr":"甲辰年正月初一 子时","djumode":"拆补","dunju":"阳遁九局","ygz":"甲辰","mgz":"丙寅","dgz":"丙子","hgz":"戊子",
            "jqstr":[["立春","2024-02-04 16:27"],["雨水","2024-02-19 12:13"]],"nayin":["覆灯火","炉中火","涧下水","霹雳火"]}}"""))
        val home = home()
        tap(home, R.id.mLlPan3)
        tap(home, R.id.mLlYangPan)
        tap(home, R.id.mLlQPTime)
        pick(2024, 2, 10, 23, 30)
        home.requireView().findViewById<EditText>(R.id.mEtQuestion).setText("出行")
        tap(home, R.id.mLlStartSure)
        val next = started()!!
        assertEquals(NewMagicPlateActivity::class.java.name, next.component?.className)

        val chart = Robolectric.buildActivity(NewMagicPlateActivity::class.java, next).setup().get()
        TestServer.waitUntil { chart.findViewById<TextView>(R.id.mTvQmTime).text.isNotEmpty() }
        val url = server.request("Paipan/Qimen/index")!!.requestUrl!!
        assertEquals("2024-02-10 23:30", url.queryParameter("gl_birthday"))
        // panmode 1 is the 阳盘 choice tapped on the home panel.
        assertEquals("1", url.queryParameter("panmode"))
        assertEquals("出行", url.queryParameter("question"))
        assertEquals("2024年02月10日 23:30", chart.findViewById<TextView>(R.id.mTvQmTime).text.toString())
        assertEquals("拆补定局", chart.findViewById<TextView>(R.id.mTvDJ2).text.toString())

        tap(chart.findViewById(R.id.mTvChangeGong))
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.mTvNextGong))
        // The reply is the same for both casts, so only the second request's query tells them
        // apart.
        TestServer.waitUntil { server.requests.count { it.path!!.contains("Qimen/index") } == 2 }
        val shifted = server.requests.last { it.path!!.contains("Qimen/index") }.requestUrl!!
        // One double hour is two hours: 2024-02-10 23:30 plus two hours crosses midnight to
        // 2024-02-11 01:30.
        assertEquals("2024-02-11 01:30", shifted.queryParameter("gl_birthday"))
        Steps.menuOpensOnFirstTap(chart)
    }
}
