/*
 * Implements View.OnClickListener with an empty onClick, so any click it receives causes no
 * action.
 */
package com.alnebex.app.ui.activity

import android.view.View

class YearPickClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
