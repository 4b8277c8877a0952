/*
 * Clears the chosen starting region when the area picker's cancel button is pressed, resetting the
 * fragment's stored address and its label.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class AreaCancelClickListener(private val action: AreaPickerClick) : View.OnClickListener {
    override fun onClick(it: View?) {
        action.fragment.qpAddress = ""
        action.fragment.requireView().findViewById<MyTextView>(R.id.mTvCheckAddress).text = "点击选取起盘地区"
    }
}
