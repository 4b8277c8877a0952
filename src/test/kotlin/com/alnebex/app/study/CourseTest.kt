/*
 * Covers courses: browsing the course list through to ordering a course, and replying to a comment
 * in the course room. Both tests wait for text that the TestServer answers put on screen before
 * tapping. They then read the JSON body of the request that the tap sent.
 */
package com.alnebex.app.study

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.activity.CourseListActivity
import com.alnebex.app.ui.activity.NewCourseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CourseTest {
    /** All courses, open one, buy it: the order is created and the pay dialog opens. */
    @Test
    fun browseCourseAndOrderIt() {
        val server = TestServer(mapOf(
            "Course/Course/courseList" to """{"errcode":200,"data":{"pages":1,"list":[{"CID":"7","Title":"八字入门","BuyNum":"12"}]}}""",
            "Course/Course/course" to """{"errcode":200,"data":{"title":"八字入门","price":"99","isBuy":"0","imagesUrl":["a.png"]}}""",
            "Course/Course/userCourseInfo" to """{"errcode":200,"data":{"orderID":"88"}}"""))
        val list = Robolectric.buildActivity(CourseListActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "0" })).setup().get()
        // The row's text 12人已学 is built from BuyNum 12; once it shows, the list has been bound.
        TestServer.waitUntil { list.text("12人已学") != null }
        list.findViewById<View>(R.id.mLlLayout).performClick()
        val next = list.started()!!
        assertEquals(CourseDetailsActivity::class.java.name, next.component?.className)

        val details = Robolectric.buildActivity(CourseDetailsActivity::class.java, next).setup().get()
        // The buy text is built from price 99 and shows only once the course answer is bound.
        TestServer.waitUntil { details.text("购买 ¥99") != null }
        details.findViewById<View>(R.id.mLl2).performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The course id 7 from the list row reaches the order as cid.
        val body = server.request("Course/Course/userCourseInfo")!!.body.readUtf8()
        assertTrue(body, body.contains("\"cid\":\"7\""))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** In the course room's comments, replying to a comment sends the reply with that comment's id. */
    @Test
    fun replyToACourseComment() {
        val server = TestServer(mapOf("Course/Course/courseComment" to
            """{"errcode":200,"data":{"pages":1,"list":[{"CID":"41","NickName":"张三","Content":"好课"}]}}"""))
        // The room gets course id 7 through the CID extra, and ll_pingjia opens the comments tab.
        val room = Robolectric.buildActivity(NewCourseActivity::class.java, Intent().putExtra("CID", "7")).setup().get()
        room.findViewById<View>(R.id.ll_pingjia).performClick()
        TestServer.waitUntil { room.text("好课") != null }
        room.findViewById<View>(R.id.mTvGoReply).performClick()
        room.findViewById<EditText>(R.id.mEtKey).setText("谢谢")
        room.findViewById<View>(R.id.mTvSend).performClick()
        TestServer.waitUntil { server.requests.any { it.method == "POST" } }
        val body = server.requests.first { it.method == "POST" }.body.readUtf8()
        // The reply carries both the course id 7 and the comment's own CID 41, sent as id.
        assertTrue(body, body.contains("\"cid\":\"7\"") && body.contains("\"id\":\"41\""))
    }
}
