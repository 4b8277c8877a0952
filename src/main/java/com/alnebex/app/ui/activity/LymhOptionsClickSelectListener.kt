/*
 * Handles a picker selection by taking its first index into the activity behind clickListener,
 * storing the matching checkUserList entry as checkUser and showing the matching name in
 * mTvGlName.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class LymhOptionsClickSelectListener(private val clickListener: LymhOptionsClickListener) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        // options1 indexes both lists and relies on them having the same order and length.
        val name = if (clickListener.activity.lymhOptionsItems.size > 0) clickListener.activity.lymhOptionsItems[options1] else ""
        clickListener.activity.checkUser = clickListener.activity.checkUserList[options1]
        // Only the first index is read; option2 and options3 are ignored.
        clickListener.activity.findViewById<MyTextView>(R.id.mTvGlName).text = name
    }
}
