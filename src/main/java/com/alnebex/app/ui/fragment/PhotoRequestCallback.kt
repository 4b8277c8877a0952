/*
 * Handles the photo permission result. When every permission is granted it opens the fragment's
 * local image picker. When the storage-read permission is denied it shows a dialog naming that
 * permission, with a button leading to the app settings.
 */
package com.alnebex.app.ui.fragment

import android.Manifest
import com.alnebex.app.dialog.CommonDialog
import com.permissionx.guolindev.callback.RequestCallback

class PhotoRequestCallback(val request: PhotoRequest) : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>?,
        deniedList: MutableList<String>?
    ) {
        if (allGranted) {
            request.fragment.selectPicFromLocal()
        } else {
            // A denial of only WRITE_EXTERNAL_STORAGE falls through without any dialog.
            if (!deniedList.isNullOrEmpty() && deniedList.size > 0) {
                val readExternalStorageDenied =
                    deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                if (readExternalStorageDenied) {
                    // The read check here is always true because of the enclosing if, so the text
                    // is always the header, the image-read line and the closing prompt.
                    val content = "您拒绝了如下权限" +
                            (if (readExternalStorageDenied) "\n*图片读取权限" else "") +
                            "\n如需完整体验聊天功能请重新赋予权限"
                    CommonDialog.getInstance().apply {
                        showInActivity(request.fragment.mActivity)
                        title(content)
                        enterText("去设置")
                        cancelText("取消")
                        setOnClick(PhotoSettingsClick)
                    }
                }
            }
        }
    }
}
