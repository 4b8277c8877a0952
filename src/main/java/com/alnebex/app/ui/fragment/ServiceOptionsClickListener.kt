/*
 * Opens a string options picker for choosing a service. The picker is built on the first click and
 * stored in the fragment's serviceOptions, so later clicks reuse it. setPicker is called only at
 * build time, with the serviceOptionsItems of that moment. Selections go to
 * ServiceOptionsSelectListener.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder

class ServiceOptionsClickListener(
   val fragment: EaseUIChatFragment
) : Function1<View, Unit> {
   override fun invoke(view: View) {
      if (fragment.serviceOptions == null) {
         val pvOptions = OptionsPickerBuilder(fragment.context, ServiceOptionsSelectListener(this))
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
            .build<String>()
         fragment.serviceOptions = pvOptions
         fragment.serviceOptions!!.setPicker(fragment.serviceOptionsItems)
      }
      fragment.serviceOptions!!.show()
   }
}
