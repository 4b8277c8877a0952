/*
 * Gets the PermissionX result for an ImgClickAction. Only when every requested permission is
 * granted does it pass the action's view and position to the activity's extracted.
 */
package com.alnebex.app.ui.chatroom

import com.permissionx.guolindev.callback.RequestCallback

class ImgRequestCallback(private val clickAction: ImgClickAction) : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            clickAction.activity.extracted(clickAction.imgView,clickAction.position)
        }
    }

}
