/*
 * Click handler with an empty body; invoking it has no effect.
 */
package com.alnebex.app.ui.activity

import android.view.View

internal object QaDetailEmptyClick4 : (View) -> Unit {
    override fun invoke(it: View) {
    }
}
