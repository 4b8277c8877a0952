/*
 * On each click it builds a new VideoDialog from the activity's course data, stores it on the
 * activity, shows it and attaches the buy listener.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.dialog.VideoDialog

internal class VideoDialogClickListener(
    val activity: ExaminationActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.videoDialog = VideoDialog(
            activity,
            "${activity.questionBean?.courseList?.experienceCID}",
            "${activity.questionBean?.courseList?.recommendCourse?.title}"
        )
        activity.videoDialog?.show()
        activity.videoDialog?.setOnBuyCourseListener(
            VideoDialogBuyListener(this@VideoDialogClickListener)
        )
    }
}
