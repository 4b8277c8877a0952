/*
 * Reports the outcome of an image download started by NewTermListDownloadImageTask, reaching the
 * owning activity through the task's context. On success it shows a short message, hides the
 * loading view and saves the downloaded file to the gallery. On failure it shows a short message,
 * hides the loading view and logs the error.
 */
package com.alnebex.app.ui.activity

import android.util.Log

import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.util.download.manager.AndroidDownloadManagerListener
import com.alnebex.app.util.download.util.FileUtils

import java.io.File

class NewTermListDownloadImageListener(private val task: NewTermListDownloadImageTask) : AndroidDownloadManagerListener {

    override fun onPrepare() {
        Log.d("downloadVideo", "onPrepare")
    }

    override fun onSuccess(path: String) {
        showShortMsg("图片已保存到相册")
        task.context.hideLoading2()
        FileUtils.saveImage(task.context, File(path))
        // The activity's flag becomes true on both success and failure, whichever way the download
        // ends.
        task.context.flag = true
        Log.d("downloadVideo", "onSuccess >>>>$path")
    }

    override fun onFailed(throwable: Throwable) {
        showShortMsg("图片下载失败，请重新下载！")
        task.context.hideLoading2()
        Log.e("downloadVideo", "onFailed", throwable)
        task.context.flag = true
    }
}
