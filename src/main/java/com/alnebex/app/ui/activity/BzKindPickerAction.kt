/*
 * Opens a single-column options picker of the activity's kind names and runs as a click handler.
 * It hides the soft keyboard and fills lyBzKindOptionsItems from bzKindList. It then builds the
 * picker with BzKindActionOptionsSelectListener as its callback, stores it on the activity and
 * shows it.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

class BzKindPickerAction(val activity: NewEightCharPlateActivity) : Function1<View, Unit> {

    override fun invoke(view: View) {
        KeyboardUtils.hideSoftInput(activity)
        // The list is filled only when it is empty, so later taps reuse the cached names instead
        // of appending duplicates.
        if (activity.lyBzKindOptionsItems.size == 0) {
            for (bean in activity.bzKindList) {
                activity.lyBzKindOptionsItems.add(bean.name.toString())
            }
        }
        val pvOptions = OptionsPickerBuilder(activity, BzKindActionOptionsSelectListener(this))
            .setSubmitText("确定")
            .setSubmitColor(Color.parseColor("#181A26"))
            .setCancelText("取消")
            .setTitleText("")
            .setBgColor(16777216)
            .setContentTextSize(16)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(true) //点击外部dismiss
            .isDialog(false)
            .build<String>()
        activity.lyBzKindOptions = pvOptions
        activity.lyBzKindOptions.setPicker(activity.lyBzKindOptionsItems);//一级选择器
        activity.lyBzKindOptions.show()
    }
}
