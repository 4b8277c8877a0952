/*
 * Click handler that opens a one-level options picker of the users in activity.checkUserList, but
 * only when that list holds more than one entry. Picking an entry stores that user in
 * activity.checkUser and writes the user's label into mTvGlName. The labels and the picker are
 * rebuilt on every click, so changes to the list show up the next time it opens.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView
import kotlin.jvm.internal.Lambda

//求测者选择呵呵呵
internal class NewJKJPlateLymhPickerClickListener(
    private val activity: NewJKJPlateActivity
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        //点击弹出选项选择器
        if (activity.checkUserList.size > 1) {
            // Labels are rebuilt on every click, one per user in list order, as
            // "trueName（xingBie）———shengXiao".
            activity.lymhOptionsItems.clear()
            // String concatenation turns a null bean or null field into the text "null" instead of
            // failing.
            for (bean in activity.checkUserList) {
                activity.lymhOptionsItems.add(
                    bean?.trueName + "（" + bean?.xingBie + "）———" + bean?.shengXiao
                )
            }
            activity.lymhOptions = OptionsPickerBuilder(activity,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    var select = ""
                    // options1 indexes both lymhOptionsItems and checkUserList, so the labels must
                    // stay one per user in the same order as that list.
                    if (activity.lymhOptionsItems.size > 0) {
                        select = activity.lymhOptionsItems[options1]
                    }
                    activity.checkUser = activity.checkUserList[options1]
                    activity.findViewById<MyTextView>(R.id.mTvGlName).text = select
                })
                .setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("")
                .setBgColor(16777216)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0) //设置默认选中项
                .setOutSideCancelable(true) //点击背的地方退出选择器
                .isDialog(false)
                .build()
            // Only one list is given, so options1 is the only selection index that carries
            // meaning.
            activity.lymhOptions.setPicker(activity.lymhOptionsItems)
            activity.lymhOptions.show()
        }
    }
}
