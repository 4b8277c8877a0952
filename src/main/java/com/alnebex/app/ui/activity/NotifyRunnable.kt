/*
 * Plays the default notification sound once per run, ignoring any exception from fetching or
 * playing the ringtone.
 */
package com.alnebex.app.ui.activity

import android.media.RingtoneManager
import com.blankj.utilcode.util.Utils

/**
 * 新消息提示音
 */
object NotifyRunnable : Runnable {
    override fun run() {
        try {
            RingtoneManager.getRingtone(Utils.getApp(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
        } catch (e: Exception) {
        }
    }
}
