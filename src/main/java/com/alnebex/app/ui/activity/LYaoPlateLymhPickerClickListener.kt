/*
 * Lets the user pick one entry of activity.checkUserList from a single-column options picker and
 * shows the chosen label in mTvGlName. A click does nothing unless the list holds more than one
 * entry. Each qualifying click rebuilds lymhOptionsItems and builds a new picker. The selected
 * index is used in both lists, so checkUser and the displayed label refer to the same person.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class LYaoPlateLymhPickerClickListener(private val activity: LYaoPlateActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        if (activity.checkUserList.size > 1) {

            // Labels are rebuilt from checkUserList on every click.
            activity.lymhOptionsItems.clear()
            for (bean in activity.checkUserList) {
                // Each label has the form trueName（xingBie）———shengXiao. A null bean or null field
                // appears as the text null rather than being skipped.
                activity.lymhOptionsItems.add(bean?.trueName + "（" + bean?.xingBie + "）———" + bean?.shengXiao)
            }
            //条件选择器
            activity.lymhOptions = OptionsPickerBuilder(activity,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val tx = if (activity.lymhOptionsItems.size > 0
                    ) activity.lymhOptionsItems[options1] else ""
                    // options1 is valid for checkUserList because the labels were added in the
                    // same order and count.
                    activity.checkUser = activity.checkUserList[options1]
                    activity.findViewById<MyTextView>(R.id.mTvGlName).text = tx

                })
                .setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("")
                .setBgColor(0x1000000).setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()

            activity.lymhOptions.setPicker(activity.lymhOptionsItems)
            activity.lymhOptions.show()
        }
    }
}
