package com.alnebex.app.db.db

import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.Utils

/**
 * App-wide helper for an incoming one-to-one call that arrives while the app is in the background.
 */
class AppInstance private constructor() {

    /**
     * Whether the call screen may be opened now. From the background Android lets an app start a
     * screen only when it may draw over other apps, so this reports that permission.
     */
    fun goVoiceOrVideoChatActivity(userId: String, userName: String, channel: String?): Boolean {
        if (channel.isNullOrEmpty()) return false
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(Utils.getApp())
    }

    companion object {
        private val instance = AppInstance()

        fun getInstance(): AppInstance = instance
    }
}
