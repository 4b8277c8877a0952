package com.alnebex.app.ui.activity

import android.view.View

class TopNyClickListener(
    private val s: String?,
    private val activity: NewEightCharPlateActivity,
    private val nyDataList: ArrayList<*>
) : (View) -> Unit {
    override
    fun invoke(p1: View) {
        // A null or empty s is passed as an empty string.
        activity.showTipLayout(s.takeIf { it?.isNotEmpty() == true }?:"")
    }
}
