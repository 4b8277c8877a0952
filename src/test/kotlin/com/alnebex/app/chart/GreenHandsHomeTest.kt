/*
 * Starts MainActivity as an ordinary user and drives the beginners' home fragment's 六爻 panel by
 * repeated taps on its coin button. It then checks each of the six line labels and that start
 * launches the Liuyao chart.
 */
package com.alnebex.app.chart

import android.os.Looper
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.chart.Steps.started
import com.alnebex.app.chart.Steps.tap
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.clearAllSp
import com.alnebex.app.ui.activity.LYaoPlateActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.fragment.HomeGreenHandsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GreenHandsHomeTest {
    @After
    fun forget() = clearAllSp()

    /**
     * An ordinary user (identity "1") gets the beginners' home; its 六爻 panel tosses coins into all six lines,
     * and then its start opens the chart.
     */
    @Test
    fun beginnersHomeTossesSixLines() {
        // Set before the activity is built, so the main screen chooses the beginners' home.
        G_USER_TYPE = "1"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The token is set after setup and before the one-second idle.
        G_TOKEN = "token"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val home = main.supportFragmentManager.fragments.first { it is HomeGreenHandsFragment }
        tap(home.requireView().findViewById(R.id.mLlPan4))
        tap(home.requireView().findViewById(R.id.mTvLBSetting2))
        // Each of the six lines may end as any of the four kinds listed below, so a random toss
        // result cannot fail the check.
        repeat(12) { tap(home.requireView().findViewById(R.id.mTvClickNum)) }
        val lines = listOf(R.id.mTvBo1, R.id.mTvBo2, R.id.mTvBo3, R.id.mTvBo4, R.id.mTvBo5, R.id.mTvBo6)
            .map { home.requireView().findViewById<TextView>(it).text.toString() }
        // The list itself is the failure message, so a wrong label shows all six.
        assertTrue(lines.toString(), lines.all { it in listOf("少阳---", "少阴- -", "老阳---o", "老阴- -x") })
        tap(home.requireView().findViewById(R.id.mLlStartSure))
        assertEquals(LYaoPlateActivity::class.java.name, started()?.component?.className)
    }
}
