package com.alnebex.app.ui.fragment

import android.view.View

class ShowTopPlateStringTipOnly(private val name: String?, private val fragment: EightCharItemFragment) :
    (View) -> Unit {
    /**
     * A null name is shown as an empty tip.
     */
    override fun invoke(view: View) {
        fragment.showTipLayout(
            name ?: ""
        )
    }

}
