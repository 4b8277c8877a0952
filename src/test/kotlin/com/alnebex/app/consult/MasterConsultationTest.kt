/*
 * Checks the consultation tab of teachers, topics and reviews. The first test walks from the tab
 * to the review list and on to one review's detail, checking the id and page size that each
 * request carries. The second changes the canned topic answer between loads, then refreshes to see
 * how the former last row is laid out.
 */
package com.alnebex.app.consult

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.ui.dssfragment.MasterConsultationActivity
import com.alnebex.app.ui.dssfragment.ShaiDanDetailsActivity
import com.alnebex.app.ui.dssfragment.ShaiDanListActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MasterConsultationTest {
    /** The consultation tab shows the recommended teachers and reviews; a review opens its detail. */
    @Test
    fun tabShowsTeachersAndReviewDetail() {
        val server = TestServer(mapOf(
            "Consult/Teacher/News" to """{"errcode":200,"data":{"teacher":{"list":[{"UID":"u1","ByName":"王老师"}]},
                "comment":{"list":[{"DOID":"88","content":"算得很准","userInfo":{}}]}}}""",
            "Consult/Teacher/CommentList" to """{"errcode":200,"data":{"pages":1,"list":[{"DOID":"88","content":"算得很准"}]}}""",
            "Consult/Teacher/CommentContent" to """{"errcode":200,"data":{"ShareInfo":{"ShareContent":"算得很准"},
                "UserInfo":{"NickName":"小李"},"TeacherInfo":{"ByName":"王老师"}}}"""))
        val tab = Robolectric.buildActivity(MasterConsultationActivity::class.java).setup().get()
        TestServer.waitUntil { tab.find("王老师") != null }
        (tab.find("用户晒单")!!.parent as View).findViewById<View>(R.id.ll_right).performClick()
        assertEquals(ShaiDanListActivity::class.java.name, tab.started())

        val list = Robolectric.buildActivity(ShaiDanListActivity::class.java).setup().get()
        TestServer.waitUntil { list.find("算得很准") != null }
        // The review list asks for pages of 10.
        assertEquals("10", server.request("Consult/Teacher/CommentList")!!.requestUrl!!.queryParameter("count"))
        list.find("算得很准")!!.row().performClick()
        val next = org.robolectric.Shadows.shadowOf(list).nextStartedActivity
        // The tapped row passes its DOID, 88 from the list answer, to the next screen.
        assertEquals("88", next.getStringExtra("DOID"))

        val detail = Robolectric.buildActivity(ShaiDanDetailsActivity::class.java, next).setup().get()
        TestServer.waitUntil { detail.find("小李") != null }
        assertNotNull(detail.find("算得很准"))
        assertEquals("88", server.request("Consult/Teacher/CommentContent")!!.requestUrl!!.queryParameter("doid"))
    }

    /** A refresh that adds a topic leaves the former last topic a middle row, without the last row's bottom padding and height. */
    @Test
    fun refreshedTopicsDropTheLastRowSpacing() {
        // Builds the News answer from topic names: listOf("A","B") gives
        // {"SubName":"A"},{"SubName":"B"} inside topic.list.
        val topics = { names: List<String> ->
            """{"errcode":200,"data":{"topic":{"list":[${names.joinToString(",") { """{"SubName":"$it"}""" }}]}}}""" }
        // The same mutable map is handed to TestServer; the refresh below relies on replacing its
        // entry to get the three-topic answer.
        val answers = mutableMapOf("Consult/Teacher/News" to topics(listOf("六爻入门", "八字精批")))
        TestServer(answers)
        val tab = Robolectric.buildActivity(MasterConsultationActivity::class.java).setup().get()
        TestServer.waitUntil { tab.find("八字精批") != null }
        answers["Consult/Teacher/News"] = topics(listOf("六爻入门", "八字精批", "奇门择日"))
        tab.findViewById<SmartRefreshLayout>(R.id.srl_zx).autoRefresh()
        // Runs the main-thread work due within two seconds, so the refresh that autoRefresh starts
        // goes ahead before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        TestServer.waitUntil { tab.find("奇门择日") != null }
        // 八字精批 was the last row with two topics and is a middle row with three.
        val row = tab.find("八字精批")!!.row()
        assertEquals(0, row.paddingBottom)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.layoutParams.height)
    }
}
