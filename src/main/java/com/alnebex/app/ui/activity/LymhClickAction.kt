/*
 * Lets the user choose the linked user from checkUserList and stores the choice in
 * activity.checkUser, with its label in mTvGlName. Each click rebuilds the label list and builds a
 * new single-level options picker, which replaces lymhOptions. When the list holds one entry or
 * none, the click does nothing. In that case the choice, if any, comes from
 * NewLRenPlateUiObserver, which preselects index 0.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

/**
 * 点击事件：关联用户选择器
 */
class LymhClickAction(private val activity: NewLRenPlateActivity) : (View) -> Unit {
    override fun invoke(p1: View) {
                    if (activity . checkUserList . size > 1) {//至少存在2个人。
                        // Labels are rebuilt on every click. Each label's position must match
                        // its user's position in checkUserList.
                        activity . lymhOptionsItems . clear()
                        for (bean in activity . checkUserList) {
                            // The label format matches the one in NewLRenPlateUiObserver. A null
                            // bean or field shows as the text "null" through Kotlin's nullable
                            // string concatenation.
                            activity . lymhOptionsItems . add(bean ?. trueName + "（" + bean ?. xingBie + "）———" + bean ?. shengXiao)
                        }
                        // options1 indexes both lymhOptionsItems and checkUserList, which line up
                        // because both come from the same loop.
                        activity . lymhOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1: Int, _: Int, _: Int, _ ->
                            val tx1: String = if (activity . lymhOptionsItems . size > 0) activity . lymhOptionsItems[options1] else ""
                            activity . checkUser = activity . checkUserList[options1]
                            activity . findViewById<MyTextView>(R.id.mTvGlName) . text = tx1
                        })
                            .setSubmitText("确定")//确定按钮文字
                            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                            .setCancelText("取消")//取消按钮文字
                            .setTitleText("")//标题
                            .setBgColor(0x01000000)
                            .setContentTextSize(16)//滚轮文字大小
                            .setLabels("", "", "")//设置选择的三级单位
                            .setCyclic(false, false, false)//设置是否循环滚动
                            .setSelectOptions(0, 0, 0)//设置默认选中项
                            .setOutSideCancelable(true)//点击外部dismiss
                            .isDialog(false)//是否显示为对话框样式
                            .build()
                        // Only one list is passed, so only options1 is used.
                        activity . lymhOptions . setPicker(activity . lymhOptionsItems)
                        activity . lymhOptions . show()
            }
    }
}
