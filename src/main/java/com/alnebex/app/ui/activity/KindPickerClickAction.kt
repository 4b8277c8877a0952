/*
 * Click handler that hides the soft keyboard and opens a single-column options picker listing the
 * names from the activity's bzKindList. The chosen index is then handled by
 * KindPickerSelectListener.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

internal class KindPickerClickAction(val activity: NewYunShiReportActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(activity)
        // The label list is filled only while it is empty, so later clicks reuse it. A null bean
        // yields the label "null".
        if (activity.lyBzKindOptionsItems.size == 0) {
            for (bean in activity.bzKindList) {
                activity.lyBzKindOptionsItems.add("${bean?.name}")
            }
        }
        // A new picker is built and stored on the activity on every click, but its items come from
        // the already filled list. Changes to bzKindList after the first fill do not reach the
        // picker.
        activity.lyBzKindOptions = OptionsPickerBuilder(activity,KindPickerSelectListener(this))
            .setSubmitText("确定")
            .setSubmitColor(Color.parseColor("#181A26"))
            .setCancelText("取消")
            .setTitleText("")
            .setBgColor(0x01000000)
            .setContentTextSize(16)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(true)
            .isDialog(false)
            .build<String>()
        activity.lyBzKindOptions.setPicker(activity.lyBzKindOptionsItems)
        activity.lyBzKindOptions.show()
    }
}
