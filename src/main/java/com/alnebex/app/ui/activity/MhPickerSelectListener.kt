/*
 * Applies the chosen row from the person picker: it stores the matching checkUserList entry as
 * checkUser and shows its label in mTvGlName.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class MhPickerSelectListener(private val action: MhPickerClickAction) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        val tx = action.activity.lymhOptionsItems.takeIf { it.isNotEmpty() }?.get(options1).orEmpty()
        // The lookup relies on lymhOptionsItems being built from checkUserList in the same order,
        // so options1 indexes both lists.
        val checkU = action.activity.checkUserList[options1]
        action.activity.checkUser =checkU
        val tvOptions = action.activity.findViewById<MyTextView>(R.id.mTvGlName)
        tvOptions.text = tx
    }
}
