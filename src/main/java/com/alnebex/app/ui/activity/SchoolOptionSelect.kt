/*
 * Handles a confirmed choice from the school picker: the first-column index selects a string from
 * schoolOptionsItems, which is stored as schoolMark and written into the school text view.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class SchoolOptionSelect(private val click: SchoolPickerClick) : OnOptionsSelectListener {
  override fun onOptionsSelect(
    options1: Int,
    option2: Int,
    options3: Int,
    v: View?
  ) {
    //返回的分别是三个级别的选中位置
    val mark =
      if (click.activity.schoolOptionsItems.size > 0) click.activity.schoolOptionsItems[options1] else ""
    // Only options1 is used since one list is loaded; for example index 0 of [m, n] gives "m", and
    // an empty list yields "".
    click.activity.schoolMark = mark
    val tvTagCompactLevel1 =
      click.activity.findViewById<MyTextView>(R.id.mEtSchool)
    // The text comes from schoolMark, so the field and the view cannot drift apart.
    tvTagCompactLevel1.text = click.activity.schoolMark
  }
}
