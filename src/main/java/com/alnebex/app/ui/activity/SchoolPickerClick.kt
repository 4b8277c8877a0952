/*
 * Click handler for the school field: it hides the soft keyboard, builds the school picker on
 * first use, caches it in schoolOptions and shows it. Because later clicks reuse the cached
 * picker, schoolOptionsItems is read only once, when the picker is created.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

internal class SchoolPickerClick(internal val activity: NewRemarkActivity) : (View) -> Unit {
  override fun invoke(it: View) {
    KeyboardUtils.hideSoftInput(activity)
    if (activity.schoolOptions == null) {
      val schoolOptionBuild = OptionsPickerBuilder(activity, SchoolOptionSelect(this))
        .setSubmitText("确定")
        .setSubmitColor(Color.parseColor("#181A26"))
        .setCancelText("取消")
        .setTitleText("")
        .setBgColor(16777216)
        .setContentTextSize(16)
        .setLabels("", "", "")
        .setCyclic(false, false, false)
        .setSelectOptions(0, 0, 0)
        .setOutSideCancelable(true)
        .isDialog(false)
      // Storing the picker on the activity makes later clicks skip this branch.
      activity.schoolOptions = schoolOptionBuild.build<String>()
      // A single list gives one column, which matches SchoolOptionSelect reading only options1.
      activity.schoolOptions!!.setPicker(activity.schoolOptionsItems)
    }
    // The non-null assertion holds because the branch above sets schoolOptions whenever it was
    // null.
    activity.schoolOptions!!.show()
  }
}
