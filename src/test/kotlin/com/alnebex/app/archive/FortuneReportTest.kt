/*
 * Covers three report and entry screens, each started with a TransBean in the "data" extra and a
 * TestServer stubbing the one endpoint it calls. Assertions read back what each screen sent
 * alongside what it drew: JSON bodies for the report and the save, and a query string for the
 * chart cast. Birthday pickers are driven either by clicking the dialog's 确定 text or through
 * Steps.tap and Steps.pick. clearAllSp runs after every test, since the third test sets the global
 * G_TOKEN.
 */
package com.alnebex.app.archive

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.chart.Steps
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.shop.withText
import com.alnebex.app.ui.activity.FortuneReportActivity
import com.alnebex.app.ui.activity.IndependenceYunShiActivity
import com.alnebex.app.ui.activity.NewYunShiReportActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FortuneReportTest {
    /**
     * The fortune report of a cast Bazi chart, opened as the independent entry opens it (birthday,
     * pillars, sex, chart id): the report is asked for that chart, the free head is shown, and the
     * locked part offers the pay dialog for the report's order.
     */
    @Test
    fun reportOfAChartIsShownAndItsLockedPartOffersPayment() {
        // Both sections have isFree "0", so the lock overlay is expected to be visible below the
        // shown head.
        val server = TestServer(mapOf("Paipan/Bazi/yunshiBaogao" to """{"errcode":200,"data":{
            "info":{"date":["出生","1990-05-01 08:30"],"sizhu":["四柱","庚午|庚辰|丁未|甲辰"],"orderID":"O5","Amount":"9.9"},
            "data":[{"title":"总论","content":"火旺得木生","isFree":"0"},{"title":"事业","content":"宜文职","isFree":"0"}]}}"""))
        // The fields are set as the independent entry sets them; only fValue reaching logid and
        // dValue reaching sizhu are checked below.
        val intent = Intent(RuntimeEnvironment.getApplication(), NewYunShiReportActivity::class.java).putExtra("data", TransBean().apply {
            aValue = "Bazi"; bValue = "3"; cValue = "1990-05-01 08:30"; dValue = "庚午|庚辰|丁未|甲辰"; eValue = "1"; fValue = "77"; iValue = 1; oValue = true
        })
        val report = Robolectric.buildActivity(NewYunShiReportActivity::class.java, intent).setup().get()
        val content = report.findViewById<LinearLayout>(R.id.mLlContent)
        TestServer.waitUntil { content.childCount == 2 }
        // The row text joins title and content with a full-width colon.
        assertEquals("总论：火旺得木生", content.getChildAt(0).findViewById<TextView>(R.id.mTvTxt).text.toString())
        // 丁 is the first character of the third pillar in 庚午|庚辰|丁未|甲辰.
        assertEquals("丁", report.findViewById<TextView>(R.id.mTvTianGan3).text.toString())
        val asked = JSONObject(server.request("Paipan/Bazi/yunshiBaogao")!!.body.readUtf8())
        assertEquals("77", asked.getString("logid"))
        assertEquals("庚午|庚辰|丁未|甲辰", asked.getString("sizhu"))

        val lock = report.findViewById<View>(R.id.mOverContent)
        assertEquals(View.VISIBLE, lock.visibility)
        lock.performClick()
        // getLatestDialog returns the most recent dialog Robolectric recorded, so this shows the
        // click on the lock produced a showing PayDialog.
        val pay = ShadowDialog.getLatestDialog()
        assertTrue(pay is PayDialog && pay.isShowing)
    }

    /**
     * A Liuyao chart saved for its report with the person typed in by hand: the birthday row opens
     * the picker, and the picked birthday goes to the server with the name.
     */
    @Test
    fun handEnteredPersonIsSavedWithPickedBirthday() {
        val server = TestServer(mapOf("Paipan/Bazi/saveZhanbu" to """{"errcode":200,"data":{}}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), FortuneReportActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "Liuyao"; gValue = "c1" })
        val report = Robolectric.buildActivity(FortuneReportActivity::class.java, intent).setup().get()
        // Title and name are typed before the add-user row is tapped; the name must survive the
        // add and picker steps to reach the save body.
        report.findViewById<EditText>(R.id.mEtInputTitle).setText("问财运")
        report.findViewById<EditText>(R.id.mEtInputName).setText("Wang")
        report.findViewById<View>(R.id.mLlAddUser).performClick()
        report.findViewById<View>(R.id.mTvBirthday).performClick()
        // Confirms the picker with whatever date it opened on; the test only checks that some
        // birthday was sent.
        ShadowDialog.getLatestDialog().window!!.decorView.withText("确定")!!.performClick()
        report.findViewById<View>(R.id.mTvDialogSure).performClick()
        TestServer.waitUntil { server.request("Paipan/Bazi/saveZhanbu") != null }
        val saved = JSONObject(server.request("Paipan/Bazi/saveZhanbu")!!.body.readUtf8())
        assertEquals("Wang", saved.getString("name"))
        assertTrue(saved.getString("gl_birthday").isNotEmpty())
    }

    /**
     * Runs after every test in the class, including the first two, which leave G_TOKEN alone.
     */
    @After
    fun forget() = clearAllSp()

    /** The independent fortune entry: the birthday row opens the picker, and the chart is cast for the picked birthday. */
    @Test
    fun independentEntryCastsTheChartOfThePickedBirthday() {
        val server = TestServer(mapOf("Paipan/Bazi/index" to """{"errcode":200,"data":{}}"""))
        // Set before the activity is built, so the token is in place when the cast is requested.
        G_TOKEN = "t1"
        val intent = Intent(RuntimeEnvironment.getApplication(), IndependenceYunShiActivity::class.java).putExtra("data", TransBean().apply {
            // The birthplace travels inside mPlatePostBean of the TransBean.
            mPlatePostBean = PlatePostBean().apply { pid = "北京"; sid = "北京市"; cid = "东城区" }
        })
        val page = Robolectric.buildActivity(IndependenceYunShiActivity::class.java, intent).setup().get()
        Steps.tap(page.findViewById(R.id.mLlBirthLayout))
        // Hour 8 is picked but no minute, which is why the query check below only matches up to
        // "1990-05-01 08:".
        Steps.pick(1990, 5, 1, 8)
        assertTrue(page.findViewById<TextView>(R.id.mTvBirth).text.startsWith("公历 1990"))
        Steps.tap(page.findViewById(R.id.mLlStartSure))
        TestServer.waitUntil { server.request("Paipan/Bazi/index") != null }
        // Unlike the report and the save, the cast sends the birthday as a URL query parameter.
        assertTrue(server.request("Paipan/Bazi/index")!!.requestUrl!!.queryParameter("gl_birthday")!!.startsWith("1990-05-01 08:"))
    }
}
