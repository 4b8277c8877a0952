/*
 * Checks that a saved wrong question can be opened from its list and answered again. The list
 * comes from questionCollect and the detail from questionCollectInfo, whose Options here is a JSON
 * array, unlike the course answers' string.
 */
package com.alnebex.app.study

import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.ui.activity.ErrorListActivity
import com.alnebex.app.ui.activity.ErrorQuestionDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WrongQuestionTest {
    /** A wrong question from the list is opened and answered again; the pick is graded locally. */
    @Test
    fun reanswerWrongQuestion() {
        TestServer(mapOf(
            "Question/Question/questionCollect" to """{"errcode":200,"data":{"pages":1,"list":[{"QID":"41","Content":"庚金喜何？"}]}}""",
            "Question/Question/questionCollectInfo" to """{"errcode":200,"data":{"detail":{"QID":"41","Content":"庚金喜何？","TermName":"八字",
                "Options":[{"option":"火","right":"0"},{"option":"水","right":"1"}]}}}"""))
        val list = Robolectric.buildActivity(ErrorListActivity::class.java).setup().get()
        TestServer.waitUntil { list.text("庚金喜何？") != null }
        list.findViewById<View>(R.id.mMyQuestion).performClick()
        // The intent the list started builds the details screen, so QID 41 reaches it through that
        // intent.
        val details = Robolectric.buildActivity(ErrorQuestionDetailsActivity::class.java, list.started()).setup().get()
        TestServer.waitUntil { details.text("A 火") != null }
        // mOption1 is the first option, shown as A 火 with right 0. This wrong pick makes the view
        // tagged errorNum read 1.
        details.findViewById<View>(R.id.mOption1).performClick()
        TestServer.waitUntil { details.window.decorView.findViewWithTag<TextView>("errorNum")?.text == "1" }
        assertEquals("1", details.window.decorView.findViewWithTag<TextView>("errorNum").text.toString())
    }
}
