/*
 * Reacts to the outcome of an image download started by DownloadImageRunnable. On success it saves
 * the downloaded file to the gallery through FileUtils and hides the picture layout. Either
 * outcome shows a toast, hides the loading indicator and sets the activity's flag to true.
 */
package com.alnebex.app.ui.activity

import android.util.Log
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.util.download.manager.AndroidDownloadManagerListener
import com.alnebex.app.util.download.util.FileUtils
import com.alnebex.app.view.MyLinearLayout
import java.io.File

internal class DownloadImageListener(
    val activity: ExaminationActivity,
    val runnable: DownloadImageRunnable
) : AndroidDownloadManagerListener {
    override fun onPrepare() {
        Log.d("downloadVideo", "onPrepare")

    }

    override fun onSuccess(path: String) {
        showShortMsg("图片已保存到相册")
        activity.hideLoading2()
        val file = File(path)
        FileUtils.saveImage(activity, file)
        activity.flag = true
        Log.d("downloadVideo", "onSuccess >>>>$path")
        activity.findViewById<MyLinearLayout>(R.id.mLlPic_layout).visibility = View.GONE
    }

    /**
     * Unlike onSuccess, nothing is saved and the picture layout stays visible; the toast asks the
     * user to download again.
     */
    override fun onFailed(throwable: Throwable) {
        showShortMsg("图片下载失败，请重新下载！")
        activity.hideLoading2()
        Log.e("downloadVideo", "onFailed", throwable)
        activity.flag = true
    }
}
