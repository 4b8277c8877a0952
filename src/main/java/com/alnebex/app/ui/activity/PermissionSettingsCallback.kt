package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.PermissionUtils
import com.alnebex.app.dialog.DIALOG_ENTER

internal object PermissionSettingsCallback : Function1<Int, Unit> {
    override fun invoke(code: Int) {
        // Only enter opens the app's settings page, and any failure there is swallowed.
        if (code == DIALOG_ENTER) {
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (ignored: Exception) {
            }
        }
    }
}
