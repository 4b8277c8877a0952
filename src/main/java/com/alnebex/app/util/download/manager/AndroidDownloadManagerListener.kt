/*
 * Callbacks for a download: started, saved to a path, or failed.
 */
package com.alnebex.app.util.download.manager

interface AndroidDownloadManagerListener {
    fun onPrepare()

    fun onSuccess(path: String)

    fun onFailed(throwable: Throwable)
}
