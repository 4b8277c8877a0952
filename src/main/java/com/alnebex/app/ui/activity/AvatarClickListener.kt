/*
 * Handles a click by showing the activity's permission dialog with two listed permissions; the
 * dialog's callback then calls requestPermission on the activity.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.ext.showPermissionDialog

class AvatarClickListener(private val activity: RemarkAndPlateWayActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        val list = ArrayList<String>()
        list.add("拍照权限")
        list.add("照片读取权限")
        activity.showPermissionDialog(list, "添加头像") { activity.requestPermission() }
    }
}
