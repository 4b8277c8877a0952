/*
 * Forwards the video dialog's buy action to createCourseOrder on the owning listener's activity.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.dialog.VideoDialog

internal class VideoDialogBuyListener(
    private val owner: VideoDialogClickListener
) : VideoDialog.OnBuyCourseListener {
    override fun onBuyCourse() {
        owner.activity.createCourseOrder()
    }
}
