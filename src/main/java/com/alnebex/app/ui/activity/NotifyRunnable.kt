package com.alnebex.app.ui.activity

import android.media.RingtoneManager
import com.blankj.utilcode.util.Utils

/**
 * 新消息提示：播放系统通知音。
 */
internal object NotifyRunnable : Runnable {
    override fun run() {
        RingtoneManager.getRingtone(Utils.getApp(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
    }
}
