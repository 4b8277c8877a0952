/*
 * Click handler for a popup: it sets the fragment's G_SHOW_PPJL_ZY flag to false, then dismisses
 * the popup it was given.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import android.widget.PopupWindow
import com.alnebex.app.ext.G_SHOW_PPJL_ZY

class ObserverDismissPopupClick(
    private val popup: PopupWindow,
    private val parent: HomeGreenHandsFragmentInitObserver
) : ((View) -> Unit) {
    override fun invoke(it: View) {
        parent.fragment.G_SHOW_PPJL_ZY = false
        popup.dismiss()
    }
}
