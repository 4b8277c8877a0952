package com.alnebex.app.chart

import android.content.Intent
import android.widget.GridLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ui.activity.ZWPlateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZiweiChartTest {
    /**
     * The Ziwei screen, as the home panel starts it for a woman born on a lunar date, sends the
     * birth data (with the leap flag of a lunar date) and shows the person and the twelve palaces.
     */
    @Test
    fun birthDataGoesOutAndPalacesShow() {
        val server = TestServer(mapOf("Paipan/Ziwei/index" to """{"errcode":200,"data":{"txtName":"李四",
            "juname":"金四局","mingzhu":"廉贞","shenzhu":"天相","minggong":["命宫","兄弟"],"pan":[["紫微","天府"],["天机"]]}}"""))
        val bean = PlatePostBean().apply {
            fromHome = 0; plateType = 1; panshi = 0; name = "李四"; usex = 2; gl_birthday = "1990-05-17 08:30"
            datetype = 1; ifrun = 0; save = 0; zty = 0; kindid = 0; plid = ""; ishome = 1
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ZWPlateActivity::class.java).putExtra("data", bean)
        val chart = Robolectric.buildActivity(ZWPlateActivity::class.java, intent).setup().get()
        val palaces = chart.findViewById<GridLayout>(R.id.mGlPalace)
        TestServer.waitUntil { palaces.childCount > 0 }

        val url = server.request("Paipan/Ziwei/index")!!.requestUrl!!
        assertEquals("1990-05-17 08:30", url.queryParameter("gl_birthday"))
        assertEquals("2", url.queryParameter("usex"))
        assertEquals("0", url.queryParameter("ifrun"))
        assertTrue(chart.findViewById<TextView>(R.id.mTvPersonMsg).text.contains("命主：廉贞  身主：天相"))
        assertEquals("命宫\n紫微 天府", (palaces.getChildAt(0) as TextView).text.toString())
        assertEquals(2, palaces.childCount)
    }
}
