/*
 * Asks PermissionX for external storage read and write access on behalf of the chat fragment, with
 * an empty explain step, and passes the outcome to PhotoRequestCallback, which picks a local image
 * or shows a settings dialog.
 */
package com.alnebex.app.ui.fragment

import android.Manifest
import com.permissionx.guolindev.PermissionX

class PhotoRequest(val fragment: EaseUIChatFragment) : () -> Unit {
    override fun invoke() {
        PermissionX.init(fragment)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason(PhotoExplainReason)
            .request(PhotoRequestCallback(this))
    }
}
