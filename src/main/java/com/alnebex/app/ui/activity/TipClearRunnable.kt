/*
 * Empties the tip text and hides the tip bar in the activity of its ShowTipAction.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.view.MyTextView

class TipClearRunnable(private val action: ShowTipAction) : Runnable{
    override fun run() {
        action.activity.findViewById<MyTextView>(R.id.mTvLiveTip).text = ""
        action.activity.findViewById<MyTextView>(R.id.mTvLiveTip).gone()
    }

}
