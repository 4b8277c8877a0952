/*
 * Click handler that acts only when the activity has more than one entry in checkUserList. It
 * rebuilds the label list from that list and shows a fresh single-column options picker, whose
 * choice is handled by MhPickerSelectListener.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

internal class MhPickerClickAction(val activity: NewYunShiReportActivity) : (View) -> Unit{
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(activity)
        // With zero or one user the click only hides the keyboard, so no picker appears and
        // checkUser keeps its current value.
        if (activity.checkUserList.size > 1) {
            // Labels are rebuilt on every click from checkUserList in the same order, as
            // trueName（xingBie）———shengXiao, so picker indexes match list indexes.
            activity.lymhOptionsItems.clear()
            for (bean in activity.checkUserList) {
                activity.lymhOptionsItems.add("${bean?.trueName}（${bean?.xingBie}）———${bean?.shengXiao}")
            }

            // The picker starts on row 0 and closes on an outside tap. setBgColor receives
            // 0x01000000 as an Int, the same value the kind picker passes.
            activity.lymhOptions = OptionsPickerBuilder(activity,MhPickerSelectListener(this))
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("")
                .setBgColor(0x01000000.toInt())
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build<String>()

            activity.lymhOptions.setPicker(activity.lymhOptionsItems)
            activity.lymhOptions.show()
        }
    }
}
