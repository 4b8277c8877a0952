/*
 * Shows a one-column picker over the activity's yearOptionsItems and hands the chosen year to the
 * activity's createMarkLayout with an empty second argument. As with the other pickers, it is
 * built once, kept in yearOptions, and shown again on later clicks; no text view is set here.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.KeyboardUtils

class YearOptionsClickListener(private val activity: RemarkAndPlateWayActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // Hides the soft keyboard before the picker appears.
        KeyboardUtils.hideSoftInput(activity)
        //条件选择器
        if (activity.yearOptions == null) {
            activity.yearOptions = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                // Only op1 is read; an empty yearOptionsItems passes an empty string to
                // createMarkLayout.
                override fun onOptionsSelect(op1: Int, op2: Int, op3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    val year = if (activity.yearOptionsItems.size > 0) activity.yearOptionsItems.get(op1) else ""
                    activity.createMarkLayout(year, "")
                }
            }).apply {
                setSubmitText("确定")
                setSubmitColor(Color.parseColor("#181A26"))
                setCancelText("取消")
                setTitleText("")
                setBgColor(16777216)
                setContentTextSize(16)
                setLabels("", "", "")
                setCyclic(false, false, false)
                setSelectOptions(0, 0, 0)
                setOutSideCancelable(true)//设置是否点击布局外部时，自动关闭
                isDialog(false)
            }.build()
            activity.yearOptions?.setPicker(activity.yearOptionsItems) //一级选择器
        }
        // Shows the picker whether it was just built or reused.
        activity.yearOptions?.show()
    }
}
