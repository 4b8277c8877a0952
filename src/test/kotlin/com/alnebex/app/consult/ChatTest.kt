/*
 * Drives the consultation chat screens under Robolectric. Each test gives TestServer canned JSON
 * keyed by endpoint path, builds the real activities, works their views and polls with
 * TestServer.waitUntil until the screen or the recorded requests show the outcome. The two chat
 * tests first store a token, uid and chat code and sign in to the IM client. They then open
 * EaseChatActivity from the intent that goChat starts. clearAllSp runs after every test, pass or
 * fail.
 */
package com.alnebex.app.consult

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_CHATCODE
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.IS_FIRST_OPEN
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.ext.goChat
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ui.activity.EaseChatActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.QuickReplyActivity
import com.alnebex.app.ui.fragment.EaseUIChatFragment
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMTextMessageBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @After
    fun forget() = clearAllSp()

    /**
     * A logged-in user opens the chat with a master, sees the master's name and sends a text;
     * the messages tab lists the conversation under the master's stored name, not the IM id.
     */
    @Test
    fun sendTextToMaster() {
        // Both answers name the master 王大师 with UID m1, the same id goChat opens below, so the
        // name the test waits for belongs to that chat.
        TestServer(mapOf(
            "Consult/Orders/checkOrderChat" to """{"errcode":200,"data":{"status":"1","fromUtype":"2","fromInfo":{"NickName":"王大师","UID":"m1"}}}""",
            "Consult/Users/userHeadInfo" to """{"errcode":200,"data":[{"NickName":"王大师","Utype":"2"}]}"""))
        // what a login leaves behind, then the app's own sign-in to the IM service
        RuntimeEnvironment.getApplication().run { G_TOKEN = "t1"; G_UID = "u1"; G_CHATCODE = "c1"; loginEMCRealtime(G_UID, "test") }
        // The chat opens only once EMClient reports a login, so the send below goes through a
        // signed-in client.
        TestServer.waitUntil { EMClient.getInstance().isLoggedIn }

        goChat("m1")
        // goChat only starts an activity; Robolectric keeps that intent, and building
        // EaseChatActivity from it hands the screen goChat's extras.
        val intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val chat = Robolectric.buildActivity(EaseChatActivity::class.java, intent).setup().get()
        TestServer.waitUntil { chat.find("王大师") != null }
        chat.findViewById<EditText>(R.id.et_sendmessage).setText("老师好")
        chat.findViewById<View>(R.id.btn_send).performClick()
        TestServer.waitUntil { chat.find("老师好") != null }
        // Beyond the screen, the text must also reach the IM SDK, so the last message of the m1
        // conversation is read back and its text body compared.
        val sent = EMClient.getInstance().chatManager().getConversation("m1").lastMessage
        assertEquals("老师好", (sent.body as EMTextMessageBody).message)
        assertNotNull(chat.find("老师好"))

        // Set before MainActivity is built, so the activity starts in its not-first-open state.
        IS_FIRST_OPEN = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // button3 leads to the messages tab; finding 王大师 there, rather than m1, checks that the
        // stored name is used.
        main.findViewById<View>(R.id.button3).performClick()
        TestServer.waitUntil { main.find("王大师") != null }
        assertNotNull(main.find("王大师"))
    }

    /** The free-amount service refuses an amount that is no whole number (12.5) with a notice; no order goes out. */
    @Test
    fun freeAmountNotWholeIsRefused() {
        val server = TestServer(mapOf(
            "Consult/Orders/checkOrderChat" to """{"errcode":200,"data":{"status":"1","fromUtype":"2","fromInfo":{"NickName":"王大师","UID":"m1"}}}""",
            "Consult/Users/userHeadInfo" to """{"errcode":200,"data":[{"NickName":"王大师","Utype":"2"}]}""",
            "Consult/Master/masterInfo" to """{"errcode":200,"data":{"service":[],"list":[],"zdyService":[],"info":{"UID":"m1"}}}"""))
        RuntimeEnvironment.getApplication().run { G_TOKEN = "t1"; G_UID = "u1"; G_CHATCODE = "c1"; loginEMCRealtime(G_UID, "test") }
        TestServer.waitUntil { EMClient.getInstance().isLoggedIn }

        goChat("m1")
        val intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val chat = Robolectric.buildActivity(EaseChatActivity::class.java, intent).setup().get()
        val fragment = chat.supportFragmentManager.findFragmentByTag("0") as EaseUIChatFragment
        // The amount is typed only after the fragment's masterServiceList has entries, so the
        // click below meets a loaded fragment.
        TestServer.waitUntil { fragment.masterServiceList.isNotEmpty() }
        chat.findViewById<EditText>(R.id.mEtPrice).setText("12.5")
        chat.findViewById<EditText>(R.id.mEtService).setText("看八字")
        chat.findViewById<View>(R.id.mTvSureSend).performClick()
        // Waiting for either outcome, the notice or an orderAdmire request, ends the wait as soon
        // as the code has chosen; the two asserts then check which one it chose.
        TestServer.waitUntil { toasts().contains("输入金额异常") || server.request("Consult/Orders/orderAdmire") != null }
        assertNull(server.request("Consult/Orders/orderAdmire"))
        assertTrue(toasts().contains("输入金额异常"))
    }

    /** The quick replies: back from deleting the last one, the reloaded list is empty and shows none. */
    @Test
    fun lastQuickReplyDeletedIsNoLongerShown() {
        TestServer(mapOf("Consult/Orders/checkOrderChat" to """{"errcode":200,"data":{"reply":[{"ID":"1","Content":"稍等片刻"}]}}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), QuickReplyActivity::class.java).putExtra("data", TransBean().apply { aValue = "m1" })
        val screen = Robolectric.buildActivity(QuickReplyActivity::class.java, intent).setup()
        TestServer.waitUntil { screen.get().find("稍等片刻") != null }
        // A fresh TestServer with an empty reply list stands for the state after the deletion; its
        // own requests list shows whether the reload reached it.
        val server = TestServer(mapOf("Consult/Orders/checkOrderChat" to """{"errcode":200,"data":{"reply":[]}}"""))
        screen.pause().resume()
        // The request check keeps the test from passing on the old screen before the reload has
        // run.
        TestServer.waitUntil { server.requests.isNotEmpty() && screen.get().find("稍等片刻") == null }
        assertNull(screen.get().find("稍等片刻"))
    }
}
