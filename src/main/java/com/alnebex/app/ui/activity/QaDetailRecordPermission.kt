/*
 * Requests audio recording and external storage write permissions through PermissionX for the
 * activity held by click, and only when every requested permission is granted marks recording as
 * allowed and in progress, switches the record icon and starts recording.
 */
package com.alnebex.app.ui.activity

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.alnebex.app.R
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback

internal class QaDetailRecordPermission(private val click: VoiceLuZhiClick) : () -> Unit {

    override fun invoke() {

        requestRecordPermission()
    }

    private fun requestRecordPermission() {
        // click.activity must be a FragmentActivity, since it is cast to one before
        // PermissionX.init.
        PermissionX.init(click.activity as FragmentActivity)
            .permissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
            .onExplainRequestReason(QaDetailExplainReason)
            .request(object : RequestCallback {
                override fun onResult(
                    allGranted: Boolean,
                    grantedList: MutableList<String>,
                    deniedList: MutableList<String>,
                ) {
                    // Any denial leaves isAllowPermission and isLuZhiZhong untouched and recording
                    // not started.
                    if (allGranted) {
                        click.activity.isAllowPermission = true
                        click.activity.isLuZhiZhong = true
                        click.activity.findViewById<ImageView>(R.id.iv_luyin)
                            .setImageResource(R.mipmap.luyintingzhi)  //停止状态
                        click.activity.startRecording()

                    }

                }

            })
    }
}
