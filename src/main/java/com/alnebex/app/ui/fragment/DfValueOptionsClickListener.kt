/*
 * Shows a one-column picker over the fragment's dfValueOptionsItems, building it on the first
 * click and caching it in fragment.dfValueOptions for later clicks. On submit it turns the chosen
 * label into a numeric string in fragment.dfValueStr and writes the label into the mTvDFZStyle
 * text view.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class DfValueOptionsClickListener(
    private val fragment: HomeFragment
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        // The picker is built only once, and setPicker is called only here, so the items are bound
        // when the picker is first created.
        if (fragment.dfValueOptions == null) {
            fragment.dfValueOptions =
                OptionsPickerBuilder(
                    fragment.context,
                    OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, v: View? ->
                        var text = ""
                        // With no items the text stays empty, and the mapping below then stores
                        // "-1".
                        if (fragment.dfValueOptionsItems.size > 0) {
                            text = fragment.dfValueOptionsItems[options1]
                        }
                        // Maps each of twelve labels to "0" through "11", so choosing "子" stores
                        // "1"; any other text stores "-1".
                        when (text) {
                            "亥" -> fragment.dfValueStr = "0"
                            "子" -> fragment.dfValueStr = "1"
                            "丑" -> fragment.dfValueStr = "2"
                            "寅" -> fragment.dfValueStr = "3"
                            "卯" -> fragment.dfValueStr = "4"
                            "辰" -> fragment.dfValueStr = "5"
                            "巳" -> fragment.dfValueStr = "6"
                            "午" -> fragment.dfValueStr = "7"
                            "未" -> fragment.dfValueStr = "8"
                            "申" -> fragment.dfValueStr = "9"
                            "酉" -> fragment.dfValueStr = "10"
                            "戌" -> fragment.dfValueStr = "11"
                            else -> fragment.dfValueStr = "-1"
                        }
                        // requireView throws if the fragment has no view when the selection
                        // arrives.
                        fragment.requireView().findViewById<MyTextView>(R.id.mTvDFZStyle).text =
                            text
                    }
                )
                    .setSubmitText("确定") //确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                    .setCancelText("取消") //取消按钮文字
                    .setTitleText("") //标题
                    .setBgColor(0x1000000) //滚轮背景颜色
                    .setContentTextSize(16) //滚轮文字大小
                    .setLabels("", "", "")
                    .setCyclic(false, false, false) //循环与否
                    .setSelectOptions(0, 0, 0) //设置默认选中项
                    .setOutSideCancelable(true) //点击外部dismiss
                    .isDialog(false) //是否显示为对话框样式
                    .build()
            fragment.dfValueOptions?.setPicker(fragment.dfValueOptionsItems)
        }
        // Shows the cached picker on every click, including the first.
        fragment.dfValueOptions?.show()
    }
}
