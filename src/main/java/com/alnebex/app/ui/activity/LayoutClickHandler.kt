/*
 * When invoked, sets a single-click listener on the activity's mLlJlLayout view, so that later
 * taps go to an ExerciseRoomNavigator built around this handler.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyLinearLayout

class LayoutClickHandler(
    val activity: IndependenceYunShiActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        val navigator = ExerciseRoomNavigator(this)
        // Each invocation builds a new navigator and registers the listener again, and the view
        // argument is never read.
        activity.findViewById<MyLinearLayout>(R.id.mLlJlLayout).singleClickListener { navigator(it) }
    }
}
