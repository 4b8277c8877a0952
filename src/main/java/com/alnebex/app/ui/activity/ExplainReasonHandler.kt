/*
 * Handles the permission explain-reason callback by ignoring both the scope and the denied list,
 * so no explanation is shown.
 */
package com.alnebex.app.ui.activity

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

internal object ExplainReasonHandler : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {

    }
}
