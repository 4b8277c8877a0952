/*
 * Handles a choice index: index 0 opens this app's system details settings, others are ignored.
 */
package com.alnebex.app.ui.fragment

import com.blankj.utilcode.util.PermissionUtils

object StartVoiceChatPureSettings : (Int) -> kotlin.Unit {
    override fun invoke(index: Int) {
        if (index == 0) {
            try {
                PermissionUtils.launchAppDetailsSettings()
            } catch (e: Exception) {
            }

        }
    }
}
