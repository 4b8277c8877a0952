/*
 * Tests the 紫微 chart screen under Robolectric against a TestServer that serves the same chart JSON
 * for every Ziwei request. openChart runs the home panel, builds ZWPlateActivity from the intent
 * it starts and waits until the chart bean is set. The tests then read palace cells from the grid
 * and read the requests filtered by path. The first test covers palace selection, the palace info
 * request and the decade and month recasts; the second covers the title menu and saving with a
 * group.
 */
package com.alnebex.app.chart

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.chart.Steps.home
import com.alnebex.app.chart.Steps.pick
import com.alnebex.app.chart.Steps.started
import com.alnebex.app.chart.Steps.tap
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.PlateSettingActivity
import com.alnebex.app.ui.activity.RemarkAndPlateWayActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZiweiChartTest {
    /**
     * One chart reply. pan has twelve palace lists, the first holding 紫微 with brightness 庙 and 四化
     * 权, then 天府 with 旺, and minggong names the twelve palaces starting from 命宫. The decade, year
     * and month arrays feed the rows tapped later, and Menu supplies the 命盘资料 item.
     */
    private val chart = """{"errcode":200,"data":{"txtName":"李四","ysex":"阴年女","juname":"金四局","mingzhu":"廉贞",
        "shenzhu":"天相","mgzxName":"金","showmode":"0","minggong":["命宫","父母","福德","田宅","官禄","仆役","迁移","疾厄",
        "财帛","子女","夫妻","兄弟"],"pan":[["紫微|庙|权","天府|旺"],["天机"],[],[],[],[],[],[],[],[],[],[]],
        "dayunq":["4","14","24"],"dayungz":["丙子","丁丑","戊寅"],"dxyearARR":["2024","2025"],"dxyeargzARR":["甲辰","乙巳"],
        "lnmonARR":["正月","二月","三月"],"lnmongzARR":["丙寅","丁卯","戊辰"],"lyuedays":"29",
        "Menu":[{"name":"命盘资料","param":"3"}]}}"""

    /** Home panel 紫微 for 李四 born 1990-05-17 08:30: the Ziwei screen that the panel starts, once the chart is in. */
    private fun openChart(server: TestServer): ZWPlateActivity {
        val home = home()
        tap(home, R.id.mLlPan2)
        home.requireView().findViewById<EditText>(R.id.mEtName).setText("李四")
        tap(home, R.id.mLlBirthLayout)
        pick(1990, 5, 17, 8, 30)
        tap(home, R.id.mLlStartSure)
        val next = started()!!
        assertEquals(ZWPlateActivity::class.java.name, next.component?.className)
        val chart = Robolectric.buildActivity(ZWPlateActivity::class.java, next).setup().get()
        // Waits for the chart bean, so each test starts with the first reply applied.
        TestServer.waitUntil { chart.mZWPlateBean != null }
        return chart
    }

    /**
     * Every Ziwei/index request in arrival order; the first is the natal cast.
     */
    private fun requests(server: TestServer) = server.requests.filter { it.path!!.contains("Ziwei/index") }

    /**
     * Reads text inside one palace cell; the overload below reads from the whole activity.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun text(chart: ZWPlateActivity, id: Int) = chart.findViewById<TextView>(id).text.toString()

    /**
     * The chart from the home panel shows the person and the palaces; tapping a palace selects it (the
     * others are named from it), a long press asks for that palace's data, and the decade and month rows
     * cast the chart again for the chosen period (a month with no year takes the decade's first year).
     */
    @Test
    fun chartPalacesAndLuckPeriods() {
        val server = TestServer(mapOf("Paipan/Ziwei/index" to chart, "Paipan/Ziwei/gongweiInfo" to
            """{"errcode":200,"data":[{"title":"主星","content":"紫微坐命"},{"title":"四化","content":"紫微化权"}]}"""))
        val chart = openChart(server)
        val first = requests(server).single().requestUrl!!
        assertEquals("1990-05-17 08:30", first.queryParameter("gl_birthday"))
        assertEquals("李四", first.queryParameter("name"))
        // tp is empty for the natal chart and 1 for the period casts below.
        assertEquals("", first.queryParameter("tp"))
        assertEquals("李四  阴年女", text(chart, R.id.mTvCenterName))
        assertEquals("金四局  命主：廉贞  身主：天相", text(chart, R.id.mTvCenterJu))
        val grid = chart.findViewById<GridLayout>(R.id.mGlPlateTop)
        // Palace n is grid child n + 1; child 0 is not a palace cell.
        fun gong(index: Int) = grid.getChildAt(index + 1)
        // Each star line joins name and brightness, then the 四化 after a space: 紫微|庙|权 becomes 紫微庙
        // 权, and 天府|旺 becomes 天府旺 on its own line.
        assertEquals("紫微庙 权\n天府旺", text(gong(0), R.id.mTvGongStars))
        assertEquals("命宫", text(gong(0), R.id.mTvGongName))

        tap(gong(0))
        // With palace 0 selected, the others are tagged relative to 命: minggong[1] 父母 gives 命之父,
        // and minggong[11] 兄弟 gives 命之兄.
        assertEquals("命之父", text(gong(1), R.id.mTvGongTag))
        assertEquals("命之兄", text(gong(11), R.id.mTvGongTag))
        assertEquals(0, chart.gongIndex)

        // Moves the clock on and drains the main looper before the long press, past the 1 s tap
        // debounce that the Steps helpers describe.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        shadowOf(Looper.getMainLooper()).idle()
        gong(0).performLongClick()
        TestServer.waitUntil { text(chart, R.id.mTvTitleContent).isNotEmpty() }
        val item = server.request("Paipan/Ziwei/gongweiInfo")!!.requestUrl!!
        // xingyao holds the palace's star names without brightness, joined by |; sihua joins a
        // star with its 四化, here 紫微 and 权.
        assertEquals("紫微|天府", item.queryParameter("xingyao"))
        assertEquals("紫微权", item.queryParameter("sihua"))
        assertEquals("紫微坐命", text(chart, R.id.mTvTitleContent))
        assertEquals("命宫", text(chart, R.id.mTvShowPanName))

        // Child 1 of the decade row is the second decade; its recast carries tp 1 and panshi 1.
        tap(chart.findViewById<LinearLayout>(R.id.mLlDX).getChildAt(1))
        TestServer.waitUntil { requests(server).size == 2 }
        val decade = requests(server)[1].requestUrl!!
        assertEquals("1", decade.queryParameter("tp"))
        assertEquals("1", decade.queryParameter("panshi"))

        // The month row must hold lnmonARR's three entries before one of them can be tapped.
        TestServer.waitUntil { chart.findViewById<LinearLayout>(R.id.mLlLY).childCount == 3 }
        tap(chart.findViewById<LinearLayout>(R.id.mLlLY).getChildAt(2))
        TestServer.waitUntil { requests(server).size == 3 }
        val month = requests(server)[2].requestUrl!!
        assertEquals("1", month.queryParameter("tp"))
        // No year was chosen, so yly takes dxyearARR's first year, 2024; child 2, 三月, gives ylm 3,
        // sent with panshi 3.
        assertEquals("2024", month.queryParameter("yly"))
        assertEquals("3", month.queryParameter("ylm"))
        assertEquals("3", month.queryParameter("panshi"))
        TestServer.waitUntil { chart.findViewById<LinearLayout>(R.id.mLlLY).getChildAt(2)?.isSelected == true }
        // Choosing a month keeps the chosen decade selected.
        assertTrue(chart.findViewById<LinearLayout>(R.id.mLlDX).getChildAt(1).isSelected)
    }

    /**
     * The menu's setting items act (the server's 命盘资料 switches the centre, 设置 opens the Ziwei
     * settings), and saving the chart takes the group chosen in the save-kind picker, then opens the
     * saved chart's remark page.
     */
    @Test
    fun settingItemsAndSaveWithGroup() {
        // savePaipan answers PLID 77, which the wait below expects to find in the chart's plid.
        val server = TestServer(mapOf("Paipan/Ziwei/index" to chart,
            "Paipan/Bazi/savePaipan" to """{"errcode":200,"data":{"PLID":"77"}}"""))
        val chart = openChart(server)
        val menu = chart.findViewById<LinearLayout>(R.id.mLlRwList)
        tap(chart.findViewById(R.id.mFlTitleMore))
        assertEquals(View.VISIBLE, menu.visibility)
        // Child 2 of the menu is the server's 命盘资料 item; tapping it shows the centre's extra
        // layer.
        tap(menu.getChildAt(2))
        assertEquals(View.VISIBLE, chart.findViewById<View>(R.id.mLlCenterMore).visibility)
        // Child 1 is 设置, which starts PlateSettingActivity with a TransBean whose aValue must be
        // 2.
        tap(menu.getChildAt(1))
        val settings = started()!!
        assertEquals(PlateSettingActivity::class.java.name, settings.component?.className)
        assertEquals("2", (settings.getSerializableExtra("data") as TransBean).aValue)

        tap(chart.findViewById(R.id.mTvSavePlate))
        assertEquals(View.VISIBLE, chart.findViewById<View>(R.id.mFlSaveBzPlateLayout).visibility)
        tap(chart.findViewById(R.id.mLlBzKind))
        // Picks index 2 of the group wheel, shown as 亲人 and posted as kindid 2.
        pick(2)
        assertEquals("亲人", text(chart, R.id.mTvGlBzName))
        chart.findViewById<EditText>(R.id.mEtInputBzName).setText("李四")
        tap(chart.findViewById(R.id.mTvDialogBzSure))
        TestServer.waitUntil { chart.mPlatePostBean?.plid == "77" }
        val body = server.request("Paipan/Bazi/savePaipan")!!.body.readUtf8()
        // The body is passed as the failure message, so a mismatch shows what was posted; termid
        // ZW marks the Ziwei chart.
        assertTrue(body, body.contains("\"termid\":\"ZW\"") && body.contains("\"kindid\":2"))
        assertEquals(View.GONE, chart.findViewById<View>(R.id.mFlSaveBzPlateLayout).visibility)
        val remark = started()!!
        assertEquals(RemarkAndPlateWayActivity::class.java.name, remark.component?.className)
        // The remark page gets a bValue built from the name, a dash and mgzxName: 李四-金.
        assertEquals("李四-金", (remark.getSerializableExtra("data") as TransBean).bValue)
    }
}
