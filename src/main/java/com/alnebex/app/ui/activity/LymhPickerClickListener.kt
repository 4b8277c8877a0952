/*
 * Opens the user picker on click after rebuilding its labels from host.checkUserList, one label
 * per user. It then builds a new options picker whose confirm goes to LymhOptionsSelectListener.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

/**
 * 用户选择器点击后弹出选择（先懒加载填充列表）。
 */
internal class LymhPickerClickListener(val host: FortuneReportActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(host)
        // With zero or one user the picker never opens, so no choice is offered.
        if (host.checkUserList.size <= 1) return
        // The items are rebuilt from checkUserList on every click, so item i stays paired with
        // user i.
        host.lymhOptionsItems.clear()
        // Each label joins trueName, xingBie in full-width brackets, a dash run and shengXiao. A
        // null user or field appears as the text null.
        host.checkUserList.forEach { user ->
            host.lymhOptionsItems.add(user?.trueName + "（" + user?.xingBie + "）———" + user?.shengXiao)
        }
        // Rebuilt on each click, so it always opens at the first user.
        host.lymhOptions = OptionsPickerBuilder(
            host, LymhOptionsSelectListener(this)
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
        host.lymhOptions.setPicker(host.lymhOptionsItems)
        host.lymhOptions.show()
    }
}
