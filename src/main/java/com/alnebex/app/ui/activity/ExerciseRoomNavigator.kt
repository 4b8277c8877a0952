/*
 * Starts ExerciseRoomActivity for a result, with request code 1000, from the activity held by the
 * given LayoutClickHandler, and ignores the view it is passed.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils

class ExerciseRoomNavigator(
    private val handler: LayoutClickHandler
) : (View) -> Unit {
    override fun invoke(it: View) {
        ActivityUtils.startActivityForResult(
            handler.activity,
            Intent(handler.activity, ExerciseRoomActivity::class.java), 1000
        )
    }
}
