package com.alnebex.app

import android.os.Looper
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Cold start: MyApplication, then the splash asks for the system settings; with no server the
     * request fails, and the splash goes on to the main shell, which shows its first tab.
     */
    @Test
    fun splashLeadsToMainShell() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 30_000
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(main.supportFragmentManager.fragments.firstOrNull())
    }
}
