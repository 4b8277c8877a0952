package com.alnebex.app.ui.activity

import com.alnebex.app.dialog.PayDialog

/**
 * Closes the activity when the pay dialog is dismissed after an order was created and payment was entered.
 */
class MasterSayCoursePayDismissListener(
    private val activity: MasterSayCourseDetailsActivity
) : PayDialog.OnDialogDismissListener {
    override fun dialogDismiss() {
        // With no order created, dismissing the dialog leaves the activity open.
        if (activity.mCreateQAPayBean == null) {
            return
        }
        if (activity.isEnterPay) {
            activity.finish()
        }
    }
}
