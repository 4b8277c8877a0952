package com.alnebex.app

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.alnebex.app.server.AppServer
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Cold start against the server's stand-in with its start answers (stubs/com/alnebex/app/server/start): the
     * splash asks for the system settings and opens MainActivity, whose home tab shows the home data.
     */
    @Test
    fun splashLeadsToMainShell() {
        val server = AppServer(File("stubs/com/alnebex/app/server/start"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash also asks for the alarm permission; which of the two starts first depends on when the answer comes.
        val started = mutableListOf<Intent>()
        val deadline = System.currentTimeMillis() + 30_000
        while (started.none { it.component?.className == MainActivity::class.java.name } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            generateSequence { shadowOf(splash).nextStartedActivity }.forEach { started.add(it) }
        }
        assertNotNull(server.request("Consult/Login/systemInfo"))
        val next = started.firstOrNull { it.component?.className == MainActivity::class.java.name }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val notice = main.findViewById<TextView>(R.id.mTvNotice)
        TestServer.waitUntil { notice.text.toString() == "本周直播：八字入门" }
        assertEquals("本周直播：八字入门", notice.text.toString())
        assertEquals("搜索八字、紫微、课程", main.findViewById<TextView>(R.id.tvSearchHint).text.toString())
    }
}
