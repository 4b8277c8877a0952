/*
 * Tests the video library list: paying credits for a priced video before the player opens, a free
 * video opening at once with no credit badge, and keyboard search. Each test answers treasureBook
 * and the detail and order paths through a TestServer. It then taps through the list with tapItem
 * and checks the started player intent or the requests sent.
 */
package com.alnebex.app.shop

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.VideoPlayerActivity
import com.alnebex.app.ui.xuexi.VideoListsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoLibraryTest {
    /** A priced video from the list asks for its credits; once paid, the player opens on it. */
    @Test
    fun payCreditsThenPlay() {
        val server = TestServer(mapOf(
            "Course/Newsinfo/treasureBook" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"NID":"9","Title":"Video","NeedCredit":"10"}]}}""",
            "Course/News/newsInfo" to """{"errcode":200,"data":{"info":{"NID":"9","TermID":"3","IsFree":"0"}}}""",
            "Course/News/orderCreate" to """{"errcode":200,"data":{"NID":"9","termID":"3","PayWay":"1","Credit":"50","NeedCredit":"10"}}""",
            "Course/News/orderOpen" to """{"errcode":200,"data":{}}"""))
        val videos = Robolectric.buildActivity(VideoListsActivity::class.java).setup().get()
        val rv = videos.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        // The video list is asked for with kind=1 in its query.
        assertTrue(server.sent("Course/Newsinfo/treasureBook").contains("kind=1"))
        rv.tapItem(0)
        // The priced video, with IsFree 0, leads to a credit pay dialog, and the test waits for it
        // to show.
        TestServer.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val pay = ShadowDialog.getLatestDialog()
        // mTvNeedPay shows the NeedCredit 10 from the answers.
        assertEquals("10", pay.findViewById<TextView>(R.id.mTvNeedPay).text)
        pay.findViewById<View>(R.id.tv_pay_yizhu).performClick()
        val player = nextStarted()!!
        assertEquals(VideoPlayerActivity::class.java.name, player.component?.className)
        val video = player.getSerializableExtra("data") as TransBean
        // NID 9 and TermID 3 reach the player as aValue and bValue.
        assertEquals("9" to "3", video.aValue to video.bValue)
        assertTrue(server.sent("Course/News/orderOpen").contains("\"nid\":\"9\""))
    }

    /** A free video has no credit price: its row shows no credit badge, and it opens in the player at once. */
    @Test
    fun freeVideoHasNoCreditBadge() {
        // The row has no NeedCredit and the detail says IsFree 1, so no pay dialog comes between
        // the tap and the player.
        TestServer(mapOf(
            "Course/Newsinfo/treasureBook" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"NID":"8","Title":"Free"}]}}""",
            "Course/News/newsInfo" to """{"errcode":200,"data":{"info":{"NID":"8","TermID":"3","IsFree":"1"}}}"""))
        val videos = Robolectric.buildActivity(VideoListsActivity::class.java).setup().get()
        val rv = videos.findViewById<RecyclerView>(R.id.recycler_view)
        rv.tapItem(0)
        // This is read after tapItem, which has already laid out the row at position 0.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_yz).visibility)
        assertEquals(VideoPlayerActivity::class.java.name, nextStarted()!!.component?.className)
    }

    /** The soft keyboard's search key, which comes without a key event, searches the list for the typed word. */
    @Test
    fun keyboardSearchAsksForTheWord() {
        val server = TestServer(mapOf(
            "Course/Newsinfo/treasureBook" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"NID":"8","Title":"Free"}]}}"""))
        val videos = Robolectric.buildActivity(VideoListsActivity::class.java).setup().get()
        // onEditorAction with IME_ACTION_SEARCH sends the action alone, without a KeyEvent, as a
        // soft keyboard does.
        videos.findViewById<EditText>(R.id.et_search_book).run { setText("七杀"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // Kept as a lambda so that both the wait and the final assert recheck the requests.
        val searched = { server.requests.any { it.requestUrl!!.queryParameter("keywords") == "七杀" } }
        TestServer.waitUntil(searched)
        assertTrue(searched())
    }
}
