/*
 * Asks PermissionX for external storage read and write when the image input is tapped. Denied
 * permissions get ImgPermissionExplainCallback's reason dialog. The result goes to
 * ImgRequestCallback, which calls the activity's extracted with this view and position only when
 * both are granted.
 */
package com.alnebex.app.ui.chatroom

import android.Manifest
import android.widget.ImageView

import com.permissionx.guolindev.PermissionX

/** The image input's permission step, under the name ChatRoomActivity.inputImgClick uses. */
typealias InputImgClickCallback = ImgClickAction

class ImgClickAction(val activity: ChatRoomActivity,val imgView: ImageView, val position: Int) : () -> Unit {
    override fun invoke() {
        PermissionX.init(activity)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason(ImgPermissionExplainCallback)
            .request(ImgRequestCallback(this))
    }
}
