package com.alnebex.app.study

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KnowledgeLessonTest {
    /**
     * The guide lesson comes from the partner host; its content page is shown, and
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

    /**
     * A fill-in page: the user taps the right word, it flies into the one slot, and checking
     * grades it right.
     */
    @Test
    fun fillInWordIsPlacedAndGradedRight() {
        TestServer(mapOf("Teach/Guide/index" to """{"errcode":200,"data":[{"Form":6,"StyleForm":"A","Button":{"name":"检查"},
            "Options":[{"mainType":"1","mainTitle":"甲"},{"mainType":"1","mainTitle":"乙"}],"Answers":[1]}]}"""))
        val page = Robolectric.buildActivity(NewQuestionActivity::class.java, Intent().putExtra("type", "splash")).setup().get()
        TestServer.waitUntil { page.text("乙") != null }
        val suggestions = page.findViewById<RecyclerView>(R.id.suggestionRecyclerView)
        suggestions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val button = page.findViewById<TextView>(R.id.btn_layout_text)
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals("继续", button.text.toString())
    }
}
