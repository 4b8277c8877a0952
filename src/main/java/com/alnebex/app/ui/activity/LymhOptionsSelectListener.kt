/*
 * Handles confirm in the user picker, storing the chosen entry of checkUserList in checkUser and
 * its label in mTvGlName.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

/**
 * 用户选择器"确定"回调。
 */
internal class LymhOptionsSelectListener(private val handler: LymhPickerClickListener) :
    OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        val text = if (handler.host.lymhOptionsItems.size > 0) handler.host.lymhOptionsItems[options1] else ""
        // options1 indexes both lymhOptionsItems and checkUserList, which stay aligned because the
        // click handler rebuilds the labels from checkUserList.
        handler.host.checkUser = handler.host.checkUserList[options1]
        handler.host.findViewById<MyTextView>(R.id.mTvGlName).text = text
    }
}
