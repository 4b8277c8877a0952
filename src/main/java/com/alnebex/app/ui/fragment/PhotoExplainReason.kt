/*
 * Does nothing when PermissionX asks to explain denied photo permissions, so no rationale is
 * shown.
 */
package com.alnebex.app.ui.fragment

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object PhotoExplainReason : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {}
}
