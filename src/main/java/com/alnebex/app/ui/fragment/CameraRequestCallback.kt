/*
 * Handles the camera permission result. When every permission is granted it starts camera capture
 * in the fragment. Otherwise it builds a dialog that lists each denied camera or storage-read
 * permission and offers a button leading to the app settings.
 */
package com.alnebex.app.ui.fragment

import android.Manifest
import com.alnebex.app.dialog.CommonDialog
import com.permissionx.guolindev.callback.RequestCallback

class CameraRequestCallback(val request: CameraRequest) : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>?,
        deniedList: MutableList<String>?
    ) {
        if (allGranted) {
            request.fragment.selectPicFromCamera()
        } else {
            // Only camera and storage-read denials are checked below, so a list holding only
            // WRITE_EXTERNAL_STORAGE shows no dialog at all.
            if (!deniedList.isNullOrEmpty() && deniedList.size > 0) {
                val cameraDenied = deniedList.contains(Manifest.permission.CAMERA)
                val readExternalStorageDenied =
                    deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                if (cameraDenied || readExternalStorageDenied) {
                    // For example, with the camera denied and read granted, the text is the
                    // header, then the camera line, then the closing prompt, each on its own line.
                    val content = "您拒绝了如下权限" +
                            (if (cameraDenied) "\n*拍照权限" else "") +
                            (if (readExternalStorageDenied) "\n*图片读取权限" else "") +
                            "\n如需完整体验聊天功能请重新赋予权限"
                    CommonDialog.getInstance().apply {
                        showInActivity(request.fragment.mActivity)
                        title(content)
                        enterText("去设置")
                        cancelText("取消")
                        setOnClick(CameraSettingsClick)
                    }
                }
            }
        }
    }

}
