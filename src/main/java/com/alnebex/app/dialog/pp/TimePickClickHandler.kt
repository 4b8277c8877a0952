/*
 * Acts as a click handler that builds the bottom time picker on the first click and only re-shows
 * it after that. The handler passes itself to the select, BaZi and manual-input listeners so they
 * can reach the owning dialog. Both change events go to no-op listeners.
 */
package com.alnebex.app.dialog.pp

import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar

class TimePickClickHandler(val dialog: PPInputAndChooseHistoryDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        // Reusing the existing picker keeps whatever the user last selected in it.
        if (dialog.pvTime != null) {
            dialog.pvTime?.show()
            return
        }
        dialog.pvTime = TimePickerBuilder(dialog.mContext, PPInputAndChooseHistoryDialogTimeSelectListener(this))
            .setSubmitColor(Color.parseColor("#181A26"))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTimeSelectChangeListener(PPInputAndChooseHistoryDialogTimeChangeNoOp)
            .setTimeRunSelectChangeListener(PPInputAndChooseHistoryDialogTimeRunChangeNoOp)
            .setRangYear()
            .setTimeBaZiClickListener(PPInputAndChooseHistoryDialogBaZiClick(this))
            .setTimeInputClickListener(TimeInputClickListener(this))
            .isDialog(true)
            .showGravity(Gravity.BOTTOM)
            .build()

        // A newly built picker starts at the current time, with the eight layout shown and the
        // input layout hidden.
        dialog.pvTime?.setDate(Calendar.getInstance())
        dialog.pvTime?.showEightLayout(true)
        dialog.pvTime?.showInputLayout(false)
        dialog.pvTime?.show()
    }
}
