package com.alnebex.app.ui.chatroom

import android.view.animation.Animation
import android.widget.LinearLayout
import com.alnebex.app.R
import com.alnebex.app.ext.gone

/**
 * Sets the activity's llMoreRoom layout to gone on the UI thread when the animation ends, looking
 * the view up at that moment rather than holding it. Start and repeat events do nothing.
 */
internal class HideMoreRoomAnimationListener(
    private val activity: ChatRoomActivity,
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.runOnUiThread {
            activity.findViewById<LinearLayout>(R.id.llMoreRoom).gone()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
