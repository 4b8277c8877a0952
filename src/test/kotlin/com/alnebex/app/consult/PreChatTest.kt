/*
 * Exercises the personalised Q&A form opened with aValue "0". The first test enters three numbers,
 * picks a birthday and confirms, checking the template saves and the question order up to the pay
 * dialog. The second makes the template answer depend on the kind query, so the two tabs get
 * different saved templates. It then checks that a category pick saves the online-consult tab's
 * own template.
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
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.ew.EWPreChatActivity
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PreChatTest {
    /**
     * The personalised Q&A form takes three numbers (a bad one is refused) and a birthday from its picker;
     * its confirm submits the question, whose order opens the pay dialog.
     */
    @Test
    fun threeNumbersAndBirthdayThenConfirmAndPay() {
        val server = TestServer(mapOf(
            "Question/Question/category" to """{"errcode":200,"data":[{"ID":"1","Name":"八字"}]}""",
            "Consult/Orders/newGetOrderTempInfo" to """{"errcode":200,"data":{"info":{"ID":"5","TermID":"1","Content":"问事业"}}}""",
            "Consult/Orders/newCreateOrderTemp" to """{"errcode":200,"data":{"info":{"ID":"5"}}}""",
            "Question/Topic/topicReplyInfo" to """{"errcode":200,"data":{"orderID":"O1","Amount":"50","Balance":"0"}}"""))
        val form = Robolectric.buildActivity(EWPreChatActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "0" })).setup().get()
        // Typing starts only after the form has asked for its saved template.
        TestServer.waitUntil { server.request("Consult/Orders/newGetOrderTempInfo") != null }
        form.findViewById<EditText>(R.id.mTvNumber1)!!.setText("12")
        form.findViewById<EditText>(R.id.mTvNumber2)!!.setText("x")
        form.findViewById<EditText>(R.id.mTvNumber3)!!.setText("3")
        form.findViewById<View>(R.id.mTvNumberSure)!!.performClick()
        // Runs the main-thread work due within two seconds, so anything the refused click
        // scheduled shows up before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The notice names the second number, the one set to x.
        assertTrue(toasts().contains("第二个数格式错误，请重新输入"))
        assertEquals(null, server.request("Consult/Orders/newCreateOrderTemp"))

        form.findViewById<EditText>(R.id.mTvNumber2)!!.setText("5")
        form.findViewById<View>(R.id.mTvNumberSure)!!.performClick()
        TestServer.waitUntil { server.request("Consult/Orders/newCreateOrderTemp") != null }
        val body = server.request("Consult/Orders/newCreateOrderTemp")!!.body.readUtf8()
        // The three numbers go out joined by commas, in field order.
        assertTrue(body, body.contains("12,5,3"))

        form.findViewById<View>(R.id.mTvHasBirth)!!.performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.find("确定")!!.performClick()
        // Each body is read through clone(), so the scan leaves the recorded bodies intact for any
        // later reads.
        TestServer.waitUntil { server.requests.any { it.body.clone().readUtf8().contains("birthday") } }

        form.findViewById<View>(R.id.mTvLeftPay)!!.performClick()
        // The left pay button first opens a dialog with an enter button, and that button leads to
        // the PayDialog.
        TestServer.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.enter) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.enter).performClick()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialog }
        val question = server.request("Question/Topic/topicReplyInfo")!!.body.readUtf8()
        // The question order carries the template's content 问事业.
        assertTrue(question, question.contains("问事业"))
        // 50 is expected as 50.00.
        assertEquals("50.00", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.price)!!.text.toString().trim('¥'))
    }

    /** On the online-consult tab, picking a category saves that tab's own order (9), not the Q&A tab's order (5). */
    @Test
    fun rightTabCategoryKeepsItsOwnOrder() {
        // server is lateinit because kind() reads it from inside the map built below; kind() takes
        // the kind query of the last newGetOrderTempInfo request, so the answer depends on that
        // request being recorded before get is asked.
        lateinit var server: TestServer
        val kind = { server.requests.last { it.path!!.contains("newGetOrderTempInfo") }.requestUrl!!.queryParameter("kind") }
        // Only get is overridden, so the map itself stays empty: a lookup through containsKey or
        // iteration finds no keys.
        server = TestServer(object : HashMap<String, String>() {
            override fun get(key: String): String? = when (key) {
                "Question/Question/category" -> """{"errcode":200,"data":[{"ID":"1","Name":"八字"}]}"""
                "Consult/Orders/newGetOrderTempInfo" -> if (kind() == "1") """{"errcode":200,"data":{"info":{"ID":"9","Content":"问财运"}}}"""
                    else """{"errcode":200,"data":{"info":{"ID":"5","TermID":"1","Content":"问事业"}}}"""
                else -> null
            }
        })
        val form = Robolectric.buildActivity(EWPreChatActivity::class.java,
            Intent().putExtra("data", TransBean().apply { aValue = "0" })).setup().get()
        TestServer.waitUntil { form.findViewById<TextView>(R.id.mTvLeftQuestion).text.toString() == "问事业" }
        // Switching to the right tab makes the form fetch the kind 1 template.
        form.findViewById<View>(R.id.mLlTopCheckRight).performClick()
        TestServer.waitUntil { form.findViewById<TextView>(R.id.mTvRightQuestion).text.toString() == "问财运" }
        // Tapping the first category chip on the right tab triggers the save.
        form.findViewById<FlexboxLayout>(R.id.mFlRightTypeList).getChildAt(0).performClick()
        TestServer.waitUntil { server.request("Consult/Orders/newCreateOrderTemp") != null }
        val body = server.request("Consult/Orders/newCreateOrderTemp")!!.body.readUtf8()
        // The save must carry the right tab's id 9 and kind 1, not the left tab's 5.
        assertTrue(body, body.contains("\"id\":\"9\"") && body.contains("\"kind\":\"1\""))
    }
}
