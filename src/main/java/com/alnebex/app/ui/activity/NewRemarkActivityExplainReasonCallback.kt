/*
 * Implements PermissionX's explain-reason callback with an empty body, so nothing happens when
 * permissions need explaining.
 */
package com.alnebex.app.ui.activity

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object NewRemarkActivityExplainReasonCallback : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>?) {
    }

}
