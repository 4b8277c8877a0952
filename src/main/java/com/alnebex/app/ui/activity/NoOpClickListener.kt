/*
 * Click listener whose onClick does nothing, shared as a single object.
 */
package com.alnebex.app.ui.activity

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
