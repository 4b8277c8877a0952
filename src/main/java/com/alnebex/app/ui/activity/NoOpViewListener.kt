/*
 * A View callback that ignores its argument and does nothing.
 */
package com.alnebex.app.ui.activity

import android.view.View

object NoOpViewListener : Function1<View, Unit> {
    override fun invoke(p1: View) = Unit
}
