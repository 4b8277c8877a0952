/*
 * Acts on the PermissionX result for a NewTermListDownloadImgAction. When every requested
 * permission is granted, it starts the activity's image download with the action's URL. Otherwise
 * it builds a message naming each denied storage permission and shows CommonDialog, with its enter
 * button wired to NewTermListPermissionSettingsAction.
 */
package com.alnebex.app.ui.activity

import android.Manifest

import com.alnebex.app.dialog.CommonDialog
import com.permissionx.guolindev.callback.RequestCallback

internal class NewTermListRequestCallback(private val action: NewTermListDownloadImgAction) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
        if (allGranted) {
            val activity = action.activity
            val imgUrl = action.imgUrl
            // A null imgUrl is passed on as an empty string, so the download is still started.
            activity.downLoadImage(imgUrl ?: "")
        } else {
            // A null or empty denied list ends here and shows no dialog.
            if (deniedList.isNullOrEmpty()) return
            // The dialog appears when READ_EXTERNAL_STORAGE or WRITE_EXTERNAL_STORAGE is denied.
            // If neither is denied, this returns silently.
            val haveReadPermission = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
            val haveWritePermission = !deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (haveReadPermission && haveWritePermission) return

            // The message gets one line for each denied permission, then a closing line, so it has
            // three or four lines.
            val harvest = StringBuilder("您拒绝了如下权限")
            if (!haveReadPermission) {
                harvest.append("\n*图片读取权限")
            }
            if (!haveWritePermission) {
                harvest.append("\n*图片存储权限")
            }
            harvest.append("\n如需下载高清图片请重新赋予权限")
            // The dialog is shown in the action's activity first, and then its title, button texts
            // and click handler are set.
            CommonDialog.instance
                    .let {
                        it.showInActivity(action.activity)
                        it.title(harvest.toString())
                        it.enterText("去设置")
                        it.cancelText("取消")
                        it.setOnClick(NewTermListPermissionSettingsAction)
                    }
        }
    }
}
