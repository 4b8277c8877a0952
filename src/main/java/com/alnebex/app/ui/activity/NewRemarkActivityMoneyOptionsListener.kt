/*
 * Reaches the activity through the click listener, so the chosen option text ends up both in
 * moneyMark and in the mEtMoney field.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyEditText

/**
 * 收入选择器"确定"回调：记下选中的一项并显示在 mEtMoney。
 */
internal class NewRemarkActivityMoneyOptionsListener(private val click: NewRemarkActivityMoneyClickListener) :
    OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        // Only options1 is read. An empty item list gives an empty mark instead of an index
        // lookup.
        val mark = if (click.activity.moneyOptionsItems.size > 0) click.activity.moneyOptionsItems[options1] else ""
        click.activity.moneyMark = mark
        click.activity.findViewById<MyEditText>(R.id.mEtMoney).setText(mark)
    }
}
