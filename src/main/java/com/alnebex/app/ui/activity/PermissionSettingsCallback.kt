package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.PermissionUtils

internal object PermissionSettingsCallback : Function1<Int, Unit> {
    override fun invoke(code: Int) {
        // Only code 0 opens the app's settings page, and any failure there is swallowed.
        if (code == 0) {
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (ignored: Exception) {
            }
        }
    }
}
