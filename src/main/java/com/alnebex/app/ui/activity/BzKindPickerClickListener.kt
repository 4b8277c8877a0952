/*
 * Opens the type picker on click. It fills lyBzKindOptionsItems from bzKindList by name only while
 * that list is empty, then builds a fresh options picker each time. Item index matches bzKindList
 * index, and BzKindOptionsSelectListener stores that index as checkKind.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

/**
 * 类型选择器点击后弹出选择（先懒加载填充列表）。
 */
internal class BzKindPickerClickListener(val host: FortuneReportActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(host)
        // Filling only when empty keeps repeated clicks from appending duplicates.
        if (host.lyBzKindOptionsItems.size == 0) {
            host.bzKindList.forEach { item ->
                host.lyBzKindOptionsItems.add(item.name.toString())
            }
        }
        // A new picker replaces the previous one on every click, so it always opens at the first
        // option.
        host.lyBzKindOptions = OptionsPickerBuilder(
            host, BzKindOptionsSelectListener(this)
        )
            .setSubmitText("确定")
            .setSubmitColor(Color.parseColor("#181A26"))
            .setCancelText("取消")
            .setTitleText("")
            .setBgColor(0x1000000)
            .setContentTextSize(16)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(true)
            .isDialog(false)
            .build()
        // Items are set after build; passing one list gives a single wheel.
        host.lyBzKindOptions.setPicker(host.lyBzKindOptionsItems)
        host.lyBzKindOptions.show()
    }
}
