/*
 * Shows the dialog's time picker on click and builds it only once. The first click creates a
 * bottom-anchored picker with year-to-second labels. Its confirm, BaZi and input listeners each
 * wrap their own new TimePickClickHandler for the dialog. The picker is then set to the current
 * time, shows the eight layout and hides the input layout. Later clicks only call show on the
 * stored pvTime.
 */
package com.alnebex.app.dialog.pp

import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar

internal class TimePickerClickListener(val dialog: PPInputAndChooseHistoryDialog) :
    (View) -> Unit {
    override fun invoke(it: View) {
        // A picker that already exists is shown again without resetting its date or its layout
        // flags.
        if (dialog.pvTime != null) {
            dialog.pvTime?.show();
            return
        }
        //时间选择器-----------------------------------------------------------------
        dialog.pvTime = TimePickerBuilder(dialog.mContext, PPInputAndChooseHistoryNewDialogTimeSelectListener(TimePickClickHandler(dialog)))
            .setSubmitColor(Color.parseColor("#181A26"))//年月日时分秒的显示格式
            .setLabel(
                "年",
                "月",
                "日",
                "时",
                "分",
                "秒"
            )
            .setTimeSelectChangeListener(PPInputAndChooseHistoryNewDialogTimeSelectChangeListener)
            .setTimeRunSelectChangeListener(PPInputAndChooseHistoryNewDialogTimeRunSelectChangeListener)
            .setRangYear()
            .setTimeBaZiClickListener(PPInputAndChooseHistoryNewDialogBaZiClickListener(TimePickClickHandler(dialog)))
            .setTimeInputClickListener(PPInputAndChooseHistoryNewDialogInputClickListener(TimePickClickHandler(dialog)))
            .isDialog(true)
            .showGravity(Gravity.BOTTOM)
            .build()
        // This runs only when the picker is created, so later openings keep whatever date the
        // picker last held.
        dialog.pvTime?.setDate(Calendar.getInstance());//由默认的date变为现在的时间
        dialog.pvTime?.showEightLayout(true)//显示八字
        dialog.pvTime?.showInputLayout(false)
        dialog.pvTime?.show()

    }
}
