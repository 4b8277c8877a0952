/*
 * Opens a one-column option picker for choosing one entry of the activity's checkUserList. Each
 * row shows the entry's trueName, xingBie and shengXiao fields. The picker is rebuilt on every
 * click from freshly filled lymhOptionsItems. A selection stores the chosen user in checkUser and
 * its row text in mTvGlName.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class OptionsPickerClick(private val activity: NewMagicPlateActivity) : MyClickListener {

    override fun invoke(p1: View) {
        // With one user or none the click does nothing, so the picker only opens when there are at
        // least two users to choose from.
        if (activity.checkUserList.size > 1) {
            //条件选择器
            activity.lymhOptionsItems.clear()
            //选项1
            activity.checkUserList.forEach { t ->
                activity.lymhOptionsItems.add("${t?.trueName}（${t?.xingBie}）———${t?.shengXiao}")
            }
            // The picker and the label list are rebuilt on every click.
            activity.lymhOptions = OptionsPickerBuilder(activity,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        //返回的分别是三个级别的选中位置
                        val tx = if (activity.lymhOptionsItems.size > 0) activity.lymhOptionsItems[options1]
                        else ""
                        // options1 indexes both lists because lymhOptionsItems was filled from
                        // checkUserList in the same order; for example, picking row 2 selects
                        // checkUserList[2].
                        activity.checkUser = activity.checkUserList[options1]
                        activity.findViewById<MyTextView>(R.id.mTvGlName).text = tx
                    }

                })

                .setSubmitText("确定") // 确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) // 确定按钮文字颜色
                .setCancelText("取消")
                .setTitleText("")
                .setBgColor(0x1000000)
                .setContentTextSize(16) // 滚轮文字大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  // 设置默认选中项

                .setOutSideCancelable(true) // 点击外部dismiss default true
                .isDialog(false) // 是否显示为对话框样式
                .build<String>()

            // setPicker has to run on the newly built instance, before show, so it displays the
            // labels just rebuilt above.
            activity.lymhOptions.setPicker(activity.lymhOptionsItems)

            activity.lymhOptions.show()
        }
    }
}
