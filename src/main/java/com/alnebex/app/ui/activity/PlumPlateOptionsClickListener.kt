/*
 * Handles a click that builds one label per checked user and opens a wheel picker, but only when
 * more than one user is checked. Choosing an entry sets the activity's checkUser and shows the
 * chosen label. The label list and picker are stored on the activity and rebuilt on every tap.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class PlumPlateOptionsClickListener(private val activity: PlumPlateActivity):(View) -> Unit{
    override fun invoke(it: View) {
        // With one checked user or none, the tap does nothing.
        if (activity.checkUserList.size > 1) {
            // Labels are rebuilt on every tap, in checkUserList order, so a label's index matches
            // its user.
            activity.lymhOptionsItems.clear()
            activity.checkUserList.forEach {
                val shengXiao = it?.shengXiao
                activity.lymhOptionsItems.add("${it?.trueName}（${it?.xingBie}）———${shengXiao}")
            }

            activity.lymhOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { option1, _, _, _ ->
                val checkText = if (activity.lymhOptionsItems.size > 0) activity.lymhOptionsItems[option1] else ""
                activity.checkUser = activity.checkUserList[option1]
                activity.findViewById<MyTextView>(R.id.mTvGlName).text = checkText
            }).setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")//标题
                .setBgColor(0x01000000)//滚轮背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build()

            // The picker gets the rebuilt label list as its only wheel level.
            activity.lymhOptions.setPicker(activity.lymhOptionsItems)
            activity.lymhOptions.show()
        }
    }

}
