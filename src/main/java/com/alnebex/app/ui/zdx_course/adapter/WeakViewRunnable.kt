/*
 * Runs the wrapped action only if the referenced view has not been cleared; otherwise the posted
 * callback does nothing.
 */
package com.alnebex.app.ui.zdx_course.adapter

import android.view.View
import java.lang.ref.WeakReference

internal class WeakViewRunnable(
    private val weakView: WeakReference<View>,
    private val action: () -> Unit
) : Runnable {
    override fun run() {
        val view = weakView.get()
        if (view != null) {
            action.invoke()
        }
    }
}
