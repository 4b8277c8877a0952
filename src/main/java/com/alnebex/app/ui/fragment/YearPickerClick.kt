/*
 * Opens a one-level year picker over fragment.yearOptionsItems. The picker is built on the first
 * tap and cached in yearOptions, so later taps only call show. Confirming stores the chosen entry
 * in yearStr and shows it in mTvNLYear.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class YearPickerClick(val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        if (fragment.yearOptions == null) {
            fragment.yearOptions = OptionsPickerBuilder(
                fragment.context, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(
                        options1: Int,
                        options2: Int,
                        options3: Int,
                        v: View?
                    ) {
                        // With an empty item list the result is "", so yearStr and the label are
                        // blanked and no index is read.
                        val content =
                            if (fragment.yearOptionsItems.size > 0) fragment.yearOptionsItems.get(
                                options1
                            ) else ""
                        fragment.yearStr = content
                        fragment.requireView().findViewById<MyTextView>(R.id.mTvNLYear)
                            .setText(fragment.yearStr)
                    }
                }).setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")
                .setBgColor(0x01000000)//滚轮背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build()
            // Items are bound once, at construction. The cached picker keeps showing this list on
            // later taps even if yearOptionsItems is reassigned.
            fragment.yearOptions?.setPicker(fragment.yearOptionsItems)//一级选择器
        }
        fragment.yearOptions?.show()
    }

}
