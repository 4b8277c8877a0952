package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.PermissionUtils

internal object SettingsPromptListener : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Only index 0 acts. Any failure to open settings is swallowed.
        if (index == 0) {
            //去设置
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (e: Exception) {
            }
        }
    }
}
