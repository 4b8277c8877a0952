/*
 * Receives the microphone permission result and starts the activity's chat through goChat only
 * when every requested permission was granted.
 */
package com.alnebex.app.ui.kechengactivity

import com.permissionx.guolindev.callback.RequestCallback

internal class VoiceChatRequestCallback(private val outer: VoiceChatClickListener) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>?) {
        if (allGranted) {
            outer.activity.goChat()
        } else {
            deniedList?.run {
                if (size > 0) {
                    contains("android.permission.RECORD_AUDIO")
                }
            }
        }
    }

}
