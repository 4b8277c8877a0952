/*
 * Robolectric tests of the saved-chart archive, both as its own screen (ExerciseRoomActivity) and
 * as a tab of MainActivity reached by button1 for user type "3". They cover listing, reopening and
 * deleting charts, switching between the chart, question and match pages, and the filters. Each
 * test gives a TestServer canned JSON per path, drives the views, and waits with
 * TestServer.waitUntil before checking the recorded requests. The tab tests set the stored globals
 * before MainActivity is built. forget() clears them after every test so a login or user type does
 * not carry into the next one.
 */
package com.alnebex.app.archive

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.chart.Steps
import com.alnebex.app.consult.byId
import com.alnebex.app.consult.find
import com.alnebex.app.shop.tapItem
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.IS_FIRST_OPEN
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.ExerciseRoomActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.user.ExerciseRoomFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArchiveTest {
    /**
     * Runs after every test. It wipes the IS_FIRST_OPEN, G_TOKEN and G_USER_TYPE values the tab
     * tests write.
     */
    @After
    fun forget() = clearAllSp()

    /**
     * The archive (route 30) asks for the first page of saved charts, lists them, and a tap on a
     * Bazi chart reopens it in the Bazi chart screen without saving it again.
     */
    @Test
    fun archiveListsSavedChartsAndReopensOne() {
        // One Bazi chart (TermID BZ, KindID 2, PLID 77); reopening it must pass kindid 2 and plid
        // 77 on.
        val server = TestServer(mapOf("Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[
            {"PLID":"77","TrueName":"张三","Sex":"1","Birthday":"1990-05-01 08:30","TermID":"BZ","KindID":"2","Age":"34"}]}}"""))
        val room = Robolectric.buildActivity(ExerciseRoomActivity::class.java).setup().get()
        val list = room.findViewById<View>(R.id.recycler_view)
        // Waits until the row is bound with the server's name.
        TestServer.waitUntil { list.findViewById<TextView>(R.id.mTvName)?.text == "张三" }
        assertEquals("1", server.request("Paipan/Bazi/userList")!!.requestUrl!!.queryParameter("p"))
        // The birth line shows only the date part of Birthday after 公历：, so the 08:30 time is
        // dropped.
        assertEquals("公历：1990-05-01", list.findViewById<TextView>(R.id.mTvBirth).text.toString())

        // The tap on the row's show area only records the intent, which is read back below.
        list.findViewById<View>(R.id.mFlShowLayout).performClick()
        val next = shadowOf(room).nextStartedActivity
        assertEquals(EightChatDoublePlateActivity::class.java.name, next.component!!.className)
        val plate = next.getSerializableExtra("data") as PlatePostBean
        assertEquals("77", plate.plid)
        // save 0 means the chart is reopened without being saved again.
        assertEquals(0, plate.save)
        assertEquals(2, plate.kindid)
    }

    /** Deleting a chart asks for confirmation, sends its id, closes the prompt and reloads the list. */
    @Test
    fun deletingAChartSendsItsIdAndReloads() {
        // Both the delete and the list are answered, because the list is loaded again after the
        // delete.
        val server = TestServer(mapOf("Paipan/Bazi/delLog" to """{"errcode":200,"data":{}}""",
            "Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"PLID":"77","TrueName":"张三","TermID":"BZ"}]}}"""))
        val room = Robolectric.buildActivity(ExerciseRoomActivity::class.java).setup().get()
        val list = room.findViewById<View>(R.id.recycler_view)
        // The delete icon exists only once a row is bound.
        TestServer.waitUntil { list.findViewById<View>(R.id.mIvDelete) != null }
        list.findViewById<View>(R.id.mIvDelete).performClick()
        val prompt = room.findViewById<View>(R.id.mFlDeleteLayout)
        assertEquals(View.VISIBLE, prompt.visibility)
        room.findViewById<View>(R.id.mTvSure).performClick()
        // The list is loaded once on start and once after the delete, so a second userList request
        // means the reload has happened.
        TestServer.waitUntil { server.requests.count { it.path!!.contains("Bazi/userList") } == 2 }
        // The delete body is JSON holding only the chart's plid.
        assertEquals("""{"plid":"77"}""", server.request("Paipan/Bazi/delLog")!!.body.readUtf8())
        assertEquals(View.GONE, prompt.visibility)
    }

    /** Leaving the chart page for the questions (page 3) hides the search button; back on the charts it is there again. */
    @Test
    fun searchComesBackWithTheChartPage() {
        // The server is not kept; it only lets the list load.
        TestServer(mapOf("Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"PLID":"77","TrueName":"张三","TermID":"BZ"}]}}"""))
        val room = Robolectric.buildActivity(ExerciseRoomActivity::class.java).setup().get()
        val search = room.findViewById<View>(R.id.mFlSearch)
        // mLlIndex3 switches to the questions page, where the search button is hidden.
        room.findViewById<View>(R.id.mLlIndex3).performClick()
        assertEquals(View.GONE, search.visibility)
        room.findViewById<View>(R.id.mLlIndex1).performClick()
        // The message spells out the two values, 0 and 8, in case the check fails.
        assertEquals("search button (0 VISIBLE, 8 GONE)", View.VISIBLE, search.visibility)
    }

    /**
     * The archive tab of a practitioner (identity "3"): once the server confirms a delete, its prompt closes.
     * Each tab shows only its own list: the questions (问事) and the matches (合盘) leave with their tab,
     * and back on the charts the search button is there again.
     */
    @Test
    fun archiveTabClosesThePromptAfterADelete() {
        // Four paths are answered: the chart list (李四, PLID 78), the delete, the questions (问事)
        // and the matches (合盘), so every page of the tab can load.
        val server = TestServer(mapOf("Paipan/Bazi/delLog" to """{"errcode":200,"data":{}}""",
            "Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"PLID":"78","TrueName":"李四","TermID":"BZ"}]}}""",
            "Paipan/Bazi/userZhanbuList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"PZLID":"5","TrueName":"王五","TermName":"八字",
                "Question":"今年运势如何","CreateTime":"2024-01-01"}]}}""",
            "Paipan/Bazi/userHepanList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"HPID":"3","Birthday1":"1990-05-01 08:30",
                "Birthday2":"1992-08-15 20:00","Pan1":{"name":"赵六","sex":"1"},"Pan2":{"name":"孙七","sex":"0"}}]}}"""))
        // These are set before MainActivity is built: not a first open, a token, and user type
        // "3". With these values button1 is expected to lead to the archive tab.
        IS_FIRST_OPEN = false; G_TOKEN = "t1"; G_USER_TYPE = "3"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.button1).performClick()
        // The tab fragment's root view; the prompt and page buttons are looked up inside it.
        val room = main.supportFragmentManager.fragments.first { it is ExerciseRoomFragment }.requireView()
        TestServer.waitUntil { main.find("李四") != null }
        main.byId(R.id.mIvDelete).performClick()
        val prompt = room.findViewById<View>(R.id.mFlDeleteLayout)
        assertEquals(View.VISIBLE, prompt.visibility)
        room.findViewById<View>(R.id.mTvSure).performClick()
        // In the tab the prompt closes only after the server answers, so the test waits instead of
        // asserting at once.
        TestServer.waitUntil { prompt.visibility == View.GONE }
        assertEquals("""{"plid":"78"}""", server.request("Paipan/Bazi/delLog")!!.body.readUtf8())
        assertEquals(View.GONE, prompt.visibility)

        room.findViewById<View>(R.id.mLlIndex3).performClick()
        TestServer.waitUntil { main.find("今年运势如何") != null }
        assertNotNull(main.find("今年运势如何"))
        // Switching to the matches page must remove the questions list from the screen.
        room.findViewById<View>(R.id.mLlIndex4).performClick()
        TestServer.waitUntil { main.find("赵六") != null }
        assertNotNull(main.find("赵六"))
        assertNull(main.find("今年运势如何"))
        // Back on the charts, neither the questions list nor the matches list may remain.
        room.findViewById<View>(R.id.mLlIndex1).performClick()
        TestServer.waitUntil { main.find("李四") != null }
        assertNotNull(main.find("李四"))
        assertNull(main.find("今年运势如何"))
        assertNull(main.find("赵六"))
        assertEquals("search button (0 VISIBLE, 8 GONE)", View.VISIBLE, room.findViewById<View>(R.id.mFlSearch).visibility)
    }

    /**
     * The archive's filters narrow the charts asked for: a five-elements pick, then a zodiac and a
     * day master side by side; the tapped day master shows checked.
     */
    @Test
    fun filtersNarrowTheChartsAskedFor() {
        val server = TestServer(mapOf("Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"PLID":"77","TrueName":"张三","TermID":"BZ"}]}}"""))
        val room = Robolectric.buildActivity(ExerciseRoomActivity::class.java).setup().get()
        // Returns the latest userList request. Each filter change sends a new one, so the latest
        // holds the current filters.
        val asked = { server.requests.last { it.path!!.contains("Bazi/userList") }.requestUrl!! }
        // Opens the five-elements filter; pick(1) is taken to be 金, as the wait below checks.
        Steps.tap(room.findViewById(R.id.mTvWx1))
        Steps.pick(1) // 金
        TestServer.waitUntil { asked().queryParameter("bigwx") == "金" }
        assertEquals("金", asked().queryParameter("bigwx"))
        // Positions count from 0; the test takes position 1 of each grid to be 鼠 and 甲.
        room.findViewById<RecyclerView>(R.id.mRvSX).tapItem(1) // 鼠
        room.findViewById<RecyclerView>(R.id.mRvDay).tapItem(1) // 甲
        // The latest request must carry both picks, so setting the day master keeps the earlier
        // zodiac choice.
        TestServer.waitUntil { asked().queryParameter("rigan") == "甲" }
        assertEquals("鼠", asked().queryParameter("shengxiao"))
        assertEquals("甲", asked().queryParameter("rigan"))
        val day = (room.byId(R.id.mRvDay) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        // A checked item's text turns white, and both grids show their pick at the same time.
        assertEquals(Color.WHITE, day.findViewById<TextView>(R.id.mTvItem).currentTextColor)
        val zodiac = (room.byId(R.id.mRvSX) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(Color.WHITE, zodiac.findViewById<TextView>(R.id.mTvItem).currentTextColor)
    }

    /** The archive tab's filters do the same: a five-elements pick, a zodiac and a day master, shown checked. */
    @Test
    fun archiveTabFiltersNarrowTheChartsAskedFor() {
        val server = TestServer(mapOf("Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"PLID":"78","TrueName":"李四","TermID":"BZ"}]}}"""))
        // Same stored values as the other tab tests, so button1 reaches the archive tab.
        IS_FIRST_OPEN = false; G_TOKEN = "t1"; G_USER_TYPE = "3"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.button1).performClick()
        val room = main.supportFragmentManager.fragments.first { it is ExerciseRoomFragment }.requireView()
        TestServer.waitUntil { main.find("李四") != null }
        val asked = { server.requests.last { it.path!!.contains("Bazi/userList") }.requestUrl!! }
        // The tab uses its own filter view, mTvWx2; pick(3) is taken to be 水.
        Steps.tap(room.findViewById(R.id.mTvWx2))
        Steps.pick(3) // 水
        TestServer.waitUntil { asked().queryParameter("bigwx") == "水" }
        assertEquals("水", asked().queryParameter("bigwx"))
        // Position 2 is taken to be 牛 and position 3 to be 丙.
        room.findViewById<RecyclerView>(R.id.mRvSX).tapItem(2) // 牛
        room.findViewById<RecyclerView>(R.id.mRvDay).tapItem(3) // 丙
        TestServer.waitUntil { asked().queryParameter("rigan") == "丙" }
        assertEquals("牛", asked().queryParameter("shengxiao"))
        assertEquals("丙", asked().queryParameter("rigan"))
        // The grid is looked up through the activity, since the tab's views are part of its
        // hierarchy.
        val day = (main.byId(R.id.mRvDay) as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals(Color.WHITE, day.findViewById<TextView>(R.id.mTvItem).currentTextColor)
    }

    /** The archive tab's second page (type 2) asks for its own charts. */
    @Test
    fun archiveTabSecondPageAsksForItsCharts() {
        val server = TestServer(mapOf("Paipan/Bazi/userList" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"PLID":"78","TrueName":"李四","TermID":"BZ"}]}}"""))
        IS_FIRST_OPEN = false; G_TOKEN = "t1"; G_USER_TYPE = "3"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.button1).performClick()
        val room = main.supportFragmentManager.fragments.first { it is ExerciseRoomFragment }.requireView()
        TestServer.waitUntil { main.find("李四") != null }
        // mLlIndex2 switches to the second chart page.
        room.findViewById<View>(R.id.mLlIndex2).performClick()
        // Finds the first userList request with type 2; the earlier ones are the first page's
        // loads.
        val charts2 = { server.requests.firstOrNull { it.path!!.contains("Bazi/userList") && it.requestUrl!!.queryParameter("type") == "2" } }
        TestServer.waitUntil { charts2() != null }
        // The second page also starts from page 1.
        assertEquals("1", charts2()?.requestUrl?.queryParameter("p"))
    }
}
