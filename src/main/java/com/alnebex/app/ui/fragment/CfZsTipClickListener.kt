/*
 * Click handler for the tip popup's close icon; invoking it with any view only dismisses the popup
 * window it was built with.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import android.widget.PopupWindow

internal class CfZsTipClickListener constructor(
    private val window: PopupWindow,
    private val observer: PlateModelObserver,
) : (View) -> Unit {

    override fun invoke(view: View) {
        window.dismiss()
    }
}
