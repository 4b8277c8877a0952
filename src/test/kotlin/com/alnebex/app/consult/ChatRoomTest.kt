/*
 * Drives the consultation chat rooms under Robolectric. A TestServer answers the app's room calls
 * by path, and ChatRoomService is built directly and bound by registering its binder with the
 * application shadow. Each test sets the login globals first, and the After method clears shared
 * preferences so none of them reach the next test. The tests cover the room list, entering,
 * messaging and paying for the mic; the mic queue; and a type 1 room's audience and the IM
 * listeners left after destroy.
 */
package com.alnebex.app.consult

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.dialog.ChatRoomYuEHintDialog
import com.alnebex.app.dialog.PayDialogZSMaster
import com.alnebex.app.ext.G_CHATCODE
import com.alnebex.app.ext.G_NICKNAME
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.service.ChatRoomService
import com.alnebex.app.ui.chatroom.ChatRoomActivity
import com.alnebex.app.ui.chatroom.ChatRoomListActivity
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCursorResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    @After
    fun forget() = clearAllSp()

    /**
     * The room list (started by its class) shows the server's rooms; entering one joins its IM room,
     * a text message shows in the room's list; taking the mic shows its price per minute, and when the server
     * answers that the balance is too low the recharge leads to the pay dialog with the recharge amounts. A recharge
     * amount picked there is dropped on a switch to the tip tab, so confirming posts no tip order.
     */
    @Test
    fun listEnterSendAndPayForTheMic() {
        val app = RuntimeEnvironment.getApplication()
        // Login globals are set on the application; the nickname 小李 appears in the welcome line
        // checked below.
        app.run { G_TOKEN = "t1"; G_UID = "u1"; G_CHATCODE = "c1"; G_NICKNAME = "小李" }
        // RECORD_AUDIO is granted for the mic; the type 1 room test grants nothing.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A room fragment pasted into several replies; amount 2 and ByName produce the fee text
        // 王大师连麦收费标准2.0/分钟.
        val room = """"roomInfo":{"channel_name":"r1","name":"八字闲谈","category":"八字","type":"2","muid":"m1","amount":2,"tools":[]},
            "teacherInfo":{"ByName":"王大师","muid":"m1"}"""
        // userOnMike refuses with errcode 20061 and 余额不足，请充值, the text the second dialog shows.
        // roomRechargeMoney's two amounts fill the pay dialog's list.
        val server = TestServer(mapOf(
            "Consult/Room/roomList" to """{"errcode":200,"data":{"lists":[{$room}]}}""",
            "Consult/Room/checkUserIdentity" to """{"errcode":200,"data":{$room}}""",
            "Consult/Room/enterRoom" to """{"errcode":200,"data":{$room,"token":{"int_uid":7,"token":"k","uid":"u1"},"micQueue":[],"audience":[]}}""",
            "Consult/Room/userOnMike" to """{"errcode":20061,"errmsg":"余额不足，请充值","data":null}""",
            "Consult/Room/roomRechargeMoney" to """{"errcode":200,"data":{"amounts":["100","188"],"reward":["5"],"balance":"3"}}"""))
        val service = Robolectric.buildService(ChatRoomService::class.java).create().get()
        // bindService for ChatRoomService then receives the binder of the service built above, so
        // the activity talks to that live instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChatRoomService::class.java), service.onBind(Intent()))

        val list = Robolectric.buildActivity(ChatRoomListActivity::class.java, Intent(app, ChatRoomListActivity::class.java)).setup().get()
        TestServer.waitUntil { list.find("八字闲谈") != null }
        // The room list asks for all rooms, with is_follow 0.
        assertEquals("0", server.request("Consult/Room/roomList")!!.requestUrl!!.queryParameter("is_follow"))
        list.find("八字闲谈")!!.row().performClick()
        // The row tap queues the room activity with the channel name r1 as its roomId.
        val next = shadowOf(app).nextStartedActivity
        assertEquals("r1", next.getStringExtra("roomId"))

        val chat = Robolectric.buildActivity(ChatRoomActivity::class.java, next).setup().get()
        TestServer.waitUntil { chat.find("欢迎小李来到直播间") != null }
        assertNotNull(chat.find("欢迎小李来到直播间"))
        // enterRoom posts the room id in its body.
        assertTrue(server.request("Consult/Room/enterRoom")!!.body.readUtf8().contains("r1"))
        var members: List<String>? = null
        // Asks the IM SDK for up to 10 members of r1 from an empty cursor. The callback fills
        // members, and an error leaves it null, so the wait below keeps waiting.
        EMClient.getInstance().chatroomManager().asyncFetchChatRoomMembers("r1", "", 10, object : EMValueCallBack<EMCursorResult<String>> {
            override fun onSuccess(value: EMCursorResult<String>) { members = value.data }
            override fun onError(error: Int, errorMsg: String?) {}
        })
        TestServer.waitUntil { members != null }
        // Entering the room made u1 its only member.
        assertEquals(listOf("u1"), members)

        // The send action on the input triggers sending, as the keyboard's send key would.
        chat.findViewById<TextView>(R.id.etInputMsg).run { setText("老师好"); onEditorAction(EditorInfo.IME_ACTION_SEND) }
        TestServer.waitUntil { chat.find("老师好") != null }
        assertNotNull(chat.find("老师好"))

        chat.findViewById<View>(R.id.ivUp).performClick()
        val fee = shown<ChatRoomYuEHintDialog>().last()
        // The fee dialog's title is built from ByName and amount, with amount 2 shown as 2.0.
        assertTrue(fee.findViewById<TextView>(cn.smssdk.gui.R.id.tv_title).text.contains("王大师连麦收费标准2.0/分钟"))
        fee.findViewById<View>(R.id.btn_xiazai).performClick()
        // Confirming asks userOnMike, whose refusal opens a second hint dialog.
        TestServer.waitUntil { shown<ChatRoomYuEHintDialog>().size == 2 }
        val order = shown<ChatRoomYuEHintDialog>().last()
        assertEquals("余额不足，请充值", order.findViewById<TextView>(cn.smssdk.gui.R.id.tv_title).text.toString())
        // Its confirm button leads to recharge; the pay dialog fills its list from
        // roomRechargeMoney's amounts.
        order.findViewById<View>(R.id.btn_xiazai).performClick()
        TestServer.waitUntil { shown<PayDialogZSMaster>().firstOrNull()?.findViewById<RecyclerView>(R.id.rvRecharge)?.adapter?.itemCount == 2 }
        val pay = shown<PayDialogZSMaster>().single()
        assertTrue(pay.isShowing)
        assertEquals("充值金额", pay.findViewById<TextView>(R.id.tvAmountitle).text.toString())
        assertEquals(2, pay.findViewById<RecyclerView>(R.id.rvRecharge).adapter!!.itemCount)

        pay.findViewById<RecyclerView>(R.id.rvRecharge).run {
            // A RecyclerView creates no item views until it is measured and laid out, so it gets
            // an exact 1080 px width and a free height before the first holder is clicked.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            layout(0, 0, 1080, measuredHeight)
            findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        // The first amount, 100, is shown with one decimal in the confirm label.
        assertEquals("确认支付100.0元", pay.findViewById<TextView>(R.id.enter).text.toString())
        // Switching to the tip tab clears the chosen amount: the label drops to 0.0, and
        // confirming then fails the 1 yuan minimum, so no tip order is posted.
        pay.findViewById<View>(R.id.tabDS).performClick()
        pay.findViewById<View>(R.id.enter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("确认支付0.0元", pay.findViewById<TextView>(R.id.enter).text.toString())
        assertTrue(toasts().contains("打赏金额不能低于1元"))
        assertNull(server.request("Consult/Orders/orderAdmire"))
    }

    /** The mic queue, opened from its count, numbers the waiting users from 1. */
    @Test
    fun micQueueCountsFromOne() {
        val app = RuntimeEnvironment.getApplication()
        app.run { G_TOKEN = "t1"; G_UID = "u1"; G_CHATCODE = "c1"; G_NICKNAME = "小李" }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val room = """"roomInfo":{"channel_name":"r1","name":"八字闲谈","type":"2","muid":"m1","amount":2,"tools":[]},
            "teacherInfo":{"ByName":"王大师","muid":"m1"}"""
        TestServer(mapOf("Consult/Room/checkUserIdentity" to """{"errcode":200,"data":{$room}}""",
            "Consult/Room/enterRoom" to """{"errcode":200,"data":{$room,"token":{"int_uid":7,"token":"k","uid":"u1"},
            "micQueue":[{"NickName":"小张","UID":"u2"},{"NickName":"小王","UID":"u3"}],"audience":[]}}"""))
        val service = Robolectric.buildService(ChatRoomService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChatRoomService::class.java), service.onBind(Intent()))
        val chat = Robolectric.buildActivity(ChatRoomActivity::class.java, Intent(app, ChatRoomActivity::class.java).putExtra("roomId", "r1")).setup().get()
        // The queue count text joins micQueue's size, 2, with 麦序.
        TestServer.waitUntil { chat.find("2麦序") != null }
        chat.findViewById<View>(R.id.tvMaiXu).performClick()
        // Queue positions count from 1: 小张, first in micQueue, shows 1, and 小王 shows 2.
        assertEquals("1", chat.find("小张")!!.row().findViewById<TextView>(R.id.tvMaiUp).text.toString())
        assertEquals("2", chat.find("小王")!!.row().findViewById<TextView>(R.id.tvMaiUp).text.toString())
    }

    /** A type 1 room shows the IM room's members in its audience column, and leaving it drops the room's IM listeners. */
    @Test
    fun typeOneRoomShowsMembersAndLetsGoOfListeners() {
        val app = RuntimeEnvironment.getApplication()
        app.run { G_TOKEN = "t1"; G_UID = "u1"; G_CHATCODE = "c1"; G_NICKNAME = "小李" }
        // A type 1 room with a voice_url; no service is bound and no permission is granted here.
        TestServer(mapOf("Consult/Room/checkUserIdentity" to """{"errcode":200,"data":{"roomInfo":{"channel_name":"r9","name":"老友","type":"1","muid":"m1",
            "voice_url":"http://127.0.0.1/a.mp3","tools":[]},"teacherInfo":{"ByName":"王大师","muid":"m1"}}}"""))
        val screen = Robolectric.buildActivity(ChatRoomActivity::class.java, Intent(app, ChatRoomActivity::class.java).putExtra("roomId", "r9")).setup()
        val chat = screen.get()
        // The audience column holds one entry, the IM room's single member.
        TestServer.waitUntil { chat.findViewById<RecyclerView>(R.id.rvUserHeader).adapter!!.itemCount == 1 }
        assertEquals(1, chat.findViewById<RecyclerView>(R.id.rvUserHeader).adapter!!.itemCount)

        // Drives the activity through pause, stop and destroy, so its teardown runs before the
        // listener lists are read.
        screen.pause().stop().destroy()
        // Reads a private field by reflection; it is used for the SDK managers' listener lists and
        // for the activity's room listener.
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        assertFalse((EMClient.getInstance().chatManager().field("listeners") as List<*>).contains(chat.msgListener))
        // Neither the message listener nor the room change listener may stay registered after
        // destroy.
        assertFalse((EMClient.getInstance().chatroomManager().field("listeners") as List<*>).contains(chat.field("chatRoomChangeListener")))
    }

    /**
     * Every dialog of type D that Robolectric has recorded as shown during the test.
     */
    private inline fun <reified D> shown(): List<D> = ShadowDialog.getShownDialogs().filterIsInstance<D>()
}
