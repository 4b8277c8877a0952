package com.alnebex.app.ui.activity

import android.view.View

internal object YearPickClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
