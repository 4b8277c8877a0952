package com.alnebex.app.chart

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.fragment.HomeFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Steps the chart tests share: the home tab of the main shell, the pickers, the screen that a tap starts. */
object Steps {
    /** The home tab of the main shell (a first start clears the user), then a user logs in. */
    fun home(): HomeFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        G_TOKEN = "token"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    }

    /** A user's tap (past the app's 1 s tap debouncing). */
    fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tap(home: HomeFragment, id: Int) = tap(home.requireView().findViewById<View>(id))

    fun <T : View> views(root: View, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root)!!)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), type) } } ?: emptyList()

    fun picker(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Turns the wheels of the open picker to values and presses its submit button. */
    fun pick(vararg values: Int) {
        val wheels = views(picker(), NumberPicker::class.java)
        values.forEachIndexed { i, v -> wheels[i].value = v }
        tap(views(picker(), TextView::class.java).first { it.text == "确定" })
    }

    /** The title's ⋯ opens the chart's menu layer on the first tap: the layer starts hidden. */
    fun menuOpensOnFirstTap(chart: Activity) {
        val menu = chart.findViewById<View>(R.id.mLlRwList)
        assertFalse(menu.isShown)
        tap(chart.findViewById<View>(R.id.mFlTitleMore))
        assertTrue(menu.isShown)
    }

    fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
