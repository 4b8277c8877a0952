/*
 * Lets the user pick one entry from the activity's moneyOptionsItems and copies it into moneyMark
 * and the mEtMoney text view. The first click creates the picker and caches it in moneyOptions;
 * each later click only shows that cached instance, so items are bound through setPicker just
 * once, at creation.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class MoneyOptionsClickListener(private val activity: RemarkAndPlateWayActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // Closes the soft keyboard before the picker opens.
        KeyboardUtils.hideSoftInput(activity)
        //条件选择器
        if (activity.moneyOptions == null) {
            activity.moneyOptions = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                // Reads only the first-level index op1; when moneyOptionsItems is empty, moneyMark
                // is set to an empty string.
                override fun onOptionsSelect(op1: Int, op2: Int, op3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    activity.moneyMark = if (activity.moneyOptionsItems.size > 0) activity.moneyOptionsItems.get(op1) else ""
                    activity.findViewById<MyTextView>(R.id.mEtMoney).setText(activity.moneyMark)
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
                // The initial selection is the first item of the list.
                setSelectOptions(0, 0, 0)
                setOutSideCancelable(true)//设置是否点击布局外部时，自动关闭
                isDialog(false)
            }.build()
            activity.moneyOptions?.setPicker(activity.moneyOptionsItems) //一级选择器
        }
        // Shows the cached picker on this and every later click.
        activity.moneyOptions?.show()
    }
}
