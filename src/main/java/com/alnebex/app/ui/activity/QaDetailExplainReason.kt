/*
 * PermissionX explain-reason callback whose body is empty, so it ignores both the scope and the
 * denied list.
 */
package com.alnebex.app.ui.activity

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

internal object QaDetailExplainReason : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope?, deniedList: MutableList<String>?) {
    }
}
