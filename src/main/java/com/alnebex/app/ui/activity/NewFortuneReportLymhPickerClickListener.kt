/*
 * Handles taps on the person field by hiding the keyboard and, when more than one person is
 * listed, showing a one-column picker of labels whose choice goes to LymhOptionSelectListener.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

class NewFortuneReportLymhPickerClickListener(val activity: NewFortuneReportActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(activity)
        // With zero or one person the tap only hides the keyboard and no picker appears.
        if (activity.checkUserList.size > 1) {
            // Items are rebuilt from checkUserList on every tap, so positions keep matching for the
            // select listener.
            activity.lymhOptionsItems.clear()
            for (bean in activity.checkUserList) {
                // Each label joins trueName, xingBie in full-width parentheses and shengXiao after
                // dashes; a null bean shows as null in each part.
                activity.lymhOptionsItems.add(bean?.trueName + "（" + bean?.xingBie + "）———" + bean?.shengXiao)
            }
            // The picker is built anew on every tap and opens on the first row.
            activity.lymhOptions = OptionsPickerBuilder(activity, LymhOptionSelectListener(this))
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
            activity.lymhOptions.setPicker(activity.lymhOptionsItems)
            activity.lymhOptions.show()
        }
    }
}
