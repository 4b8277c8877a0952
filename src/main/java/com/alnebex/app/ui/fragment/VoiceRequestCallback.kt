/*
 * Handles the voice permission result by updating the shared
 * MyConstants.SHOW_REQUEST_VOICE_PERMISSION flag and, when recording or storage read is denied,
 * showing a dialog that lists those permissions with a button leading to the app settings. Unlike
 * the camera and photo callbacks, a full grant starts no action in the fragment.
 */
package com.alnebex.app.ui.fragment

import android.Manifest
import com.alnebex.app.MyConstants
import com.alnebex.app.dialog.CommonDialog
import com.permissionx.guolindev.callback.RequestCallback

class VoiceRequestCallback(val request: VoiceRequest) : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>?,
        deniedList: MutableList<String>?
    ) {
        if (allGranted) {
            // A full grant clears the flag. A denial that leaves RECORD_AUDIO granted leaves the
            // flag at its previous value.
            MyConstants.SHOW_REQUEST_VOICE_PERMISSION = false
        } else {
            if (!deniedList.isNullOrEmpty() && deniedList.size > 0) {
                val recordAudioDenied = deniedList.contains(Manifest.permission.RECORD_AUDIO)
                if (recordAudioDenied) {
                    // The flag is set only when recording itself is denied, not for storage-only
                    // denials.
                    MyConstants.SHOW_REQUEST_VOICE_PERMISSION = true
                }
                val readExternalStorageDenied =
                    deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                // For example, with both permissions denied the text lists the recording line and
                // then the image-read line. A denial of only WRITE_EXTERNAL_STORAGE shows no
                // dialog.
                if (recordAudioDenied || readExternalStorageDenied) {
                    val content = "您拒绝了如下权限" +
                            (if (recordAudioDenied) "\n*录音权限" else "") +
                            (if (readExternalStorageDenied) "\n*图片读取权限" else "") +
                            "\n如需完整体验聊天功能请重新赋予权限"
                    CommonDialog.getInstance().apply {
                        showInActivity(request.fragment.mActivity)
                        title(content)
                        enterText("去设置")
                        cancelText("取消")
                        setOnClick(VoiceSettingsClick)
                    }
                }
            }
        }
    }

}
