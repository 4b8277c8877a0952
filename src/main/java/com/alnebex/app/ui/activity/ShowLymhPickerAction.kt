/*
 * A click action that opens a one-column picker of matched linked users when there is more than
 * one match. The user's choice is stored as the activity's checkUser and shown in mTvGlName.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

class ShowLymhPickerAction(private val activity: MingLiMagicPlateActivity?) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // With zero or one match the click does nothing. The !! operators throw if the activity or
        // lymhOptionsItems is null.
        if (activity?.checkUserList!!.size > 1) {
            activity.lymhOptionsItems!!.clear()
            // Labels are rebuilt on every click. They must stay in the same order as
            // checkUserList, because one picked index selects from both lists.
            for (bean in activity.checkUserList) {
                activity.lymhOptionsItems!!.add(
                    bean?.trueName.toString() +
                            "（" + bean?.xingBie + "）———" + bean?.shengXiao
                )
            }
            activity.lymhOptions = OptionsPickerBuilder(
                activity
            ) { options1, option2, options3, v ->
                var tx: String = ""
                // tx stays empty when there are no labels. options1 indexes both lists: picking
                // the second row (1) sets checkUser to checkUserList[1] and shows
                // lymhOptionsItems[1].
                if (activity.lymhOptionsItems!!.size > 0) {
                    tx = activity.lymhOptionsItems!![options1]
                }
                activity.checkUser = activity.checkUserList[options1]
                val textView = activity.findViewById<MyTextView>(R.id.mTvGlName)
                textView.text = tx
            }
                .setSubmitText("确定")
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
            // The labels fill only the first column. Because of setSelectOptions(0, 0, 0), the
            // picker opens on the first user.
            activity.lymhOptions.setPicker(activity.lymhOptionsItems)
            activity.lymhOptions.show()
        }
    }
}
