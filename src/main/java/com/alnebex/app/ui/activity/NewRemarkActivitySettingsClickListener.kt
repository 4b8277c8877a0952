package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.PermissionUtils
import com.alnebex.app.dialog.DIALOG_ENTER

object NewRemarkActivitySettingsClickListener : Function1<Int, Unit> {
    override fun invoke(code: Int) {
        // Enter opens this app's settings page, and failures there are swallowed. Other codes do
        // nothing.
        when (code) {
            DIALOG_ENTER -> {
                try {
                    PermissionUtils.launchAppDetailsSettings()
                } catch (ignored: Exception) {
                }
            }
        }

    }

}
