/*
 * Handles the result of the permission request on the remark screen. When every requested
 * permission is granted, it opens a single-image gallery with camera and compression, and the
 * result goes to NewRemarkActivityImageResultCallback. Otherwise it shows a dialog naming whether
 * camera or storage was refused and offering a way to settings. The activity is exposed so the
 * result callback can store the path and start the upload.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.util.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.permissionx.guolindev.callback.RequestCallback

class NewRemarkActivityPermissionCallback(val activity: NewRemarkActivity) : RequestCallback {

    override fun onResult(allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String>?) {
        if (allGranted) {
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)//多选 or 单选
                .isWeChatStyle(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .withAspectRatio(1, 1)
                .minimumCompressSize(1) // 小于1kb的图片不压缩
                .queryMaxFileSize(5f)
                .isPageStrategy(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(NewRemarkActivityImageResultCallback(this))
        } else {
            // A null or empty denied list shows nothing.
            if (deniedList != null && deniedList.size > 0) {
                // isCamera and isStorage are true when that permission is absent from the denied
                // list, that is, not refused.
                val isCamera = !deniedList.contains(Manifest.permission.CAMERA)
                val isStorage = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                // The dialog appears only if camera or storage was refused; other refused
                // permissions alone show nothing.
                if (!isCamera || !isStorage) {
                    // Each refused permission adds its own line; with only camera refused, the
                    // text is the heading, the camera line and the closing line.
                    var message: String? = "您拒绝了如下权限"
                    if (!isCamera) message += "\n*拍照权限"
                    if (!isStorage) message += "\n*照片读取权限"
                    message += "\n如需添加头像请重新赋予权限"
                    // "去设置" leads to NewRemarkActivitySettingsClickListener, which opens app
                    // settings on DIALOG_ENTER.
                    val commonDialog = CommonDialog.instance
                    // The shared CommonDialog.instance is shown first, and its title, button texts
                    // and click handler are set afterwards.
                    commonDialog.showInActivity(activity)
                    commonDialog.title(message.toString())
                    commonDialog.enterText("去设置")
                    commonDialog.cancelText("取消")
                    commonDialog.setOnClick(NewRemarkActivitySettingsClickListener)
                }
            }
        }
    }
}
