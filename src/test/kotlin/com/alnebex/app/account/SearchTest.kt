/*
 * Exercises in-app search. Typing a word and tapping search starts the detail page with the word
 * in a TransBean's aValue. The detail page posts the word to Consult/Index/search, adds a row per
 * result group to ll_data and records the word in MyApplication's history list. The second test
 * sends a word with an empty result: one message view appears and the page finishes after a delay.
 * Each page is built from a captured intent, because Robolectric does not start it.
 */
package com.alnebex.app.account

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.searchall.SearchInAppActivity
import com.alnebex.app.ui.searchall.SearchInAppDetialActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Search: the typed word opens the result page, which asks the server, shows the grouped
     * results and keeps the word in the local history.
     */
    @Test
    fun searchShowsGroupedResults() {
        val server = TestServer(mapOf("Consult/Index/search" to """{"errcode":200,"data":{"list":[
            {"name":"术语","type":1,"list":[{"title":"七杀","url":"29"}]}]}}"""))
        // The start page needs no server answer; it only packs the typed word into an intent.
        val start = Robolectric.buildActivity(SearchInAppActivity::class.java).setup().get()
        start.findViewById<EditText>(R.id.et_search_all).setText("七杀")
        start.findViewById<View>(R.id.tv_search).performClick()
        // The search tap only records an intent. The detail page is built from it below.
        val next = shadowOf(start).nextStartedActivity
        assertEquals("七杀", (next.getSerializableExtra("data") as TransBean).aValue)
        val page = Robolectric.buildActivity(SearchInAppDetialActivity::class.java, next).setup().get()
        val data = page.findViewById<LinearLayout>(R.id.ll_data)
        TestServer.waitUntil { data.childCount > 0 }
        // The last POST is taken because the page may send other requests. Its JSON body must
        // carry the word as keywords.
        val body = server.requests.last { it.method == "POST" }.body.readUtf8()
        assertTrue(body, body.contains("\"keywords\":\"七杀\""))
        // Each group becomes a row whose tv_name shows the group's name, here 术语 from the canned
        // answer.
        assertEquals("术语", data.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        // History is read from MyApplication's fixedSizeList, not from the page.
        assertTrue(MyApplication.fixedSizeList.getAll().contains("七杀"))
    }

    /** A word the server finds nothing for: the page says so and closes by itself. */
    @Test
    fun noMatchSaysSoAndCloses() {
        TestServer(mapOf("Consult/Index/search" to """{"errcode":200,"data":{"list":[]}}"""))
        // The intent is built by hand, with the word in aValue, the same field the search page
        // fills.
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchInAppDetialActivity::class.java)
            .putExtra("data", TransBean().apply { aValue = "无此词" })
        val page = Robolectric.buildActivity(SearchInAppDetialActivity::class.java, intent).setup().get()
        val data = page.findViewById<LinearLayout>(R.id.ll_data)
        TestServer.waitUntil { data.childCount > 0 }
        assertEquals("未匹配到相关内容", (data.getChildAt(0) as TextView).text.toString())
        // The main looper's clock moves two seconds ahead so the delayed close runs. A plain idle
        // would leave it pending.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(page.isFinishing)
    }
}
