/*
 * Receives PermissionX's explain-reason callback and leaves it empty, using neither the scope nor
 * the denied list.
 */
package com.alnebex.app.ui.activity

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object NewTermListExplainReasonCallback : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope?, deniedList: MutableList<String>?) {

    }

}
