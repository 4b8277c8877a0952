/*
 * Runs an image download for the given path inside the activity, and
 * NewTermListDownloadImageListener handles the result.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.util.download.manager.AndroidDownloadManager

class NewTermListDownloadImageTask(val context: NewTermListActivity, private val path: String) : Runnable {
    override fun run() {
        AndroidDownloadManager(context, path).setListener(NewTermListDownloadImageListener(this)).download()
    }
}
