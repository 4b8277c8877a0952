package com.alnebex.app.archive

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.dialog.PayDialogBaogao
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ui.baogao.zhu.LifeAnalyzingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BaziReportsTest {
    /**
     * The life-analysis page of a chart, made as the chart shell (PlateShellFragment) makes it from
     * the chart's post bean; nothing in the app creates that shell, and TextFragmentActivity adds
     * the page with no chart (it then stops on the missing "platePostBean"), so a bare screen hosts
     * it here. It loads the chart's report menu, shows the pillars and, for an unbought annual
     * report, orders it for that chart and opens the report pay dialog.
     */
    @Test
    fun unboughtReportIsOrderedForTheChart() {
        val server = TestServer(mapOf(
            "Consult/Baogao/reportList" to """{"errcode":200,"data":{"bannerData":[],"detail":{"Birthday":"1990-05-01 08:30","Sex":1,"PLID":"9",
                "NianGan":"庚","NianZhi":"午","YueGan":"庚","YueZhi":"辰","RiGan":"丁","RiZhi":"未","ShiGan":"甲","ShiZhi":"辰","nongLiDate":"四月初七"},
                "reportName":[{"id":"LN","name":"流年运势","type_name":"流年","is_buy":"0","is_free":"0"}]}}""",
            "Consult/Baogao/createOrder" to """{"errcode":200,"data":{"orderID":"B1","type":"LN","Amount":"6.6","Balance":"0","btnName":"立即支付","retrench":""}}"""))
        val shell = Robolectric.buildActivity(ShellHost::class.java).setup().get()
        val chart = PlatePostBean().apply { gl_birthday = "1990-05-01 08:30"; usex = 1; plid = "9" }
        shell.supportFragmentManager.beginTransaction()
            .add(R.id.frame_layout, LifeAnalyzingFragment.newInstance(chart)).commitNow()
        TestServer.waitUntil { shell.findViewById<TextView>(R.id.btnSureButton)?.text == "解锁当前报告" }
        assertEquals("丁", shell.findViewById<TextView>(R.id.tvD3).text.toString())
        assertEquals("(男)", shell.findViewById<TextView>(R.id.tvxingbie).text.toString())

        shell.findViewById<View>(R.id.llSureButton).performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialogBaogao }
        assertEquals("1990-05-01 08:30", server.request("Consult/Baogao/reportList")!!.requestUrl!!.queryParameter("gl_birthday"))
        val order = server.request("Consult/Baogao/createOrder")!!.requestUrl!!
        assertEquals("LN", order.queryParameter("type"))
        assertEquals("9", order.queryParameter("plid"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}

/** A bare screen of the app's kind (the page needs a BaseActivity), with the shell's container. */
class ShellHost : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_text_fragment
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
