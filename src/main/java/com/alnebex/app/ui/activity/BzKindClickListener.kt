/*
 * Handles taps on the kind field by hiding the keyboard and showing a one-column options picker
 * filled with the names from activity.bzKindList, whose choice goes to BzKindOptionSelectListener.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

class BzKindClickListener(val activity: NewFortuneReportActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(activity)
        // Items are filled only while the list is empty, so later changes to bzKindList never
        // reach the picker; a null bean adds the text "null".
        if (activity.lyBzKindOptionsItems.size == 0) {
            for (bean in activity.bzKindList) {
                activity.lyBzKindOptionsItems.add("${bean?.name}")
            }
        }
        // A new picker is built on every tap and always opens on the first row.
        activity.lyBzKindOptions = OptionsPickerBuilder(activity, BzKindOptionSelectListener(this))
            .setSubmitText("确定")//确定按钮文字
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)//滚轮背景颜色
            .setContentTextSize(16)//滚轮文字大小
            .setLabels("", "", "")
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss
            .isDialog(false)
            .build()
        activity.lyBzKindOptions.setPicker(activity.lyBzKindOptionsItems)
        activity.lyBzKindOptions.show()
    }
}
