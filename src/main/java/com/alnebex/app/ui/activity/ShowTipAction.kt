/*
 * Shows a command message's title in the live room's tip bar for five seconds, but only while the
 * bar is hidden, so a tip already on screen is not replaced. Tapping the tip opens the term list
 * for the message's kid and then runs TipClickListener. TipClearRunnable later empties and hides
 * the bar.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.alnebex.app.R
import com.alnebex.app.entity.CmdMsgBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView

class ShowTipAction(val activity: LiveRoomActivity, val bean: CmdMsgBean) : () -> Unit {
    override fun invoke() {
        if (activity.findViewById<MyTextView>(R.id.mTvLiveTip).visibility == View.GONE) {
            activity.findViewById<MyTextView>(R.id.mTvLiveTip).visible()
            activity.findViewById<MyTextView>(R.id.mTvLiveTip).singleClickListener(){
                activity.showTermListPopupViewAndSelect(bean.kid)
                // The split-out handler of the same click: opens the tip's page (none for an empty pagetype).
                TipClickListener(this)(it)
            }
            activity.findViewById<MyTextView>(R.id.mTvLiveTip).text = bean.title
            // The clear runs on the UI thread after 5000 ms, whether or not the tip was tapped.
            ThreadUtils.runOnUiThreadDelayed(TipClearRunnable(this), 5000L)
        }
    }
}
