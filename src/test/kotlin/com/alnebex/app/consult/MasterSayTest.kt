/*
 * Covers the open-class pages: the class list, a class's sessions and the live room. TestServer
 * answers by endpoint, and the room tests open LiveRoomActivity straight from a TransBean whose
 * cValue carries the session id s2. Between them they check a subscription, a paid room's pay
 * dialog, the heartbeat, teacher pictures, tip taps, loading after payment and a room not yet on
 * air.
 */
package com.alnebex.app.consult

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CmdMsgBean
import com.alnebex.app.entity.LivePicItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.LiveRoomActivity
import com.alnebex.app.ui.activity.MasterSayDetailsActivity
import com.alnebex.app.ui.activity.NewMasterSayListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MasterSayTest {
    /**
     * An open class from the list; the user subscribes to its coming session and enters the live
     * one; the paid room asks for payment before the group chat.
     */
    @Test
    fun subscribeAndEnterLiveRoom() {
        // Session 第一讲 has Status 0 and isApply 0 and is the one subscribed, with TSID s1; 第二讲 has
        // Status 1 and a GroupID and is the one entered; the room answer asks for 9.9 with no
        // balance.
        val server = TestServer(mapOf(
            "Question/Talk/masterTalk" to """{"errcode":200,"data":{"list":[{"MUID":"m1","ByName":"王大师","TID":"t1","Subject":"八字入门"}]}}""",
            "Question/Talk/talkInfo" to """{"errcode":200,"data":{"info":{"MUID":"m1","ByName":"王大师","TID":"t1"},
                "list":[{"Subject":"第一讲","Status":"0","isApply":"0","TSID":"s1","TID":"t1"},{"Subject":"第二讲","Status":"1","TSID":"s2","TID":"t1","GroupID":"g1"}]}}""",
            "Question/Talk/subjectChat" to """{"errcode":200,"data":{"Title":"第二讲 大运","NeedPay":"1","Amount":"9.9","Balance":"0"}}"""))
        val list = Robolectric.buildActivity(NewMasterSayListActivity::class.java, Intent().putExtra("data", TransBean())).setup().get()
        TestServer.waitUntil { list.find("八字入门") != null }
        list.find("八字入门")!!.row().performClick()
        val details = Robolectric.buildActivity(MasterSayDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        TestServer.waitUntil { details.find("第一讲") != null }
        // The tid sent is the TID of the class row tapped.
        assertEquals("t1", server.request("Question/Talk/talkInfo")!!.requestUrl!!.queryParameter("tid"))

        details.find("订阅提醒")!!.performClick()
        TestServer.waitUntil { toasts().contains("订阅成功") }
        // The subscription is read from the subjectChat request, whose body must carry s1.
        assertTrue(server.request("Question/Talk/subjectChat")!!.body.readUtf8().contains("s1"))

        // The tap goes to the row's mConItemAllView, which starts LiveRoomActivity.
        details.find("第二讲")!!.row().findViewById<android.view.View>(R.id.mConItemAllView).performClick()
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialog }
        assertEquals("第二讲 大运", room.findViewById<TextView>(R.id.mTvContent)!!.text.toString())
        // 9.9 is expected as 9.90 once ¥ is trimmed.
        assertEquals("9.90", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.price)!!.text.toString().trim('¥'))
    }
    /**
     * The live class room: entering beats the heart with the session id; a picture the master uploads while one is
     * previewed starts its showing and refreshes the picture list.
     */
    @Test
    fun roomHeartbeatAndTeacherPictures() {
        // NeedPay is 0 here, so no pay step stands before the heartbeat and picture calls.
        val server = TestServer(mapOf(
            "Question/Talk/subjectChat" to """{"errcode":200,"data":{"Title":"第二讲","NeedPay":"0","GroupID":"g1"}}""",
            "Question/Talk/postHeartInfo" to """{"errcode":200,"data":{}}""",
            "Question/Talk/teacherAddSolvePic" to """{"errcode":200,"data":{}}""",
            "Question/Talk/teacherShowPicStart" to """{"errcode":200,"data":{}}""",
            "Question/Talk/teacherSolvePicList" to """{"errcode":200,"data":[]}"""))
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, Intent().putExtra("data", TransBean().apply { cValue = "s2" })).setup().get()
        TestServer.waitUntil { server.request("Question/Talk/postHeartInfo") != null }
        assertTrue(server.request("Question/Talk/postHeartInfo")!!.body.readUtf8().contains("s2"))

        // checkPicBean is set to p1 as the picture being previewed, then teacherAddSolvePic is
        // called on room.vm directly; the show-start request must name p1.
        room.checkPicBean = LivePicItemBean().apply { ID = "p1" }
        room.vm!!.teacherAddSolvePic(mapOf("title" to "图"))
        // Both follow-up calls must have happened before any body is read.
        TestServer.waitUntil { server.request("Question/Talk/teacherShowPicStart") != null && server.request("Question/Talk/teacherSolvePicList") != null }
        assertTrue(server.request("Question/Talk/teacherShowPicStart")!!.body.readUtf8().contains("p1"))

        // A tip's tap opens the term with its kid (the layout starts the tip shown; the code shows it only from gone).
        room.findViewById<View>(R.id.mTvLiveTip).visibility = View.GONE
        room.showTipMessage(CmdMsgBean().apply { title = "术语"; kid = "k1" })
        // Runs the posted main-thread work, so the tip is showing before it is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        room.findViewById<View>(R.id.mTvLiveTip).performClick()
        TestServer.waitUntil { server.request("Course/Tags/tagInfo") != null }
        // The tip's kid k1 is sent as tid.
        assertEquals("k1", server.request("Course/Tags/tagInfo")!!.requestUrl!!.queryParameter("tid"))
    }

    /** The live class's paid room: once the room service is paid, the room loads the master's details and its chat. */
    @Test
    fun paidRoomLoadsChat() {
        val server = TestServer(mapOf(
            "Question/Talk/subjectChat" to """{"errcode":200,"data":{"Title":"第二讲","NeedPay":"1","Amount":"9.9","Balance":"0","GroupID":"g1"}}""",
            "Question/Talk/talkInfo" to """{"errcode":200,"data":{"info":{"MUID":"m1","ByName":"王大师","TID":"t1"}}}"""))
        // True once any talkInfo request carries act=0; matching on the path's end ignores
        // whatever prefix precedes the endpoint. It is checked before payment, where it must be
        // false, and again after payment.
        val infoAsked = { server.requests.any { it.requestUrl!!.encodedPath.endsWith("Question/Talk/talkInfo") && it.requestUrl!!.queryParameter("act") == "0" } }
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, Intent().putExtra("data", TransBean().apply { cValue = "s2" })).setup().get()
        TestServer.waitUntil { ShadowDialog.getLatestDialog() is PayDialog }
        assertFalse(infoAsked())

        // Calls the payment callback directly with a default PaySuccess, then runs one second of
        // main-thread work so that any delayed loading it schedules can start.
        room.paySuccess(PaySuccess())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestServer.waitUntil(infoAsked)
        assertTrue(infoAsked())
    }

    /** A live class room not yet on air says so and closes. */
    @Test
    fun roomNotStartedCloses() {
        // errcode 1000 comes with errmsg 未开播; the toast expected is the app's own wording, not
        // that errmsg.
        TestServer(mapOf("Question/Talk/subjectChat" to """{"errcode":1000,"errmsg":"未开播"}"""))
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, Intent().putExtra("data", TransBean().apply { cValue = "s2" })).setup().get()
        // The room must finish itself, not just show the notice.
        TestServer.waitUntil { room.isFinishing }
        assertEquals("此直播间尚未开播", toasts().last())
    }
}
