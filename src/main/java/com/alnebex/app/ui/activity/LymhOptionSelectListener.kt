/*
 * Applies the row chosen in the person picker: the matching checkUserList entry becomes
 * activity.checkUser and its label fills the name field.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class LymhOptionSelectListener(private val listener: NewFortuneReportLymhPickerClickListener) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        var itemName = ""
        if (listener.activity.lymhOptionsItems.size > 0) {
            itemName = listener.activity.lymhOptionsItems[options1]
        }
        // Uses the same position as the labels, which holds because both lists are built in the
        // same order.
        listener.activity.checkUser = listener.activity.checkUserList[options1]
        listener.activity.findViewById<MyTextView>(R.id.mTvGlName).text = itemName
    }
}
