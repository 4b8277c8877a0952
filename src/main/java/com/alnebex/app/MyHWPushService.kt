/*
 * Receives Huawei push callbacks and passes each one to a single JPush
 * PluginHuaweiPlatformsService. Null strings are replaced with "" before they are handed on.
 */
package com.alnebex.app

import cn.jpush.android.service.PluginHuaweiPlatformsService

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class MyHWPushService : HmsMessageService() {

    /**
     * One instance is shared by every callback of this service object.
     */
    val service = PluginHuaweiPlatformsService()

    override fun onNewToken(s: String?) {
        service.onNewToken(s ?: "")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        service.onMessageReceived(remoteMessage)
    }

    override fun onMessageSent(s: String?) {
        service.onMessageSent(s ?: "")
    }

    override fun onSendError(s: String?, e: Exception) {
        service.onSendError(s ?: "", e)
    }

    override fun onDeletedMessages() {
        service.onDeletedMessages()
    }
}
