/*
 * Opens the pillar birthday dialog when the picker asks for it. It keeps the dialog on the
 * activity and routes the dialog's confirm callbacks back through an EightDialogSureClick that
 * holds this listener.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.alnebex.app.dialog.EightCharBirthdayDialog

internal class NewYinMagicBaZiClickListener(val activity: NewYinMagicPlateActivity) : OnTimeBaZiClickListener {
    override fun openBaZiDialog() {
        activity.nsBirthDialog = EightCharBirthdayDialog.getInstance(activity)
        activity.nsBirthDialog?.setOnEightDialogSureClickListener(EightDialogSureClick(this))
        activity.nsBirthDialog?.show()
    }

}
