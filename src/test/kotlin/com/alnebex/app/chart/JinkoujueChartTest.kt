/*
 * Drives the home fragment's 金口诀 panel under Robolectric, then builds the chart activity from the
 * intent the panel starts and checks it against a TestServer that answers by request path. The
 * Steps helpers tap, pick and read the next started activity. started() takes that intent off the
 * application's queue, so each start can be checked only once.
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
import com.alnebex.app.ui.activity.NewJKJPlateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JinkoujueChartTest {
    /**
     * Home panel 金口诀, 地分 by 报数: 1000 is out of the range 0-999 and nothing starts; 25 starts the
     * Jinkoujue screen, which sends 地分 mode 2 with the number and shows the chart that comes back.
     */
    @Test
    fun reportedNumberCastsTheChart() {
        val server = TestServer(mapOf("Paipan/Jinkoujue/index" to """{"errcode":200,"data":{"glstr":"2024年02月10日 23:30",
            "ygz":"甲辰","mgz":"丙寅","dgz":"丙子","hgz":"戊子"}}"""))
        val home = home()
        tap(home, R.id.mLlPan7)
        tap(home, R.id.mLlDFStyle)
        // Sets the first wheel of the open 地分 picker to 1, the entry that the request later
        // reports as dfmode 2.
        pick(1)
        val number = home.requireView().findViewById<EditText>(R.id.mEtDFZStyle)
        number.setText("1000")
        tap(home, R.id.mLlStartSure)
        // A null start shows that the range check refused 1000, so the second tap below must
        // produce the only queued start.
        assertNull(started())   // 地分值范围0-999

        number.setText("25")
        tap(home, R.id.mLlStartSure)
        val next = started()!!
        assertEquals(NewJKJPlateActivity::class.java.name, next.component?.className)

        val chart = Robolectric.buildActivity(NewJKJPlateActivity::class.java, next).setup().get()
        TestServer.waitUntil { chart.findViewById<TextView>(R.id.mTvDay2).text.isNotEmpty() }
        val url = server.request("Paipan/Jinkoujue/index")!!.requestUrl!!
        assertEquals("2", url.queryParameter("dfmode"))
        assertEquals("25", url.queryParameter("nums"))
        // The day pillar is split over two views, stem then branch; joined, they must equal dgz 丙子
        // from the stub.
        assertEquals("丙子", chart.findViewById<TextView>(R.id.mTvDay1).text.toString() + chart.findViewById<TextView>(R.id.mTvDay2).text)
        assertEquals("2024年02月10日 23:30", chart.findViewById<TextView>(R.id.mTvGLContent).text.toString())
        Steps.menuOpensOnFirstTap(chart)
    }
}
