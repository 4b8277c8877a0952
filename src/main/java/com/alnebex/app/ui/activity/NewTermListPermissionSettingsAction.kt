package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.PermissionUtils
import com.alnebex.app.dialog.DIALOG_ENTER

object NewTermListPermissionSettingsAction : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // Only enter opens the app's system settings page, and any exception from that launch
        // is ignored.
        if (p1 == DIALOG_ENTER) {
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (e: Exception) {
            }
        }
    }
}
