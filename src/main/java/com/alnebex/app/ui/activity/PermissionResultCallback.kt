/*
 * Acts on the result of a permission request for the avatar image. When every permission is
 * granted, it opens a single-image gallery with a camera option and compression, with the size
 * limit set to 5f. The pick goes to ImagePickResultListener, which reaches the activity through
 * this callback's owner. When something is denied, it checks whether the camera or read-storage
 * permission is in the denied list. For each one it finds, it adds a line to a dialog whose
 * confirm button hands off to SettingsPromptListener.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.util.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.permissionx.guolindev.callback.RequestCallback

internal class PermissionResultCallback(val owner: RemarkAndPlateWayActivity) : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>?,
        deniedList: MutableList<String>?
    ) {
        if (allGranted) {
            PictureSelector.create(owner)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isWeChatStyle(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .withAspectRatio(1, 1)
                .minimumCompressSize(1)
                .queryMaxFileSize(5f)
                .isPageStrategy(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(ImagePickResultListener(this))
        } else {
            // A refusal with a null or empty denied list shows nothing.
            if (deniedList != null && deniedList.size > 0) {
                //有拒绝
                var flag1 = true
                var flag3 = true
                for (permission in deniedList) {
                    if (permission == Manifest.permission.CAMERA) {
                        flag1 = false
                    }

                    if (permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                        flag3 = false
                    }
                }
                // If only other permissions were denied, no dialog is shown. For example, a denied
                // list of [CAMERA] builds "您拒绝了如下权限\n*拍照权限\n如需添加头像请重新赋予权限".
                if (!flag1 || !flag3) {
                    val dialog = CommonDialog.instance
                    val msg = StringBuilder("您拒绝了如下权限")
                    if (!flag1) {
                        msg.append("\n*拍照权限")
                    }
                    //存储空间，照片读取权限
                    if (!flag3) {
                        msg.append("\n*照片读取权限")
                    }
                    msg.append("\n如需添加头像请重新赋予权限")
                    // The shared CommonDialog.instance is shown first, and its title, button texts
                    // and click handler are set after that.
                    dialog.showInActivity(owner)
                    dialog.title(msg.toString())
                    dialog.enterText("去设置")
                    dialog.cancelText("取消")
                    // The enter button ("去设置") opens the app settings.
                    dialog.setOnClick(SettingsPromptListener)
                }
            }
        }
    }
}
