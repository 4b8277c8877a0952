/*
 * Singleton click listener whose onClick ignores the click and does nothing.
 */
package com.alnebex.app.ui.fragment

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) { }
}
