package com.alnebex.app.chart

import android.content.Intent
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.chart.Steps.pick
import com.alnebex.app.chart.Steps.picker
import com.alnebex.app.chart.Steps.tap
import com.alnebex.app.chart.Steps.views
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.InputRecordsActivity
import com.alnebex.app.ui.activity.TimePickClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BaziChartTest {
    /**
     * The Bazi screen, as the home panel starts it for a man born 2000-01-01 12:00, sends the birth
     * data to the chart host and shows the chart that comes back (乾造, the lunar date). A name with
     * "#" goes out whole, and the data after it still arrives.
     */
    @Test
    fun birthDataGoesOutAndChartShows() {
        val server = TestServer(mapOf("Paipan/Bazi/index" to """{"errcode":200,"data":{"name":"张三","sex":"1",
            "nlstr":"一九九九年冬月廿五 午时","ygz":"己卯","mgz":"丙子","dgz":"戊午","hgz":"戊午","personMsg":"戊土日主"}}"""))
        val bean = PlatePostBean().apply {
            fromHome = 0; plateType = 0; name = "张#三"; usex = 1; gl_birthday = "2000-01-01 12:00"
            datetype = 0; save = 0; zty = 0; kindid = 0; plid = ""; ishome = 1
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), EightChatDoublePlateActivity::class.java).putExtra("data", bean)
        val chart = Robolectric.buildActivity(EightChatDoublePlateActivity::class.java, intent).setup().get()
        TestServer.waitUntil { chart.findViewById<TextView>(R.id.mTvKz)?.text?.isNotEmpty() == true }

        val url = server.request("Paipan/Bazi/index")!!.requestUrl!!
        assertEquals("2000-01-01 12:00", url.queryParameter("gl_birthday"))
        assertEquals("张#三", url.queryParameter("name"))
        assertEquals("1", url.queryParameter("usex"))
        assertEquals("1", url.queryParameter("ishome"))
        assertEquals("乾造：", chart.findViewById<TextView>(R.id.mTvKz).text.toString())
        assertEquals("农历：一九九九年冬月廿五 午时", chart.findViewById<TextView>(R.id.mTvBirthN).text.toString())
        assertEquals("戊土日主", chart.findViewById<TextView>(R.id.mTvYsbg).text.toString())
        Steps.menuOpensOnFirstTap(chart)
    }

    /**
     * On the record input screen (a further chart for the Bazi screen), a birth date typed by hand
     * takes a year of the 1900s or 2000s: the year wheels give 1990 and 2024.
     */
    @Test
    fun typedBirthYearReachesThisCentury() {
        TestServer(emptyMap())
        val records = Robolectric.buildActivity(InputRecordsActivity::class.java, Intent().putExtra("data", TransBean())).setup().get()
        TimePickClickListener(records).invoke(records.findViewById(R.id.mLlHwBirthLayout))
        tap(views(picker(), TextView::class.java).first { it.text == "手动输入" })
        val input = ShadowDialog.getLatestDialog()
        tap(input.findViewById(R.id.mCoCheckYear))
        pick(0, 9, 9, 0)
        assertEquals("1990", input.findViewById<TextView>(R.id.mTvCheckYear).text.toString())
        tap(input.findViewById(R.id.mCoCheckYear))
        pick(1, 0, 2, 4)
        assertEquals("2024", input.findViewById<TextView>(R.id.mTvCheckYear).text.toString())
    }
}
