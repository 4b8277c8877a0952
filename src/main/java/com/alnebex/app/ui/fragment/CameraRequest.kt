/*
 * Asks PermissionX for camera plus external storage read and write access on behalf of the chat
 * fragment, with an empty explain step, and passes the outcome to CameraRequestCallback, which
 * decides between opening the camera and showing a settings dialog.
 */
package com.alnebex.app.ui.fragment

import android.Manifest
import com.permissionx.guolindev.PermissionX

/* 拍照 */
class CameraRequest(val fragment: EaseUIChatFragment) : () -> Unit {
    override fun invoke() {
        PermissionX.init(fragment)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason(CameraExplainReason)
            .request(CameraRequestCallback(this))
    }

}
