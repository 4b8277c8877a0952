package com.alnebex.app.ui.chatroom

import android.view.View
import android.view.animation.Animation
import com.alnebex.app.ext.gone

/**
 * Sets the given view to gone when its animation ends, posting the change to the UI thread. Start
 * and repeat events do nothing.
 */
internal class HideMaiXuListAnimationListener(
    private val activity: ChatRoomActivity,
    private val view: View,
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.runOnUiThread {
            view.gone()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
