/*
 * Permission explanation callback that does nothing, so no rationale dialog is shown for denied
 * permissions.
 */
package com.alnebex.app.ui.kechengactivity

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

internal object VoiceChatExplainCallback : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
    }
}
