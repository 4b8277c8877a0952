package com.alnebex.app.ui.activity

import android.view.View

class TopNyClickListener(
    private val name: String?,
    private val activity: NewEightCharPlateActivity,
    private val nyDataList: ArrayList<*>
) : (View) -> Unit {
    override
    fun invoke(p1: View) {
        // A null or empty name is passed as an empty string.
        activity.showTipLayout(name.takeIf { it?.isNotEmpty() == true }?:"")
    }
}
