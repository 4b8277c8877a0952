/*
 * Handles a click on the remark screen by hiding the soft keyboard and showing an options picker
 * for a money value. The picker is built on the first click, cached in activity.moneyOptions and
 * reused on later clicks. Its selection goes to NewRemarkActivityMoneyOptionsListener, which gets
 * this listener and through it the activity.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

class NewRemarkActivityMoneyClickListener(internal val activity: NewRemarkActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        KeyboardUtils.hideSoftInput(activity)
        // Items are loaded only when the picker is built, so later changes to moneyOptionsItems
        // appear only if moneyOptions is set back to null.
        if (activity.moneyOptions == null) {
            activity.moneyOptions = OptionsPickerBuilder(activity, NewRemarkActivityMoneyOptionsListener(this))
                .setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("取消") //取消按钮文字
                .setTitleText("") //标题
                .setBgColor(0x01000000) //滚轮背景颜色
                .setContentTextSize(16) //滚轮文字大小
                .setLabels("", "", "")
                .setCyclic(false, false, false) //循环与否
                .setSelectOptions(0, 0, 0) //设置默认选中项
                .setOutSideCancelable(true) //点击背部取消
                .isDialog(false) //是否显示为对话框样式
                .build<String>()
            // A single list is passed, so the picker shows one wheel.
            activity.moneyOptions!!.setPicker(activity.moneyOptionsItems)
        }
        activity.moneyOptions!!.show()
    }
}
