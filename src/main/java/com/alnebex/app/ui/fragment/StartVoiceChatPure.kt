/*
 * Permission explain-reason callback that does nothing with the scope or the denied list.
 */
package com.alnebex.app.ui.fragment

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object StartVoiceChatPure : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {
    }
}
