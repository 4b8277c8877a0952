/*
 * Receives the picked row from the kind picker, records its index in checkKind and shows its label
 * in mTvGlBzName.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class KindPickerSelectListener(private val action: KindPickerClickAction) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        // An empty label list yields an empty string without any index lookup. Otherwise options1
        // must be inside the list.
        val tx = action.activity.lyBzKindOptionsItems.takeIf { it.isNotEmpty() }?.get(options1).orEmpty()
        action.activity.checkKind = options1
        val tvOptions = action.activity.findViewById<MyTextView>(R.id.mTvGlBzName)
        tvOptions.text = tx
    }
}
