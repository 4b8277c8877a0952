package com.alnebex.app.study

import android.content.Intent
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.ReviewClassActivity
import com.alnebex.app.ui.activity.StudyCourseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudyCourseTest {
    /**
     * Job 34: a bought chapter is read line by line (each tap on go reveals the next), the first line is
     * logged as progress, and the after-class review grades the answers locally.
     */
    @Test
    fun studyChapterThenReview() {
        val server = TestServer(mapOf(
            "Course/Course/chapterRecord" to """{"errcode":200,"data":{"subject":"第一课","pages":1,"nextid":4,"alert":["欢迎"],
                "list":[{"Content":"甲乙属木","msg_type":"text","CCRID":"31"},{"Content":"丙丁属火","msg_type":"text","CCRID":"32"}]}}""",
            "Course/Course/courseQuestions" to """{"errcode":200,"data":{"pages":1,"count":1,"list":[{"QID":"1","Content":"甲属何行？",
                "Options":"[{\"option\":\"金\",\"right\":\"0\"},{\"option\":\"木\",\"right\":\"1\"}]"}]}}"""))
        val study = Robolectric.buildActivity(StudyCourseActivity::class.java, Intent().putExtra("data",
            TransBean().apply { aValue = "7"; bValue = "3"; cValue = "" })).setup().get()
        TestServer.waitUntil { study.text("第一课") != null }
        val go = study.findViewById<View>(R.id.mTvGo)
        go.performClick()
        TestServer.waitUntil { study.text("甲乙属木") != null && server.request("Course/Course/userCourseLog") != null }
        assertTrue(server.request("Course/Course/userCourseLog")!!.path!!.contains("ccrid=31"))
        go.performClick(); go.performClick()
        TestServer.waitUntil { study.text("恭喜，本节课程已学习完毕！") != null }
        assertEquals(View.GONE, go.visibility)
        study.findViewById<View>(R.id.mTvFx).performClick()
        val next = study.started()!!
        assertEquals(ReviewClassActivity::class.java.name, next.component?.className)

        val review = Robolectric.buildActivity(ReviewClassActivity::class.java, next).setup().get()
        TestServer.waitUntil { review.text("金") != null }
        review.text("金")!!.performClick()
        TestServer.waitUntil { review.text("回答错误") != null }
        review.text("木")!!.performClick()
        TestServer.waitUntil { review.text("回答正确") != null }
        assertNotNull(review.text("回答正确"))
    }
}
