package com.alnebex.app.ui.fragment

import com.alnebex.app.dialog.DIALOG_ENTER
import com.blankj.utilcode.util.PermissionUtils

object CameraSettingsClick : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Only DIALOG_ENTER opens the app details settings. Launch failures are ignored.
        if (index == DIALOG_ENTER) {
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (e: Exception) {

            }
        }
    }

}
