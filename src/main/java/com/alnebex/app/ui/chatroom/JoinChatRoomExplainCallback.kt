/*
 * Ignores PermissionX explain-reason requests, so no reason dialog is shown for denied
 * permissions.
 */
package com.alnebex.app.ui.chatroom

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object JoinChatRoomExplainCallback : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
    }
}
