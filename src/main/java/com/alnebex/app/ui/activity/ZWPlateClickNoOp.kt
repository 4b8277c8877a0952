package com.alnebex.app.ui.activity

import android.view.View

// Swallows clicks so they don't reach views underneath.
internal object ZWPlateClickNoOp : View.OnClickListener {

    /**
     * The empty body is deliberate: registering this listener consumes the tap.
     */
    override fun onClick(view: View?) {

    }
}
