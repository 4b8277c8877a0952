package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.PermissionUtils

object NewRemarkActivitySettingsClickListener : Function1<Int, Unit> {
    override fun invoke(code: Int) {
        // Dialog button codes: 0 opens this app's settings page, and failures there are swallowed.
        // Other codes do nothing.
        when (code) {
            0 -> {
                try {
                    PermissionUtils.launchAppDetailsSettings()
                } catch (ignored: Exception) {
                }
            }
        }

    }

}
