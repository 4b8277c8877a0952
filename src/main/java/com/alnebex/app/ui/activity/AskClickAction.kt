/*
 * Click handler that asks the activity behind the given action to jump to page "84".
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.ext.jump2NextPage

internal class AskClickAction(private val action: WorkWxAction) : (View) -> Unit {
    override fun invoke(it: View) {
        action.activity.jump2NextPage("84")
    }
}
