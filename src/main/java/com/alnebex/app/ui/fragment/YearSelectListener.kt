/*
 * Handles a pick from the year picker by storing the chosen item in yearStr and showing it in
 * mTvNLYear.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class YearSelectListener(private val fragment: HomeGreenHandsFragment) : OnOptionsSelectListener {
    /**
     * Only options1 is read because the picker has one column; an empty yearOptionsItems list
     * gives "".
     */
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        val tx = if (fragment.yearOptionsItems.size > 0) fragment.yearOptionsItems[options1] else ""
        fragment.yearStr = tx
        fragment.view!!.findViewById<MyTextView>(R.id.mTvNLYear).text = fragment.yearStr
    }
}
