/*
 * Handles the button code from an app-update prompt. Code 0 clears MyConstants.IS_SHOW_UPDATE and
 * opens downloadURL in a viewing activity. Code 1 only clears the flag. Any other code changes
 * nothing.
 */
package com.alnebex.app.ext

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.entity.SystemInfoBean

internal class UpdateAppVersionCallback(private val sys: SystemInfoBean) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        when (p1) {
            0 -> {
                //确定更新
                MyConstants.IS_SHOW_UPDATE = false
                // Skips the launch when downloadURL is null or empty, so Uri.parse never receives
                // a blank link.
                if (!TextUtils.isEmpty(sys.downloadURL)) {
                    // An exception from starting the activity, such as when no app can handle the
                    // link, is caught and ignored so the button never crashes the app.
                    try {
                        ActivityUtils.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(sys.downloadURL)
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
            }
            1 -> {
                MyConstants.IS_SHOW_UPDATE = false
            }
        }
    }

}
