/*
 * Permission explain-reason callback that ignores its scope and denied list, so it shows no
 * rationale.
 */
package com.alnebex.app.ui.activity

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

internal object EmptyExplainReasonCallback : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope?, deniedList: List<String>?) {
    }
}
