/*
 * Used as a no-argument action, it asks the host chat fragment for microphone and storage access,
 * letting VoiceExplainReason handle the rationale step and handing the outcome to VoiceRequest
 * through VoiceRequestCallback, both tied to that fragment.
 */
package com.alnebex.app.ui.fragment

import android.Manifest
import com.permissionx.guolindev.PermissionX

class SendImageByVoice(val fragment: EaseUIChatFragment) : () -> kotlin.Unit {
    override fun invoke() {
        // Microphone and both storage permissions are requested together; VoiceRequestCallback
        // receives the combined result.
        PermissionX.init(fragment)
            .permissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason(VoiceExplainReason)
            .request(VoiceRequestCallback(VoiceRequest(fragment)))
    }
}
