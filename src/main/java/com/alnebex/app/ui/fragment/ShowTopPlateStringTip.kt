package com.alnebex.app.ui.fragment

import android.view.View

import java.util.ArrayList

class ShowTopPlateStringTip(
    private val name: String?,
    private val fragment: EightCharItemFragment,
    private val nyDataList: ArrayList<*>
) : (View) -> Unit {
    /**
     * A null name is shown as an empty tip.
     */
    override fun invoke(view: View) {
        fragment.showTipLayout(
            name ?: ""
        )
    }

}
