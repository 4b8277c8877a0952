/*
 * Makes the view visible only when its animation ends; start and repeat leave it untouched.
 */
package com.alnebex.app.ui.chatroom

import android.view.View
import android.view.animation.Animation
import com.alnebex.app.ext.visible

class ShowMaiXuListAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.visible()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
