/*
 * Shows PermissionX's reason dialog for the denied storage permissions, with a fixed message and
 * confirm and cancel labels.
 */
package com.alnebex.app.ui.chatroom

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object ImgPermissionExplainCallback : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            "示例应用需要访问您的相册，需要您的内存读写权限和相机权限，以保证能使用上传图片。",
            "确定",
            "取消"
        )
    }

}
