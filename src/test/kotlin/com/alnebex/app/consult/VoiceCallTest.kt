/*
 * Plays the receiving side of a one-to-one voice call. Global login values are set, the chat
 * client logs in, and a listener on the chat manager records each delivered message as what the
 * app sent. The call service is created by hand and registered as the binder Robolectric hands
 * back for a bind to its component, so the page built next binds to it with the same invite. The
 * test answers the invite, then hangs up, and checks the actions and attributes of the recorded
 * messages in their order.
 */
package com.alnebex.app.consult

import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.entity.One2oneCmdInfoBean
import com.alnebex.app.ext.G_CHATCODE
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.service.One2oneVoiceChatService
import com.alnebex.app.ui.activity.VoiceChatActivity
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoiceCallTest {
    /**
     * A master's call invite is answered: the app tells the caller to join the channel and joins
     * itself; the voice engine stand-in fails to join, so the call never connects (no time counter); the
     * user hangs up and the caller is told the call was refused.
     */
    @Test
    fun answerInviteThenHangUp() {
        val app = RuntimeEnvironment.getApplication()
        // Token, user id and chat code are set before the login and before the page reads them.
        app.run { G_TOKEN = "t1"; G_UID = "u1"; G_CHATCODE = "c1"; loginEMCRealtime(G_UID, "test") }
        // Every message the listener sees delivered is appended here in order, and the assertions
        // index into this list.
        val sent = ArrayList<EMMessage>()
        EMClient.getInstance().chatManager().addMessageListener(object : EMMessageListener {
            override fun onMessageDelivered(messages: List<EMMessage>) { sent.addAll(messages) }
        })
        val invite = One2oneCmdInfoBean().apply { mPeerName = "王大师"; mChannelName = "ch1"; toUserName = "m1"; mDuration = 600 }
        // the system creates the call service for the page's bind
        val service = Robolectric.buildService(One2oneVoiceChatService::class.java).create().get()
        // Makes a bindService to One2oneVoiceChatService return this binder, built with BOOL false
        // and the invite as BEAN.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, One2oneVoiceChatService::class.java),
            service.onBind(Intent().putExtra("BOOL", false).putExtra("BEAN", invite)))

        // ISSENDER false opens the page as the receiver of the invite, with the same invite bean
        // as the service.
        val call = Robolectric.buildActivity(VoiceChatActivity::class.java, Intent()
            .putExtra("ISSENDER", false).putExtra("TO_USERNAME", "M1").putExtra("BEAN", invite)).setup().get()
        TestServer.waitUntil { call.find("王大师") != null }
        assertNotNull(call.find("邀请您语音通话"))
        call.findViewById<View>(R.id.open_layout).performClick()
        TestServer.waitUntil { sent.isNotEmpty() }
        // Answering sends the noticeJoinChannel command first.
        assertEquals("noticeJoinChannel", (sent[0].body as EMCmdMessageBody).action())
        // The call never connects, so the count-down view stays gone.
        assertEquals(View.GONE, call.findViewById<View>(R.id.count_down_time).visibility)

        call.findViewById<View>(R.id.close_layout).performClick()
        // Hanging up sends two more messages, so three are awaited in all.
        TestServer.waitUntil { sent.size >= 3 }
        // The second message carries messageAction "voice_refuse" as an attribute, and the third
        // is the voiceChatHangup command.
        assertEquals("voice_refuse", sent[1].getStringAttribute("messageAction", ""))
        assertEquals("voiceChatHangup", (sent[2].body as EMCmdMessageBody).action())
    }
}
