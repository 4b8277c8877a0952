/*
 * Applies a choice from the kind picker by storing the first-column index as the activity's
 * checkKind and showing that item's text in mTvGlBzName.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class BzKindActionOptionsSelectListener(private val action: BzKindPickerAction) : OnOptionsSelectListener {

    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        var opt = ""
        // With an empty item list no lookup happens, so the label gets the empty opt while
        // checkKind still takes the index.
        if (action.activity.lyBzKindOptionsItems.size > 0) {
            opt = action.activity.lyBzKindOptionsItems[options1]
        }
        action.activity.checkKind = options1
        action.activity.findViewById<MyTextView>(R.id.mTvGlBzName).text = opt
    }
}
