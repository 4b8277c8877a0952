/*
 * Handles a confirmed year choice: the first-column index selects a string from yearOptionsItems,
 * and that string is passed to createMarkLayout along with an empty second argument.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

internal class YearOptionSelect(private val click: YearPickerClick) : OnOptionsSelectListener {
  override fun onOptionsSelect(
    options1: Int,
    option2: Int,
    options3: Int,
    v: View?
  ) {
    //返回的分别是三个级别的选中位置
    val mark =
      if (click.activity.yearOptionsItems.size > 0) click.activity.yearOptionsItems[options1] else ""
    // Unlike the other pickers, no mark field or text view is set here; the value goes only into
    // createMarkLayout.
    click.activity.createMarkLayout(mark, "")
  }
}
