/*
 * Lets the user choose among several users matched by name. Each click builds one label per entry
 * of checkUserList and opens a single-column picker; on confirm, the chosen user is stored as
 * checkUser and its label is shown in mTvGlName.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class OnLymhOptionsClick(private val activity: NewYinMagicPlateActivity) : (View) -> Unit  {

    override fun invoke(it: View) {
        // With zero or one match nothing opens, since NewYinMagicPlateUiObserver has already taken
        // the first match.
        if (activity.checkUserList.size > 1) {
            // Labels are rebuilt from checkUserList on every click, so they follow the latest search.
            activity.lymhOptionsItems.clear()
            for (bean in activity.checkUserList) {
                // Uses the same label format that the observer writes to mTvGlName, so a picked
                // label looks like the automatic one.
                activity.lymhOptionsItems.add("${bean?.trueName}（${bean?.xingBie}）———${bean?.shengXiao}")
            }

            //条件选择器初始化
            activity.lymhOptions =
                OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        //返回的分别是三个级别的选中位置
                        val str = if (activity.lymhOptionsItems.size > 0) activity.lymhOptionsItems[options1] else ""
                        // options1 indexes both lists the same way, because the labels were added
                        // in checkUserList order. Only the first picker level is used.
                        activity.checkUser = activity.checkUserList[options1]
                        activity.findViewById<MyTextView>(R.id.mTvGlName).text = str
                    }
                }).setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build()

            // A new picker replaces lymhOptions on every click. One item list gives a single
            // column, and setSelectOptions starts it at index 0.
            activity.lymhOptions.setPicker(activity.lymhOptionsItems)
            activity.lymhOptions.show()
        }
    }
}
