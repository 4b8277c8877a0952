package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.PermissionUtils

object NewTermListPermissionSettingsAction : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // Only choice 0 opens the app's system settings page, and any exception from that launch
        // is ignored.
        if (p1 == 0) {
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (e: Exception) {
            }
        }
    }
}
