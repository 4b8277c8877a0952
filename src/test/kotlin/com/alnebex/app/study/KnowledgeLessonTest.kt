package com.alnebex.app.study

import android.content.Intent
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.ext.IS_COMPLETE_GUIDE
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.zdx_course.NewQuestionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KnowledgeLessonTest {
    /**
     * Job 35: the guide lesson comes from the partner host; its content page is shown, and
     * going on from the last page marks the guide done and opens the main shell.
     */
    @Test
    fun readGuideLesson() {
        TestServer(mapOf("Teach/Guide/index" to """{"errcode":200,"data":[{"Form":8,"Button":{"name":"继续"},
            "List":[{"style":"1","content":"八字由年月日时四柱组成"}]}]}"""))
        val page = Robolectric.buildActivity(NewQuestionActivity::class.java, Intent().putExtra("type", "splash")).setup().get()
        TestServer.waitUntil { page.text("八字由年月日时四柱组成") != null }
        page.findViewById<TextView>(R.id.btn_layout_text).performClick()
        assertEquals(MainActivity::class.java.name, page.started()?.component?.className)
        assertTrue(IS_COMPLETE_GUIDE)
    }
}
