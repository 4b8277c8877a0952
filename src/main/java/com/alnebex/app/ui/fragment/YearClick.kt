/*
 * Opens the year picker: on the first click it builds a one-column options picker with
 * YearSelectListener, fills it from yearOptionsItems and stores it in yearOptions; every click
 * then shows that stored picker.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder

internal class YearClick(private val fragment: HomeGreenHandsFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Only the first click builds and fills the picker, so later clicks reuse the same
        // instance and listener.
        if (fragment.yearOptions == null) {
            fragment.yearOptions = OptionsPickerBuilder(fragment.context, YearSelectListener(fragment))
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")//标题
                .setBgColor(0x01000000)
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build()
            fragment.yearOptions!!.setPicker(fragment.yearOptionsItems)
        }
        fragment.yearOptions!!.show()
    }
}
