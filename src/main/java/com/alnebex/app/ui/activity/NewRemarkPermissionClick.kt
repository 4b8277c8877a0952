/*
 * On click, shows the permission dialog listing the camera and photo-reading permissions under the
 * add-avatar title, passing NewRemarkPermissionRequest as the callback.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.ext.showPermissionDialog

internal class NewRemarkPermissionClick(internal val activity: NewRemarkActivity) : (View) -> Unit {
  override fun invoke(it: View) {
    val permissionList = ArrayList<String>()
    permissionList.add("拍照权限")
    permissionList.add("照片读取权限")
    activity.showPermissionDialog(
      permissionList,
      "添加头像", NewRemarkPermissionRequest(this)
    )

  }
}
