/*
 * Accepts a View as a one-argument function and performs no action.
 */
package com.alnebex.app.ui.activity

import android.view.View

object NewTermListViewClickListener : Function1<View, Unit> {
    override fun invoke(p1: View) {

    }
}
