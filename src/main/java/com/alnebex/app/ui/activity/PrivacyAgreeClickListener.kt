/*
 * Handles the privacy-agreement accept click. It grants consent to the push, analytics and share
 * SDKs, marks the first open as done, and runs the application's privacy-dependent setup. It then
 * hides both agreement layouts and starts the version update check. When isHwChannel holds, these
 * steps run only inside the callback of a permission dialog about the installed-apps list, and
 * updateDialogIsFirstShow is also cleared.
 */
package com.alnebex.app.ui.activity

import android.view.View
import cn.jiguang.api.utils.JCollectionAuth
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isHwChannel
import com.alnebex.app.ext.setIS_FIRST_OPEN
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.updateAppVersion
import com.alnebex.app.view.MyFrameLayout
import com.mob.MobSDK
import com.umeng.commonsdk.UMConfigure

private class PrivacyAgreeClickListener(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        if (isHwChannel(activity)) {
            val infoList = ArrayList<String>()
            infoList.add("已安装应用列表权限")
            activity.showPermissionDialog(infoList, "为提升用户体验需要初始化一些服务") {
                JCollectionAuth.setAuth(activity, true)
                UMConfigure.submitPolicyGrantResult(activity.application, true)
                MobSDK.submitPolicyGrantResult(true)
                setIS_FIRST_OPEN(activity, false)
                // Any exception from initPrivacyAgreement is swallowed, including the one thrown
                // when the application is not a MyApplication, so the layouts are still hidden and
                // the update check still runs.
                try {
                    (activity.application as MyApplication).initPrivacyAgreement()
                } catch (_: Exception) {
                }
                activity.findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
                activity.findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
                // Only this branch clears updateDialogIsFirstShow; the other branch leaves it as
                // it was.
                activity.updateDialogIsFirstShow = false
                activity.updateAppVersion(activity)
                activity.needShowUpdate = true
            }
        } else {
            JCollectionAuth.setAuth(activity, true)
            UMConfigure.submitPolicyGrantResult(activity.application, true)
            MobSDK.submitPolicyGrantResult(true)
            setIS_FIRST_OPEN(activity, false)
            try {
                (activity.application as MyApplication).initPrivacyAgreement()
            } catch (_: Exception) {
            }
            activity.findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
            activity.findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
            activity.updateAppVersion(activity)
            activity.needShowUpdate = true
        }
    }
}
