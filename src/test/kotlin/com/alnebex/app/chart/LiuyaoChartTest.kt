/*
 * Exercises the 六爻 chart screen under Robolectric with a path-keyed TestServer. One test casts
 * from the home panel's coin tossing and then saves a refused note; the other opens
 * LYaoPlateActivity directly and shares the chart. Line values are not fixed in advance: the first
 * test reads what the panel shows and checks that the request carries the same values.
 */
package com.alnebex.app.chart

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.chart.Steps.home
import com.alnebex.app.chart.Steps.started
import com.alnebex.app.chart.Steps.tap
import com.alnebex.app.consult.toasts
import com.alnebex.app.dialog.SharePaipanDialog
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ui.activity.LYaoPlateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LiuyaoChartTest {
    /**
     * Line labels in the order of their numeric value: index 0 is the unset state and 1 to 4 are
     * the line kinds, so indexOf turns a shown label into its Y value, and an unknown label gives
     * -1.
     */
    private val lines = listOf("未选择", "少阳---", "少阴- -", "老阳---o", "老阴- -x")

    /**
     * Home panel 六爻, coin tossing: six tosses fill the six lines; the Liuyao screen sends those
     * lines (Y1..Y6, bottom up, as the panel shows them) and shows the chart that comes back.
     */
    @Test
    fun sixTossesCastTheChart() {
        // newsInfo answers errcode 400, so the note saved later is refused with 笔记未通过.
        val server = TestServer(mapOf("Paipan/Liuyao/index" to """{"errcode":200,"data":{"qgmode":"摇卦","glstr":"2024年02月10日 23:30"}}""",
            "Course/News/newsInfo" to """{"errcode":400,"errmsg":"笔记未通过"}"""))
        val home = home()
        tap(home, R.id.mLlPan4)
        tap(home, R.id.mTvLBSetting2)
        tap(home, R.id.mLlStartSure)
        assertNull(started())   // no line yet: 请先设置初爻

        // Twelve taps of the toss button; the results are not predicted, so the lines are read
        // back from mTvBo1 to mTvBo6 in that order.
        repeat(12) { tap(home, R.id.mTvClickNum) }
        val shown = listOf(R.id.mTvBo1, R.id.mTvBo2, R.id.mTvBo3, R.id.mTvBo4, R.id.mTvBo5, R.id.mTvBo6)
            .map { lines.indexOf(home.requireView().findViewById<TextView>(it).text.toString()) }
        tap(home, R.id.mLlStartSure)
        val next = started()!!
        assertEquals(LYaoPlateActivity::class.java.name, next.component?.className)

        val chart = Robolectric.buildActivity(LYaoPlateActivity::class.java, next).setup().get()
        TestServer.waitUntil { chart.findViewById<TextView>(R.id.mTvTime2).text.isNotEmpty() }
        val url = server.request("Paipan/Liuyao/index")!!.requestUrl!!
        assertEquals("2", url.queryParameter("ppmode"))
        assertEquals(shown.map { it.toString() }, (1..6).map { url.queryParameter("Y$it") })
        // Every line must be set: 0 would mean unchosen, and -1 a label outside the list.
        assertTrue(shown.all { it in 1..4 })
        // The mode label is qgmode followed by a full-width colon.
        assertEquals("摇卦：", chart.findViewById<TextView>(R.id.mTvMode).text.toString())
        Steps.menuOpensOnFirstTap(chart)

        // A note of a saved chart that the server refuses is not called saved, and stays open.
        chart.mPlatePostBean?.pzlid = "9"
        tap(chart.findViewById<View>(R.id.mTvJpNote))
        chart.findViewById<EditText>(R.id.mEtContent).setText("官鬼持世")
        tap(chart.findViewById<View>(R.id.mTvNoteDialogSure))
        TestServer.waitUntil { toasts().contains("笔记未通过") }
        // Only the server's message may appear; a 保存成功 toast would mean the refusal was ignored.
        assertFalse(toasts().contains("保存成功"))
        assertEquals(View.VISIBLE, chart.findViewById<View>(R.id.mFlPlateNoteLayout).visibility)
    }

    /** 分享 in the chart's menu offers the chart for sharing and leaves the chart open. */
    @Test
    fun shareOffersTheChartAndKeepsItOpen() {
        val c = """{"color":"#000000","word":"子"}"""
        // Minimal color/word objects, reused for riChen and yueJian and, paired as day and land,
        // for each empty-period field.
        val e = """{"day":$c,"land":$c}"""
        TestServer(mapOf("Paipan/Liuyao/index" to """{"errcode":200,"data":{"glstr":"2024年02月10日 23:30","riChen":$c,
            "yueJian":$c,"yearEmpty":$e,"monthEmpty":$e,"dayEmpty":$e,"hourEmpty":$e}}"""))
        val intent = Intent().putExtra("data", PlatePostBean().apply { fromHome = 0 })
        val chart = Robolectric.buildActivity(LYaoPlateActivity::class.java, intent).setup().get()
        // Searches the menu layer's whole view tree again on each call, so it finds the 分享 label
        // once the menu has been filled.
        val share = { Steps.views(chart.findViewById(R.id.mLlRwList), TextView::class.java).firstOrNull { it.text == "分享" } }
        TestServer.waitUntil { share() != null }
        tap(chart.findViewById<View>(R.id.mFlTitleMore))
        // The click goes to the label's parent, the row holding it, not to the label itself.
        tap(share()!!.parent as View)
        assertFalse(chart.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog() is SharePaipanDialog)
    }
}
