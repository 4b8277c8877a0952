/*
 * Drives a practice flow end to end against a TestServer that answers each request path with
 * canned JSON. The first test goes from the category screen to the transition screen to the exam
 * screen, passing the Intent each one starts into the next buildActivity, then checks the saved
 * answer and the result extras. The second test starts from a reply that already holds an answer.
 * Waits go through TestServer.waitUntil because replies arrive asynchronously, and elapsed time is
 * advanced by idling the main looper.
 */
package com.alnebex.app.study

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.U_TK_ELITE_TERMID
import com.alnebex.app.ui.activity.ExaminationEliteActivity
import com.alnebex.app.ui.tiku.QuestionClassificationActivity
import com.alnebex.app.ui.tiku.QuestionTransitionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EnthusiastPracticeTest {
    /**
     * Pick a term, go through the transition page to the picked questions, answer a
     * two-answer question (graded locally, sent once both are found) and get the result page
     * with the seconds spent.
     */
    @Test
    fun practisePickedQuestions() {
        // Only these three paths get replies. Option indexes are zero-based, so the right options
        // 辰 and 戌 are 0 and 2.
        val server = TestServer(mapOf(
            "Question/Hobbyquestion/category" to """{"errcode":200,"data":{"topData":[{"ID":"4","Name":"六爻"}],"otherData":[]}}""",
            "Question/Hobbyquestion/getSimpleQuestion" to """{"errcode":200,"data":{"listData":[{"QID":"21","Content":"哪些属土？","Type":"2",
                "Options":[{"option":"辰","right":"1"},{"option":"子","right":"0"},{"option":"戌","right":"1"}]}]}}""",
            "Question/Hobbyquestion/simpleSaveQuestion" to """{"errcode":200,"data":{"finish":1,"percentData":{"radio":"90%","rankName":"高手"}}}"""))
        val pick = Robolectric.buildActivity(QuestionClassificationActivity::class.java).setup().get()
        TestServer.waitUntil { pick.text("六爻") != null }
        // Selecting the only row, category "4", is what sets U_TK_ELITE_TERMID before start is
        // pressed.
        pick.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        pick.findViewById<View>(R.id.mLlStartSure).performClick()
        assertEquals("4", U_TK_ELITE_TERMID)
        val intro = Robolectric.buildActivity(QuestionTransitionActivity::class.java, pick.started()).setup().get()
        intro.findViewById<View>(R.id.mLlStartSure).performClick()

        val exam = Robolectric.buildActivity(ExaminationEliteActivity::class.java, intro.started()).setup().get()
        TestServer.waitUntil { exam.text("A 辰") != null }
        exam.findViewById<View>(R.id.mOption1).performClick()
        // Only one of two right answers is found, so the question is not finished and next stays
        // hidden.
        assertEquals(View.GONE, exam.findViewById<View>(R.id.mTvNextQ).visibility)
        // These four idled seconds are the time spent, which is why gValue is expected to be "4"
        // below.
        shadowOf(exam.mainLooper).idleFor(Duration.ofSeconds(4))
        exam.findViewById<View>(R.id.mOption3).performClick()
        TestServer.waitUntil { server.request("Question/Hobbyquestion/simpleSaveQuestion") != null }
        val body = server.request("Question/Hobbyquestion/simpleSaveQuestion")!!.body.readUtf8()
        // Picks 0 and 2 are both right and complete the question, so isRight is "1" and option is
        // "0,2". The body doubles as the failure message.
        assertTrue(body, body.contains("\"isRight\":\"1\"") && body.contains("\"option\":\"0,2\""))
        // Next is only pressed once this request has been recorded after the save.
        TestServer.waitUntil { server.request("Question/Hobbyquestion/deleteSimpleLog") != null }
        exam.findViewById<View>(R.id.mTvNextQ).performClick()
        val result = exam.started()!!.getSerializableExtra("data") as TransBean
        assertEquals("5", result.aValue)
        assertEquals("4", result.gValue)
    }

    /**
     * Coming back to the practice: the screen opens on the first unanswered question; going back to the two-answer
     * question answered right earlier shows it as finished, with next shown.
     */
    @Test
    fun answeredQuestionKeepsNext() {
        // QID 21 arrives already answered right with picks 0,2, and QID 22 has no answers entry,
        // so the screen opens on 22.
        TestServer(mapOf("Question/Hobbyquestion/getSimpleQuestion" to """{"errcode":200,"data":{"listData":[
            {"QID":"21","Content":"哪些属土？","Type":"2","answers":{"IsRight":"1","option":"0,2"},
                "Options":[{"option":"辰","right":"1"},{"option":"子","right":"0"},{"option":"戌","right":"1"}]},
            {"QID":"22","Content":"哪个属水？","Type":"1","Options":[{"option":"亥","right":"1"},{"option":"午","right":"0"}]}]}}"""))
        val exam = Robolectric.buildActivity(ExaminationEliteActivity::class.java).setup().get()
        TestServer.waitUntil { exam.text("A 亥") != null }
        // Going back lands on QID 21, whose first option reads "A 辰". Next is visible because that
        // question counts as finished.
        exam.findViewById<View>(R.id.mTvLastQue).performClick()
        assertEquals("A 辰", exam.findViewById<TextView>(R.id.mTvA).text.toString())
        assertEquals(View.VISIBLE, exam.findViewById<View>(R.id.mTvNextQ).visibility)
    }
}
