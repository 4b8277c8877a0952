package com.alnebex.app.ui.activity

import android.view.View
import android.widget.ImageView
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.visible

/**
 * Click handler that toggles recording on the given activity.
 */
class VoiceLuZhiClick(internal val activity: QaDetailActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // isLuZhiZhong holds the toggle state: false starts a recording, true stops it.
        if (!activity!!.isLuZhiZhong) {
            if (activity.isAllowPermission) {
                // Set before startRecording, so the next click takes the stop branch.
                activity.isLuZhiZhong = true
                val iv_luyin = activity.findViewById<ImageView>(R.id.iv_luyin)
                iv_luyin.setImageResource(R.mipmap.luyintingzhi)
                activity.startRecording()
            } else {
                // Without permission, nothing is recorded. A dialog lists both permissions, and
                // this handler is passed on to QaDetailRecordPermission.
                val permissions = ArrayList<String>()
                permissions.add("麦克风权限")
                permissions.add("存储权限")
                if (activity != null) {
                    activity.showPermissionDialog(permissions, "语音通话", QaDetailRecordPermission(this))
                }
            }
        } else {
            // Stop recording and show the pause / voice management controls
            activity.isLuZhiZhong = false
            activity.findViewById<ImageView>(R.id.iv_luyin).setImageResource(R.mipmap.luyin)
            activity.stopRecording()
            // Once stopped, the record button is hidden, so this branch cannot run again until
            // iv_luyin is shown again.
            activity.findViewById<View>(R.id.iv_luyin).gone()
            activity.findViewById<View>(R.id.fl_zanting).visible()
            activity.findViewById<View>(R.id.ll_voice_manager).visible()
        }
    }
}
