/*
 * Checks one level challenge from start to end. The start screen, built from a TransBean, loads
 * the level info, shows its rank text and starts the portrait exam with its Intent. In the exam, a
 * wrong pick is graded on the device, counted, shown with the right letter and logged to the
 * server. Going on hands a TransBean holding the answer record and the elapsed seconds to the end
 * screen.
 */
package com.alnebex.app.study

import android.content.Intent
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.ExaminationEndActivity
import com.alnebex.app.ui.activity.ExaminationPortraitActivity
import com.alnebex.app.ui.activity.ExaminationStartPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LevelChallengeTest {
    /**
     * A level's start page shows the rank, the challenge is answered (a wrong pick is
     * graded locally and logged), and the result goes to the end page with the elapsed seconds.
     */
    @Test
    fun challengeLevel() {
        val server = TestServer(mapOf(
            "Question/Question/questionChallengeInfo" to """{"errcode":200,"data":{"Enable":"1","name":"第三关","AllTimes":2,"Level":2}}""",
            "Question/Question/questionList" to """{"errcode":200,"data":{"list":[{"QID":"11","Content":"甲属何行？","Type":"1",
                "Options":[{"option":"金","right":"0"},{"option":"木","right":"1"}]}]}}"""))
        val start = Robolectric.buildActivity(ExaminationStartPageActivity::class.java, Intent().putExtra("data",
            TransBean().apply { aValue = "3"; bValue = "2"; dValue = "示例题库-八字" })).setup().get()
        TestServer.waitUntil { start.text("第三关") != null }
        // The rank text "略有小成" is what the start screen shows for Level 2 in the reply.
        assertEquals("略有小成", start.findViewById<TextView>(R.id.mTv_level).text.toString())
        start.findViewById<TextView>(R.id.mTvGoOn).performClick()
        val next = start.started()!!
        assertEquals(ExaminationPortraitActivity::class.java.name, next.component?.className)

        val exam = Robolectric.buildActivity(ExaminationPortraitActivity::class.java, next).setup().get()
        TestServer.waitUntil { exam.text("A 金") != null }
        val answer = exam.findViewById<TextView>(R.id.mTvRightXX)
        // The right answer stays hidden until a pick is made.
        assertFalse(answer.isShown)
        // Option 1 is 金, marked right "0". The right option is the second one, 木, so the hint
        // reads B, the error count becomes 1 and the log sends isright "0".
        exam.findViewById<android.view.View>(R.id.mOption1).performClick()
        TestServer.waitUntil { server.request("Question/Question/questionsAnswerLog") != null }
        assertEquals("1", exam.findViewById<TextView>(R.id.mTvErrorNums).text.toString())
        assertTrue(answer.isShown && answer.text.startsWith("正确答案：B"))
        assertTrue(server.request("Question/Question/questionsAnswerLog")!!.body.readUtf8().contains("\"isright\":\"0\""))
        // These three idled seconds become the elapsed time, checked as iValue 3.
        shadowOf(exam.mainLooper).idleFor(Duration.ofSeconds(3))
        exam.findViewById<TextView>(R.id.mTvNextQ).performClick()
        val end = exam.started()!!
        assertEquals(ExaminationEndActivity::class.java.name, end.component?.className)
        val result = end.getSerializableExtra("data") as TransBean
        // The first answer record keeps right "0" for the wrong pick.
        assertEquals("0", result.vValue!![0].right)
        assertEquals(3, result.iValue)
    }
}
