/*
 * Opens a system info's download URL in whatever activity handles a VIEW intent for it.
 */
package com.alnebex.app.ui.zdx_course

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.entity.SystemInfoBean

object DownloadUrlHandler : (SystemInfoBean) -> Unit {
    override fun invoke(systemInfoBean: SystemInfoBean) {
        // Null and empty URLs both skip the launch.
        if (!TextUtils.isEmpty(systemInfoBean.downloadURL)) {
            // Any failure to start the activity is swallowed.
            try {
                ActivityUtils.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse(systemInfoBean.downloadURL))
                )
            } catch (e: Exception) {
                // 忽略异常
            }
        }
    }
}
