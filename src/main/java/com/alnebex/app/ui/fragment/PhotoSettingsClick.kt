package com.alnebex.app.ui.fragment

import com.blankj.utilcode.util.PermissionUtils

object PhotoSettingsClick : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Only index 0 opens the app details settings. Launch failures are ignored.
        if (index == 0) {
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (e: Exception) {
            }
        }
    }
}
