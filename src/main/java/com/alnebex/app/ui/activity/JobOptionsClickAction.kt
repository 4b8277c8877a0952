/*
 * Handles clicks that open a job options picker for the activity. It hides the soft keyboard,
 * builds the picker on the first click, and stores it in owner.jobOptions so later clicks reuse
 * it. Picks are sent to JobOptionsSelectListener, and the picker shows one column of centred text
 * with confirm and cancel buttons.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.KeyboardUtils

internal class JobOptionsClickAction(private val owner: RemarkAndPlateWayActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        KeyboardUtils.hideSoftInput(owner)

        // Because the picker is built only once, a later click shows the earlier instance.
        if (owner.jobOptions == null) {
            with(owner){
                val builder = OptionsPickerBuilder(owner, JobOptionsSelectListener(owner))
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
                    .isDialog(false);
                jobOptions = builder.build()
            }
            // Items are bound only when the picker is created, so a later change to
            // jobOptionsItems does not reach a picker that already exists.
            owner.jobOptions?.setPicker(owner.jobOptionsItems)
        }
        owner.jobOptions?.show()
    }
}
