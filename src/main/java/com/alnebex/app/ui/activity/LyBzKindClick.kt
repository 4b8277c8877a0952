/*
 * Click handler that hides the soft keyboard and opens a single-column wheel picker over the names
 * in the activity's bzKindList. The chosen position is written back to the activity. The activity
 * holds all the state: lyBzKindOptionsItems is filled once and then reused, while lyBzKindOptions
 * is rebuilt on every click. A selection updates checkKind and the mTvGlBzName label.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class LyBzKindClick(private val activity: ZWPlateActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(activity!!)
        // Names are added only while the list is empty, so on later clicks the entries already in
        // the list are reused as they are.
        if (activity.lyBzKindOptionsItems!!.size == 0) {
            for (item in activity.bzKindList!!) {
                activity.lyBzKindOptionsItems!!.add(item.name.toString())
            }
        }

        //条件选择器
        activity.lyBzKindOptions =
            OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                override fun onOptionsSelect(
                    options1: Int,
                    option2: Int,
                    options3: Int,
                    v: View?
                ) {
                    // Picking the third row gives options1 = 2, which shows that row's name. The
                    // size check falls back to an empty label when there are no items.
                    val optionItem = if ((activity.lyBzKindOptionsItems!!.size > 0)) {
                        activity.lyBzKindOptionsItems!![options1]
                    } else {
                        ""
                    }
                    // checkKind stores the position, not the name. When the list was built by this
                    // click, the position follows bzKindList order.
                    activity.checkKind = (options1)
                    activity.findViewById<MyTextView>(R.id.mTvGlBzName).text =
                        (optionItem)
                }
            })
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")//标题
                .setBgColor(0x01000000)
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .build<String>()

        // A new picker is built and given the shared list on every click. Because of
        // setSelectOptions(0, 0, 0), it opens on the first row rather than on the previous choice.
        activity.lyBzKindOptions!!.setPicker(activity.lyBzKindOptionsItems)
        activity.lyBzKindOptions!!.show()
    }
}
