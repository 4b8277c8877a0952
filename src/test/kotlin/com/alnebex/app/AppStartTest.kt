package com.alnebex.app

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
        val deadline = System.currentTimeMillis() + 30_000
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull(server.request("Consult/Login/systemInfo"))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val notice = main.findViewById<TextView>(R.id.mTvNotice)
        TestServer.waitUntil { notice.text.toString() == "本周直播：八字入门" }
        assertEquals("本周直播：八字入门", notice.text.toString())
        assertEquals("搜索八字、紫微、课程", main.findViewById<TextView>(R.id.tvSearchHint).text.toString())
    }
}
