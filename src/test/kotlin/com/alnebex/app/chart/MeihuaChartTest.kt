/*
 * Runs the 梅花 panel's name mode under Robolectric. The first start is blocked without a given
 * name; then the chart activity built from the started intent sends xing and ming and shows the
 * mode from a TestServer reply.
 */
package com.alnebex.app.chart

import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.chart.Steps.home
import com.alnebex.app.chart.Steps.started
import com.alnebex.app.chart.Steps.tap
import com.alnebex.app.ui.activity.PlumPlateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeihuaChartTest {
    /**
     * Home panel 梅花, 姓名起卦: without the given name nothing starts; with 诸葛 亮 the Meihua screen
     * sends the surname and name and shows the chart that comes back.
     */
    @Test
    fun nameCastsTheChart() {
        val server = TestServer(mapOf("Paipan/Meihua/index" to """{"errcode":200,"data":{"qgmode":"姓名起卦","glstr":"2024年02月10日 23:30"}}"""))
        val home = home()
        tap(home, R.id.mLlPan5)
        // mTvMHSetting6 selects 姓名起卦, which the request reports as ppmode 6.
        tap(home, R.id.mTvMHSetting6)
        home.requireView().findViewById<EditText>(R.id.mEtMHName1).setText("诸葛")
        tap(home, R.id.mLlStartSure)
        // Only the surname is set here, so no activity is queued.
        assertNull(started())   // 请选择输入名

        home.requireView().findViewById<EditText>(R.id.mEtMHName2).setText("亮")
        tap(home, R.id.mLlStartSure)
        val next = started()!!
        assertEquals(PlumPlateActivity::class.java.name, next.component?.className)

        val chart = Robolectric.buildActivity(PlumPlateActivity::class.java, next).setup().get()
        // mTvTime2 filling shows that the reply has been bound.
        TestServer.waitUntil { chart.findViewById<TextView>(R.id.mTvTime2).text.isNotEmpty() }
        val url = server.request("Paipan/Meihua/index")!!.requestUrl!!
        assertEquals("6", url.queryParameter("ppmode"))
        assertEquals("诸葛", url.queryParameter("xing"))
        assertEquals("亮", url.queryParameter("ming"))
        // The label is qgmode from the reply plus a full-width colon.
        assertEquals("姓名起卦：", chart.findViewById<TextView>(R.id.mTvMode).text.toString())
        Steps.menuOpensOnFirstTap(chart)
    }
}
