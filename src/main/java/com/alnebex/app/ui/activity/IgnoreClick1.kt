/*
 * Click handler that takes the clicked view and performs no action.
 */
package com.alnebex.app.ui.activity

import android.view.View

private object IgnoreClick1 : (View) -> Unit {
    override operator fun invoke(it: View) {
    }
}
