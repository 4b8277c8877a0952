/*
 * Stores the chosen kind's position as activity.checkKind and shows its name in the kind field.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class BzKindOptionSelectListener(private val listener: BzKindClickListener) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        var itemName = ""
        // With no items the field is set to an empty string, but checkKind still takes options1.
        if (listener.activity.lyBzKindOptionsItems.size > 0) {
            itemName = listener.activity.lyBzKindOptionsItems[options1]
        }
        listener.activity.checkKind = options1
        listener.activity.findViewById<MyTextView>(R.id.mTvGlBzName).text = itemName
    }
}
