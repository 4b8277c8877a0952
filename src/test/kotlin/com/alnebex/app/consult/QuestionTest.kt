/*
 * Drives the question flows of the consult screens under Robolectric. A TestServer answers the
 * app's requests from a path-to-JSON map, activities are built with the extras they read, and taps
 * are made on their views. Each test checks what the screen shows, such as toasts, dialogs and
 * visibility, and also what the app sent, by reading the bodies and query parameters the server
 * logged. Answers arrive asynchronously, so waits go through TestServer.waitUntil. Looper time is
 * advanced wherever a later tap must follow delayed work.
 */
package com.alnebex.app.consult

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.AskQuestionActivity
import com.alnebex.app.ui.activity.CheckQuestionTypeActivity
import com.alnebex.app.ui.activity.QaDetailActivity
import com.alnebex.app.util.MyStringUtil
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuestionTest {
    /** A question to a chosen master (none without text) is created and the pay dialog shows its price; the thread shows it. */
    @Test
    fun askPaidQuestionThenThread() {
        // One topicReplyInfo answer carries both the order fields the pay dialog reads (orderID,
        // Amount, Balance) and the thread's message; getGuideH5 gives the guide page's address.
        val server = TestServer(mapOf(
            "Question/Topic/topicReplyInfo" to """{"errcode":200,"data":{"orderID":"Q1","Amount":"30","Balance":"0",
                "info":{"TermName":"八字","Message":[{"utype":"1","content":"今年能升职吗"}]}}}""",
            "Consult/Master/getGuideH5" to """{"errcode":200,"data":"https://guide.example/voice"}"""))
        // The launch data carries fromHome 2 and muidSTR "m1", and "m1" must later appear in the
        // posted body.
        val ask = Robolectric.buildActivity(AskQuestionActivity::class.java,
            Intent().putExtra("data", PlatePostBean().apply { fromHome = 2; muidSTR = "m1" })).setup().get()
        ask.findViewById<View>(R.id.mTvPay)!!.performClick()
        // A tap with the text field still empty raises a toast instead of creating the question.
        assertTrue(toasts().contains("请输入问答内容"))
        // Runs the main looper's tasks due in the next two seconds, so the first tap's delayed
        // work is done before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ask.findViewById<EditText>(R.id.mEtAliAccount)!!.setText("今年能升职吗")
        ask.findViewById<View>(R.id.mTvPay)!!.performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialog }
        // The body is read from the first POST the server logged, the one the second tap caused.
        val body = server.requests.first { it.method == "POST" }.body.readUtf8()
        assertTrue(body, body.contains("m1"))
        // Amount "30" is shown as "¥30.00", and trimming the ¥ leaves "30.00".
        assertEquals("30.00", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.price)!!.text.toString().trim('¥'))

        val thread = Robolectric.buildActivity(QaDetailActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "T1" })).setup().get()
        TestServer.waitUntil { thread.find("今年能升职吗") != null }
        // The thread's trid comes from TransBean.aValue, so the latest topicReplyInfo GET must
        // carry "T1".
        assertEquals("T1", server.requests.last { it.method == "GET" && it.path!!.contains("topicReplyInfo") }.requestUrl!!.queryParameter("trid"))
        assertNotNull(thread.find("今年能升职吗"))

        // A master's first tap on record shows the recording guide; 查看 opens the guide page, after which a tap records.
        val guide = thread.findViewById<View>(R.id.rl_zhiyin_voice_2)
        // VOICE_JILU is not yet stored, so this first record tap shows the guide instead of
        // recording.
        thread.findViewById<View>(R.id.iv_luyin).performClick()
        assertEquals(View.VISIBLE, guide.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        thread.findViewById<View>(R.id.tv_check).performClick()
        // The check tap stores VOICE_JILU as true, and waiting on that preference shows the tap
        // was handled.
        TestServer.waitUntil { SPUtils.getInstance().getBoolean(MyStringUtil.VOICE_JILU) }
        assertEquals(View.GONE, guide.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // With VOICE_JILU stored, a further record tap leaves the guide hidden.
        thread.findViewById<View>(R.id.iv_luyin).performClick()
        assertEquals(View.GONE, guide.visibility)
    }

    /** The question is filed under the term picked in the type picker. */
    @Test
    fun askUnderPickedTerm() {
        // The map is empty because only the request the app sends is checked here, not any answer.
        val server = TestServer(mapOf())
        val ask = Robolectric.buildActivity(AskQuestionActivity::class.java,
            Intent().putExtra("data", PlatePostBean().apply { fromHome = 2; muidSTR = "m1" })).setup().get()
        ask.findViewById<View>(R.id.mFlJumpType)!!.performClick()
        // The type tap must start CheckQuestionTypeActivity for a result.
        val picker = shadowOf(ask).nextStartedActivityForResult.intent
        assertEquals(CheckQuestionTypeActivity::class.java.name, picker.component!!.className)
        // Delivers the picker's answer under request code 1001, and its aValue "5" must reach the
        // POST body as "termid":"5".
        shadowOf(ask).receiveResult(picker, 1001, Intent().putExtra("data", TransBean().apply { aValue = "5"; bValue = "六爻" }))
        ask.findViewById<EditText>(R.id.mEtAliAccount)!!.setText("今年能升职吗")
        ask.findViewById<View>(R.id.mTvPay)!!.performClick()
        // No dialog is expected from the empty answers, so the test waits on the first POST
        // itself.
        TestServer.waitUntil { server.requests.any { it.method == "POST" } }
        val body = server.requests.first { it.method == "POST" }.body.readUtf8()
        assertTrue(body, body.contains("\"termid\":\"5\""))
    }
}
