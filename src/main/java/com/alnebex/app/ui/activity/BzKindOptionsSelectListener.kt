/*
 * Handles confirm in the type picker, saving the chosen index in checkKind and the item's name in
 * mTvGlBzName.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

/**
 * 类型选择器"确定"回调。
 */
internal class BzKindOptionsSelectListener(private val handler: BzKindPickerClickListener) :
    OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        // With an empty list the label is cleared, while checkKind still takes options1.
        val text = if (handler.host.lyBzKindOptionsItems.size > 0) handler.host.lyBzKindOptionsItems[options1] else ""
        handler.host.checkKind = options1
        handler.host.findViewById<MyTextView>(R.id.mTvGlBzName).text = text
    }
}
