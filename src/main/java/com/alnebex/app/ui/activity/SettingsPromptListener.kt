package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.PermissionUtils
import com.alnebex.app.dialog.DIALOG_ENTER

internal object SettingsPromptListener : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Only enter acts. Any failure to open settings is swallowed.
        if (index == DIALOG_ENTER) {
            //去设置
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (e: Exception) {
            }
        }
    }
}
