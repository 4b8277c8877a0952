package com.alnebex.app.ui.activity

import android.view.View

internal class TopNianTipClickListener(private val name: String?, private val activity: EightCharPlateActivity, private val nyDataList: java.util.ArrayList<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null name shows an empty tip. Only the one-argument overload is used.
        activity.showTipLayout(name ?: "")
    }
}
