/*
 * Opens a one-column picker over the activity's marryOptionsItems and writes the chosen item into
 * marryMark and the mEtMarry text view. The picker is built on the first click, kept in the
 * activity's marryOptions field, and reused afterwards, so setPicker runs only once and later
 * edits to the item list are not passed to it here.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class MarryOptionsClickListener(private val activity: RemarkAndPlateWayActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // The soft keyboard is hidden before the picker is shown.
        KeyboardUtils.hideSoftInput(activity)
        //条件选择器
        if (activity.marryOptions == null) {
            activity.marryOptions = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                // With a single list set, only op1 matters; an empty marryOptionsItems yields an
                // empty mark rather than an index error.
                override fun onOptionsSelect(op1: Int, op2: Int, op3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    activity.marryMark = if (activity.marryOptionsItems.size > 0) activity.marryOptionsItems.get(op1) else ""
                    activity.findViewById<MyTextView>(R.id.mEtMarry).setText(activity.marryMark)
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
            activity.marryOptions?.setPicker(activity.marryOptionsItems) //一级选择器
        }
        // Runs on every click, whether the picker was just built or reused.
        activity.marryOptions?.show()
    }

}
