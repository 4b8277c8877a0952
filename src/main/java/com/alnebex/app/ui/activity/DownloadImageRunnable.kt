/*
 * Downloads the given path through AndroidDownloadManager and sends the result to a
 * DownloadImageListener for the same activity.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.util.download.manager.AndroidDownloadManager

internal class DownloadImageRunnable(
    val activity: ExaminationActivity, val path: String
) : Runnable {

    override fun run() {
        AndroidDownloadManager(activity, path)
            .setListener(DownloadImageListener(activity, this))
            .download()
    }
}
