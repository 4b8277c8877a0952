/*
 * On a view click, lets the user switch between the users in the activity's checkUserList through
 * a single-column options picker. The label list is refilled first. Then a new picker is built
 * with a selection listener that wraps this object, given those labels, and shown.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder

/**
 * 用户切换
 */
class LymhOptionsClickListener(val activity: NewSexRenPlateActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // With one user or none there is nothing to switch to, so the click does nothing.
        if (activity.checkUserList.size > 1) {
            // Labels are rebuilt on every click, in checkUserList order, so picker indexes line up
            // with users.
            activity.lymhOptionsItems.clear()
            activity.checkUserList.forEach {
                activity.lymhOptionsItems.add("${it?.trueName}（${it?.xingBie}）———${it?.shengXiao}")
            }

            // A new picker replaces the previous one on each click and always starts at index 0.
            activity.lymhOptions = OptionsPickerBuilder(activity, LymhOptionsClickSelectListener(this)).setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26")) //提交按钮字体的颜色
                .setCancelText("取消").setTitleText("")
                .setBgColor(16777216)
                .setContentTextSize(16).setLabels("", "", "").setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0).setOutSideCancelable(true)
                .isDialog(false)
                .build()
            activity.lymhOptions.setPicker(activity.lymhOptionsItems)
            activity.lymhOptions.show()
        }
    }
}
