/*
 * Shows a centered, screen-width dialog on the SmartShow NormalDialog base. Its enter button opens
 * the top-up screen from the current top activity and then dismisses the dialog, while img1 only
 * dismisses it. The library builds the dialog from provideContentLayout and provideDialogWidth,
 * then calls initView with the inflated view, and that is when both view fields get assigned.
 */
package com.alnebex.app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.ActivityUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.alnebex.app.R
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startTopUpActivity
import com.alnebex.app.view.MyTextView

class YueBuzuDialog() : NormalDialog<YueBuzuDialog>() {
    /**
     * Null until initView runs; the safe calls below skip a view whose id is absent.
     */
    var enter: MyTextView? = null
    var img1: View? = null

    override fun provideContentLayout() = R.layout.dialog_yebuzu

    override fun provideDialogWidth() = getScreenWidth()

    override fun initView(dialog: AppCompatDialog?, contentView: View?) {

        windowBackground(R.drawable.transparency)

        dialog?.window?.let {
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.decorView.setPadding(0, 0, 0, 0)
        }

        enter = contentView?.findViewById(R.id.enter)
        img1 = contentView?.findViewById(R.id.img1)

        img1?.singleClickListener { dismiss() }

        enter?.singleClickListener {
            startTopUpActivity(ActivityUtils.getTopActivity(), 1)
            dismiss()
        }

    }

}
