/*
 * Click handler that hides the soft keyboard and fills the fragment's option list from bzKindList
 * on first use. It then builds a new single-column options picker and shows it, and
 * LyBzKindSelectListener receives the picked option.
 */
package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

internal class LyBzKindClickListener(private val fragment: EightCharItemFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(fragment.mActivity)
        // The list is filled only while it is empty, so repeated clicks don't append duplicate
        // names. If bzKindList is empty, the list stays empty and the fill is tried again on the
        // next click.
        if (fragment.lyBzKindOptionsItems.size == 0) {
            for (bean in fragment.bzKindList) {
                fragment.lyBzKindOptionsItems.add(bean.name.toString())
            }
        }
        fragment.lyBzKindOptions = OptionsPickerBuilder(
            fragment.mActivity,
            LyBzKindSelectListener(fragment)
        )
            .setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
            .setCancelText("取消")
            .setTitleText("").setBgColor(16777216).setContentTextSize(16)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(true).isDialog(false)
            .build()
        fragment.lyBzKindOptions.setPicker(fragment.lyBzKindOptionsItems)
        fragment.lyBzKindOptions.show()
    }
}
