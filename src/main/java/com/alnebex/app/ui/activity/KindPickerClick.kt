/*
 * Opens a single-column wheel picker for choosing a group when the view is clicked. Item names are
 * copied from bzKindList into lyBzKindOptionsItems only on first use. A new picker is built on
 * every click and stored in the activity. Choosing an entry saves its index in checkKind and shows
 * its name in mTvGlBzName.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

//选择类别点击事件
internal class KindPickerClick(private val activity: EightCharPlateActivity) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        //隐藏软键盘
        KeyboardUtils.hideSoftInput(activity)
        // Filling the list only while it is empty keeps repeated clicks from adding the names
        // again.
        if (activity.lyBzKindOptionsItems.size == 0) {
            for (bean in activity.bzKindList) {
                activity.lyBzKindOptionsItems.add("${bean.name}")
            }
        }
        activity.lyBzKindOptions = OptionsPickerBuilder(
            activity,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    // options1 indexes the same list given to setPicker, so it follows the order
                    // of bzKindList.
                    val opt1tx: String =
                        if (activity.lyBzKindOptionsItems.size > 0) activity.lyBzKindOptionsItems[options1] else ""
                    activity.checkKind = options1
                    val view = activity.findViewById<MyTextView>(R.id.mTvGlBzName)
                    view.text = opt1tx
                }
            }
        )
            .setSubmitText("确定")//确定按钮文字
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)
            .setContentTextSize(16)//滚轮文字大小
            .setLabels("", "", "")//设置选择的三级单位
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss default true
            .isDialog(false)//是否显示为对话框样式
            .build<String>()
        // Data is set after build and before show, so the wheel is filled when it appears.
        activity.lyBzKindOptions.setPicker(activity.lyBzKindOptionsItems)//添加数据源
        activity.lyBzKindOptions.show()
    }

}
