/*
 * Handles the voice chat button. Without master info, or with no remaining voice duration, it
 * shows the lianMai dialog; otherwise it requests microphone permission through PermissionX, and
 * VoiceChatRequestCallback starts the chat.
 */
package com.alnebex.app.ui.kechengactivity

import android.util.Log
import android.view.View
import com.permissionx.guolindev.PermissionX

internal class VoiceChatClickListener(val activity: PlayKechengActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        Log.e("点击了要显示dialog", "11111")
        if (activity.kc?.masterInfo == null) {
            activity.lianMaiDialog?.show()
        } else {
            if (activity.kc?.masterInfo?.voiceDuration!! > 0) {
                // Denial explanations go to a callback that does nothing.
                PermissionX
                    .init(activity)
                    .permissions("android.permission.RECORD_AUDIO")
                    .onExplainRequestReason(VoiceChatExplainCallback)
                    .request(VoiceChatRequestCallback(this))
            } else {
                activity.lianMaiDialog?.show()
            }
        }
    }
}
