/*
 * Closes the given popup on tap after setting the fragment's G_SHOW_PPJL_ZY flag to false; the
 * clicked view is not used.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import android.widget.PopupWindow
import com.alnebex.app.ext.G_SHOW_PPJL_ZY

internal class PopupCloseClickHandler(
    private val ppww: PopupWindow,
    private val view: HomeFragmentObserver,
) : (View) -> Unit {
    override fun invoke(it: View) {
        view.fragment.G_SHOW_PPJL_ZY = false
        ppww.dismiss()
    }
}
