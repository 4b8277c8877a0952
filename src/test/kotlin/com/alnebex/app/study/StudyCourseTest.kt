/*
 * Runs the course study screens under Robolectric against a TestServer that answers endpoint paths
 * with fixed JSON. Each test creates its server first, then builds the activity from an Intent
 * carrying a TransBean or Chapter under "data". It then alternates taps with TestServer.waitUntil
 * polls until the expected text or dialog shows. Results are read from the server's recorded
 * requests, from the intent an activity started (started() hands each one out once), or from the
 * latest dialog's views. The player tests move a video view that never plays by hand and advance
 * the main looper one second at a time.
 */
package com.alnebex.app.study

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.consult.byId
import com.alnebex.app.consult.find
import com.alnebex.app.consult.row
import com.alnebex.app.entity.Chapter
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.activity.ReviewClassActivity
import com.alnebex.app.ui.activity.StudyCourseActivity
import com.alnebex.app.ui.kechengactivity.ChapterEvaluationActivity
import com.alnebex.app.ui.kechengactivity.FullScreenDialog
import com.alnebex.app.ui.kechengactivity.PlayKechengActivity
import com.alnebex.app.ui.kechengactivity.StudyCompleteNewDialog
import com.zuidongxuan.zdxplayer.player.BaseVideoView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StudyCourseTest {
    /**
     * A bought chapter is read line by line (each tap on go reveals the next), the first line is
     * logged as progress, and the after-class review grades the answers locally.
     */
    @Test
    fun studyChapterThenReview() {
        // The chapter has two lines and pages 1, so the third tap on go has no line left and the
        // end message is expected then. The review's Options is a JSON string inside the JSON, and
        // right "1" marks 木.
        val server = TestServer(mapOf(
            "Course/Course/chapterRecord" to """{"errcode":200,"data":{"subject":"第一课","pages":1,"nextid":4,"alert":["欢迎"],
                "list":[{"Content":"甲乙属木","msg_type":"text","CCRID":"31"},{"Content":"丙丁属火","msg_type":"text","CCRID":"32"}]}}""",
            "Course/Course/courseQuestions" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"QID":"1","Content":"甲属何行？",
                "Options":"[{\"option\":\"金\",\"right\":\"0\"},{\"option\":\"木\",\"right\":\"1\"}]"}]}}"""))
        // bValue carries the chapter id: the third test sees the row with CCID 3 start this screen
        // with bValue "3".
        val study = Robolectric.buildActivity(StudyCourseActivity::class.java, Intent().putExtra("data",
            TransBean().apply { aValue = "7"; bValue = "3"; cValue = "" })).setup().get()
        TestServer.waitUntil { study.text("第一课") != null }
        val go = study.findViewById<View>(R.id.mTvGo)
        go.performClick()
        // The progress log is a request of its own, so the test waits for it as well as for the
        // line before reading it.
        TestServer.waitUntil { study.text("甲乙属木") != null && server.request("Course/Course/userCourseLog") != null }
        // 31 is the CCRID of the first list item, and RecordedRequest.path includes the query
        // string, so the ccrid parameter is visible here.
        assertTrue(server.request("Course/Course/userCourseLog")!!.path!!.contains("ccrid=31"))
        // The second tap shows 丙丁属火, and the third runs past the last line of the only page.
        go.performClick(); go.performClick()
        TestServer.waitUntil { study.text("恭喜，本节课程已学习完毕！") != null }
        assertEquals(View.GONE, go.visibility)
        study.findViewById<View>(R.id.mTvFx).performClick()
        // started() pops the intent, so it is kept in next and reused to build the review screen
        // with the same extras.
        val next = study.started()!!
        assertEquals(ReviewClassActivity::class.java.name, next.component?.className)

        val review = Robolectric.buildActivity(ReviewClassActivity::class.java, next).setup().get()
        // In courseQuestions, 金 has right 0 and 木 has right 1. That is why the first pick expects
        // 回答错误 and the second 回答正确.
        TestServer.waitUntil { review.text("金") != null }
        review.text("金")!!.performClick()
        TestServer.waitUntil { review.text("回答错误") != null }
        review.text("木")!!.performClick()
        TestServer.waitUntil { review.text("回答正确") != null }
        assertNotNull(review.text("回答正确"))
    }

    /** Go tapped twice while the next page is on its way asks for that page once, not for the one after it too. */
    @Test
    fun goTappedTwiceWhileAPageLoadsAsksOnce() {
        // Every page is answered with the same single line, and pages 3 leaves room for a third
        // page. Any request beyond p=2 would therefore show up as an extra entry.
        val server = TestServer(mapOf("Course/Course/chapterRecord" to """{"errcode":200,"data":{"subject":"第一课","pages":3,"nextid":4,
            "alert":["欢迎"],"list":[{"Content":"甲乙属木","msg_type":"text","CCRID":"31"}]}}"""))
        val study = Robolectric.buildActivity(StudyCourseActivity::class.java, Intent().putExtra("data",
            TransBean().apply { aValue = "7"; bValue = "3"; cValue = "" })).setup().get()
        TestServer.waitUntil { study.text("第一课") != null }
        val go = study.findViewById<View>(R.id.mTvGo)
        // Both taps come back to back, with no idling of the main looper between them.
        go.performClick(); go.performClick()
        TestServer.waitUntil { study.text("甲乙属木") != null }
        // The sleep lets a late extra request reach the server, and idling runs whatever its
        // answer posted. Without this, a third request could go uncounted.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // queryParameter reads p, the page number sent with each chapterRecord request, in the
        // order the requests arrived.
        val pages = server.requests.filter { it.path!!.contains("chapterRecord") }.map { it.requestUrl!!.queryParameter("p") }
        assertEquals(listOf("1", "2"), pages)
    }

    /**
     * A chapter row of the course page opens its lesson; at a lesson's end the dialog leads to the
     * chapter's self-test. A wrong pick in the lesson's quiz marks the right option.
     */
    @Test
    fun chapterOpensLessonAndLessonEndLeadsToChapterTest() {
        // QID 2 is a quiz at TimeNode 5, reached by seeking to 5000 ms. The Chapter's endAVTime of
        // 9 is reached at 9000 ms.
        TestServer(mapOf(
            "Course/Course/course" to """{"errcode":200,"data":{"title":"八字入门","price":"0","isBuy":"1","imagesUrl":["a.png"]}}""",
            "Course/Course/courseChapter" to """{"errcode":200,"data":{"pages":1,"list":[{"CID":7,"CCID":3,"Title":"阴阳五行"}]}}""",
            "Course/Course/coursePractice" to """{"errcode":200,"data":{"count":2,"pages":1,"list":[{"QID":"1","IsTest":1},
                {"QID":"2","IsTest":0,"TimeNode":5,"Content":"甲属何行？","Analysis":"解析：甲属阳",
                "Options":"[{\"option\":\"金\",\"right\":\"0\"},{\"option\":\"木\",\"right\":\"1\"}]"}]}}"""))
        val details = Robolectric.buildActivity(CourseDetailsActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "7" })).setup().get()
        // runCatching turns a failed lookup into a false, so the wait lasts until the page has
        // built mLlIndex2.
        TestServer.waitUntil { runCatching { details.byId(R.id.mLlIndex2) }.isSuccess }
        details.byId(R.id.mLlIndex2).performClick()
        TestServer.waitUntil { details.find("阴阳五行") != null }
        details.find("阴阳五行")!!.row().performClick()
        val lesson = details.started()!!
        assertEquals(StudyCourseActivity::class.java.name, lesson.component?.className)
        // The row's CCID 3 arrives as bValue, the same slot the first two tests fill with "3".
        assertEquals("3", (lesson.getSerializableExtra("data") as TransBean).bValue)

        // The Chapter is built here rather than read from the started intent, and endAVTime 9 sets
        // the lesson's end second.
        val chapter = Chapter().apply { CID = 7; CCID = 3; endAVTime = 9 }
        val player = Robolectric.buildActivity(PlayKechengActivity::class.java,
            Intent().putExtra("data", chapter).putExtra("startTime", "0")).setup().get()
        // The stand-in player does not run: it is put at the quiz's second, then at the end; the player checks once a second.
        val video = player.findViewById<BaseVideoView>(R.id.mIvPlayer).apply { seekTo(5000) }
        // idleFor moves the paused main looper's clock on by one second and runs every task due by
        // then.
        val tick = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        TestServer.waitUntil { tick(); ShadowDialog.getLatestDialog() is FullScreenDialog }
        // The quiz views live in the dialog's own window, so they are searched from its decor
        // view, not the activity's.
        val quiz = ShadowDialog.getLatestDialog().window!!.decorView
        tick()
        quiz.find("金")!!.row().performClick()
        tick()
        // The mark is looked up in 木's row, the option with right "1", not in the 金 row that was
        // tapped.
        val mark = quiz.find("木")!!.row().findViewById<ImageView>(R.id.iv_is_right)
        assertTrue(mark.isShown)
        // createdFromResId tells which resource the drawable came from, so this checks for the
        // right-answer image specifically.
        assertEquals(R.mipmap.img_right, shadowOf(mark.drawable).createdFromResId)
        quiz.find("继续学习")!!.performClick()
        // 9000 ms equals endAVTime 9 seconds, the point at which the end dialog is awaited.
        video.seekTo(9000)
        TestServer.waitUntil { tick(); ShadowDialog.getLatestDialog() is StudyCompleteNewDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_continue_study).performClick()
        // This reads the last intent the player started, which must be the chapter's self-test
        // screen.
        assertEquals(ChapterEvaluationActivity::class.java.name, player.started()?.component?.className)
    }

    /** Leaving the chapter's self-test with back returns no answer; the player stays open. */
    @Test
    fun selfTestLeftWithoutAnswerKeepsThePlayer() {
        // Only coursePractice is answered, with one question: QID 1 with IsTest 1.
        TestServer(mapOf("Course/Course/coursePractice" to """{"errcode":200,"data":{"count":1,"pages":1,"list":[{"QID":"1","IsTest":1}]}}"""))
        val player = Robolectric.buildActivity(PlayKechengActivity::class.java, Intent()
            .putExtra("data", Chapter().apply { CID = 7; CCID = 3; endAVTime = 9 }).putExtra("startTime", "0")).setup().get()
        // Seeking straight to 9000 ms passes no quiz second and lands on endAVTime 9.
        player.findViewById<BaseVideoView>(R.id.mIvPlayer).seekTo(9000)
        TestServer.waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); ShadowDialog.getLatestDialog() is StudyCompleteNewDialog
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_continue_study).performClick()
        // receiveResult returns the self-test's intent to the player as a cancelled result with no
        // data, as a back press there would.
        shadowOf(player).receiveResult(player.started()!!, Activity.RESULT_CANCELED, null)
        assertFalse(player.isFinishing)
    }
}
