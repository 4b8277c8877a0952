/*
 * Click handler that clears the fragment's G_SHOW_CF_ZY flag with setG_SHOW_CF_ZY(false), then
 * dismisses the given PopupWindow.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import android.widget.PopupWindow
import com.alnebex.app.ext.setG_SHOW_CF_ZY

internal class DismissPopupClick(
    private val fragment: EightCharItemFragment,
    private val ppww: PopupWindow
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.setG_SHOW_CF_ZY(false)
        ppww.dismiss()
    }
}
