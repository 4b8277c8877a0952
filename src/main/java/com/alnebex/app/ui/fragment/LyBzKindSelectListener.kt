/*
 * Picker callback that stores the chosen first-column index as checkKind and shows the matching
 * name in the mTvGlBzName view.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class LyBzKindSelectListener(private val fragment: EightCharItemFragment) : OnOptionsSelectListener {
    override fun onOptionsSelect(i: Int, i1: Int, i2: Int, view: View?) {
        // When the item list is empty, the label is set to an empty string, but checkKind still
        // takes index i.
        val text: String =
            if (fragment.lyBzKindOptionsItems.size > 0) fragment.lyBzKindOptionsItems[i] else ""
        fragment.checkKind = i
        val mTvGlBzName = fragment.requireView().findViewById(R.id.mTvGlBzName) as MyTextView
        mTvGlBzName.text = text
    }
}
