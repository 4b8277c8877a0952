package com.alnebex.app.shop

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.NotificationMessage
import com.alnebex.app.MyJpushReceiver
import com.alnebex.app.R
import com.alnebex.app.TestServer
import com.alnebex.app.db.db.queryAllAsync
import com.alnebex.app.db.dbentity.SysNotificationEntity
import com.alnebex.app.entity.NotificationBean
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ui.activity.BalanceListActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.SysNotificationActivity
import com.alnebex.app.server.AppServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val push = NotificationMessage().apply {
        msgId = "m49"; notificationTitle = "Wallet"; notificationContent = "Top-up done"
        notificationExtras = """{"pagetype":"39","idSTR":""}"""
    }

    /** A pushed notification is saved for the user, listed unread, and tapping it marks it read and opens its page. */
    @Test
    fun pushedNotificationIsListedAndOpensItsPage() {
        G_UID = "u1"
        MyJpushReceiver().onNotifyMessageArrived(RuntimeEnvironment.getApplication(), push)
        val list = Robolectric.buildActivity(SysNotificationActivity::class.java).setup().get()
        val shown = list.controller.list!!.single { it.sysId == "m49" }
        assertEquals("Wallet" to "0", shown.title to shown.read)
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // The controller builds its rows off the main thread; until they come, the empty view stands at 0.
        TestServer.waitUntil { (rows.adapter?.itemCount ?: 0) > list.controller.list!!.size }
        rows.tapItem(list.controller.list!!.indexOfFirst { it.sysId == "m49" })
        assertEquals(BalanceListActivity::class.java.name, nextStarted()?.component?.className)
        var saved: SysNotificationEntity? = null
        queryAllAsync<SysNotificationEntity> { all -> saved = all.single { it.sysId == "m49" } }
        assertEquals("1", saved?.read)
    }

    /** Tapping the notification in the tray opens the main screen with its route. */
    @Test
    fun openedNotificationStartsMainWithItsRoute() {
        MyJpushReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), push)
        val main = nextStarted()!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("39", (main.getSerializableExtra("KEY") as NotificationBean).pagetype)
    }

    /** A tray push whose JSON carries no extras opens the main screen, which stays up with no route to follow. */
    @Test
    fun pushWithoutExtrasOpensMain() {
        AppServer(File("stubs/com/alnebex/app/server/start"))
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("JMessageExtra", """{"msg_id":"m50","n_title":"Notice","n_content":"Hello"}""")).setup().get()
        assertFalse(main.isFinishing)
    }
}
