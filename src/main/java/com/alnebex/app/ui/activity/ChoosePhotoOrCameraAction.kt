/*
 * Requests camera and storage permissions for the course details screen, then opens the camera
 * when type is 0 and the local picture picker for any other value. The choice is made inside the
 * PermissionX result callback, so nothing opens until the user has answered. If camera or
 * read-storage access is denied, a shared dialog lists the denied ones and its confirm button
 * leads to the app's settings page.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import com.blankj.utilcode.util.PermissionUtils
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback

internal class ChoosePhotoOrCameraAction(
    private val activity: MasterSayCourseDetailsActivity,
    private val type: Int
) : Function0<Unit> {
    override fun invoke() {
        // Write storage is requested as well, but only camera and read-storage denials are
        // reported; if write storage is the only denial, no dialog appears and nothing opens.
        PermissionX.init(activity)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason(ExplainReasonCallback { _, _ -> })
            .request { allGranted: Boolean, _: MutableList<String>?, deniedList: MutableList<String>? ->
                if (allGranted) {
                    if (type == 0) {
                        activity.selectPicFromCamera()
                    } else {
                        activity.selectPicFromLocal()
                    }
                } else {
                    if (deniedList != null && deniedList.size > 0) {
                        // Both flags are true when the permission is absent from deniedList, so a
                        // false flag means denied. For example, deniedList =
                        // [READ_EXTERNAL_STORAGE] gives cameraPermission true and
                        // storagePermission false, and the message lists only the picture-read
                        // line.
                        val cameraPermission =
                            !deniedList.contains(Manifest.permission.CAMERA)
                        val storagePermission =
                            !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (!cameraPermission || !storagePermission) {
                            val msg =
                                "您拒绝了如下权限${
                                    if (!cameraPermission) "\n*拍照权限" else ""
                                }${
                                    if (!storagePermission) "\n*图片读取权限" else ""
                                }\n如需完整体验大师说功能请重新赋予权限"
                            // The dialog is one shared instance, so its title, button texts and
                            // click handler are set again on every denial.
                            CommonDialog.instance.apply {
                                showInActivity(activity)
                                title(msg)
                                enterText("去设置")
                                cancelText("取消")
                                setOnClick {
                                    // The confirm button opens this app's system settings page.
                                    if (it == DIALOG_ENTER) {
                                        // Any exception from launching the settings page is
                                        // swallowed, so the click then does nothing more.
                                        try {
                                            PermissionUtils.launchAppDetailsSettings()
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }
}
