/*
 * Asks PermissionX for audio recording plus external storage read and write access on behalf of
 * the chat fragment, with an empty explain step, and passes the outcome to VoiceRequestCallback,
 * which records the result and may show a settings dialog.
 */
package com.alnebex.app.ui.fragment

import android.Manifest
import com.permissionx.guolindev.PermissionX

class VoiceRequest(val fragment: EaseUIChatFragment) : () -> Unit {
    override fun invoke() {
        PermissionX.init(fragment)
            .permissions(
                // 录音授权
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason(VoiceExplainReason)
            .request(VoiceRequestCallback(this))
    }

}
