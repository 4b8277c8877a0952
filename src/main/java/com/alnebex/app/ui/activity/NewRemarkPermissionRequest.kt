/*
 * A callback that, when invoked, tells the activity to request its permissions.
 */
package com.alnebex.app.ui.activity

internal class NewRemarkPermissionRequest(private val click: NewRemarkPermissionClick) : ()->Unit{
  override fun invoke() {
    click.activity.requestPermission()
  }
}
