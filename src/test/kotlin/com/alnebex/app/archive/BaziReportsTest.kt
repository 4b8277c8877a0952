package com.alnebex.app.archive

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.chart.Steps.tap
import com.alnebex.app.consult.toasts
import com.alnebex.app.dialog.InputNameDialog
import com.alnebex.app.dialog.PayDialogBaogao
import com.alnebex.app.dialog.pp.PPInputAndChooseHistoryDialog
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ui.baogao.NameAnalysisFragment
import com.alnebex.app.ui.baogao.zhu.LifeAnalyzingFragment
import com.alnebex.app.ui.baogao.zhu.NewFateHomeFragment
import com.alnebex.app.ui.baogao.zhu.NewFateHomeFragment2
import com.alnebex.app.ui.activity.LoginByAccountPasswordActivity
import com.alnebex.app.util.MyTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class BaziReportsTest {
    private val detail = """"detail":{"Birthday":"1990-05-01 08:30","Sex":1,"PLID":"9",
        "NianGan":"庚","NianZhi":"午","YueGan":"庚","YueZhi":"辰","RiGan":"丁","RiZhi":"未","ShiGan":"甲","ShiZhi":"辰","nongLiDate":"四月初七"}"""

    /** The report list of the chart with one report of that id, as the report list answers it. */
    private fun reportList(id: String) = """{"errcode":200,"data":{"bannerData":[],$detail,
        "reportName":[{"id":"$id","name":"报告","type_name":"报告","is_buy":"0","is_free":"0"}]}}"""

    /** The life-analysis page of the chart, as the chart shell (PlateShellFragment) makes it. */
    private fun lifePage(): ShellHost {
        val shell = Robolectric.buildActivity(ShellHost::class.java).setup().get()
        val chart = PlatePostBean().apply { gl_birthday = "1990-05-01 08:30"; usex = 1; plid = "9" }
        shell.supportFragmentManager.beginTransaction()
            .add(R.id.frame_layout, LifeAnalyzingFragment.newInstance(chart)).commitNow()
        TestServer.waitUntil { shell.findViewById<TextView>(R.id.btnSureButton)?.text == "解锁当前报告" }
        return shell
    }

    private fun host(fragment: Fragment) = Robolectric.buildActivity(ShellHost::class.java).setup().get().also {
        it.supportFragmentManager.beginTransaction().add(R.id.frame_layout, fragment).commitNow()
    }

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
            "Consult/Baogao/reportList" to reportList("LN"),
            "Consult/Baogao/createOrder" to """{"errcode":200,"data":{"orderID":"B1","type":"LN","Amount":"6.6","Balance":"0","btnName":"立即支付","retrench":""}}"""))
        val shell = lifePage()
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

    /**
     * The compatibility report: "add a partner" opens the person picker, the person typed in
     * becomes the second chart, and the page's unlock button asks for the report of the two and,
     * as it is not bought, orders it and opens the pay dialog with its price.
     */
    @Test
    fun partnerPickedForTheCompatibilityReportIsOrdered() {
        val server = TestServer(mapOf(
            "Consult/Baogao/reportList" to reportList("HP"),
            "Consult/Baogao/orderDetail" to """{"errcode":200,"data":{"is_buy":"0"}}""",
            "Consult/Baogao/createOrder" to """{"errcode":200,"data":{"orderID":"H1","type":"HP","Amount":"19.9","Balance":"0","btnName":"立即支付","retrench":""}}"""))
        G_TOKEN = "token"
        val shell = lifePage()
        tap(shell.findViewById(R.id.llAddSecond))
        val picker = ShadowDialog.getShownDialogs().filterIsInstance<PPInputAndChooseHistoryDialog>().distinct().single()
        picker.nsBean = MyTimeUtils.getTimeByDate(SimpleDateFormat("yyyy-MM-dd HH:mm").parse("1992-03-04 10:20")!!)
        tap(picker.findViewById(R.id.mLlStartSure))
        assertTrue(!picker.isShowing)

        tap(shell.findViewById(R.id.llSureButton))
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialogBaogao }
        val asked = server.request("Consult/Baogao/orderDetail")!!.requestUrl!!
        assertEquals("HP", asked.queryParameter("type"))
        assertEquals("1992-03-04 10:20", asked.queryParameter("birthtime2"))
        assertEquals("1992-03-04 10:20", server.request("Consult/Baogao/createOrder")!!.requestUrl!!.queryParameter("birthtime2"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * The name report's failed requests: a lost login logs the user out through the life-analysis
     * page (the login screen opens), an account put out closes the report's screen, and any other
     * failure is told once.
     */
    @Test
    fun nameReportFailuresLogOutCloseOrAreTold() {
        TestServer(mapOf("Consult/Baogao/reportList" to reportList("XM"),
            "Consult/Baogao/sampleDetail" to """{"errcode":40001,"errmsg":"请重新登录"}"""))
        G_TOKEN = "token"
        val shell = lifePage()
        var started: String? = null
        TestServer.waitUntil { started = started ?: shadowOf(shell.application).nextStartedActivity?.component?.className; started != null }
        assertEquals(LoginByAccountPasswordActivity::class.java.name, started)
        assertEquals("", G_TOKEN)

        val name = ReportName().apply { id = "XM"; is_buy = "0" }
        TestServer(mapOf("Consult/Baogao/sampleDetail" to """{"errcode":44001,"errmsg":"账号已在别处登录"}"""))
        val putOut = host(NameAnalysisFragment().apply { setBaseData(name) })
        TestServer.waitUntil { putOut.isFinishing }
        assertTrue(putOut.isFinishing)

        TestServer(mapOf("Consult/Baogao/sampleDetail" to """{"errcode":500,"errmsg":"服务忙"}"""))
        host(NameAnalysisFragment().apply { setBaseData(name) })
        TestServer.waitUntil { "服务忙" in toasts() }
        assertEquals(1, toasts().count { it == "服务忙" })
    }

    /**
     * The report home (NewFateHomeFragment2, which nothing in the app creates) adds the report of
     * its menu as its own page; its unlock button asks the name report for a name, and the report
     * of that name, once shown, sets the home's button text.
     */
    @Test
    fun reportInTheReportHomeTellsTheHomeItsUnlock() {
        val column = """{"day":"丁","land":"未","dayColour":"#FF0000","landColour":"#00AA00"}"""
        val banner = """{"bigTitle":"财富","bigColor":"#000000","bg_img":"","title":"看看","color":"#333333","type":"XM","isJump":"0","url":""}"""
        val server = TestServer(mapOf(
            "Consult/Baogao/getBaseYunShi" to """{"errcode":200,"data":{"needJump":"0","showLine":0,"horn":"","userKind":[],"bannerLong":[],
                "head":{"name":"我","plid":"9","headImgUrl":"","wealthMsg":"","birthdayData":{"gongLiDate":"1990-05-01 08:30","nongLiDate":"四月初七",
                "sexStr":"(男)","sexColour":"#3366FF","situationArr":{"yearCloumn":$column,"monthCloumn":$column,"dayCloumn":$column,"hourCloumn":$column}}},
                "menu":[{"id":"XM","full_name":"姓名","type_name":"姓名","is_buy":"0","is_free":"0"}],"bannerData":[$banner,$banner]}}""",
            "Consult/Baogao/orderDetail" to """{"errcode":200,"data":{"is_buy":"1","is_sample":"0"}}"""))
        G_UID = "u1"
        val home = NewFateHomeFragment2()
        val shell = host(home)
        val button = shell.findViewById<TextView>(R.id.btnSureButton)
        TestServer.waitUntil { button.text == "解锁当前报告" }
        assertEquals(R.id.main_FragmentContainer, home.childFragmentManager.fragments.filterIsInstance<NameAnalysisFragment>().single().id)

        tap(shell.findViewById(R.id.llSureButton))
        val names = ShadowDialog.getLatestDialog()
        names.findViewById<EditText>(R.id.editXing).setText("张")
        names.findViewById<EditText>(R.id.editMing).setText("三")
        tap(names.findViewById(R.id.llSure))
        TestServer.waitUntil { button.text == "解锁其他姓名报告" }
        assertEquals("解锁其他姓名报告", button.text.toString())
        assertEquals("张", server.request("Consult/Baogao/orderDetail")!!.requestUrl!!.queryParameter("surname"))
    }

    /**
     * The other report home (NewFateHomeFragment, which nothing in the app creates) also shows the
     * report of its menu as a page, and its unlock button asks that name report for a name.
     */
    @Test
    fun unlockInTheOtherReportHomeAsksForTheName() {
        val column = """{"title":"年柱","god":"","day":"丁","land":"未","godColour":"#000000","dayColour":"#FF0000","dayBgColour":"#FFFFFF",
            "landColour":"#00AA00","landBgColour":"#FFFFFF","cangGan":[],"canGanGod":[],"cangGanColour":[]}"""
        TestServer(mapOf("Consult/Baogao/getBaseYunShi" to """{"errcode":200,"data":{"needJump":"0","showLine":0,"horn":"","userKind":[],"bannerLong":[],"bannerData":[],
            "head":{"name":"我","plid":"9","headImgUrl":"","wealthMsg":"","birthdayData":{"gongLiDate":"1990-05-01 08:30","nongLiDate":"四月初七",
            "sexStr":"(男)","sexColour":"#3366FF","situationArr":{"yearCloumn":$column,"monthCloumn":$column,"dayCloumn":$column,"hourCloumn":$column}}},
            "menu":[{"id":"XM","full_name":"姓名","type_name":"姓名","is_buy":"0","is_free":"0"}]}}"""))
        G_UID = "u1"
        val home = NewFateHomeFragment()
        val shell = host(home)
        TestServer.waitUntil { home.childFragmentManager.fragments.any { it is NameAnalysisFragment } }
        tap(shell.findViewById(R.id.llSureButton))
        assertTrue(ShadowDialog.getLatestDialog() is InputNameDialog)
    }
}

/** A bare screen of the app's kind (the pages need a BaseActivity), with the shell's container. */
class ShellHost : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_text_fragment
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
