package com.alnebex.app.util.download.manager

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.ThreadUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads url into the app's download folder as name, on its own thread. The listener is called
 * on the main thread.
 */
class AndroidDownloadManager(
    private val context: Context,
    private val url: String,
    private val name: String = url.substringAfterLast('/').substringBefore('?')
) {
    private var listener: AndroidDownloadManagerListener? = null

    fun setListener(listener: AndroidDownloadManagerListener?): AndroidDownloadManager {
        this.listener = listener
        return this
    }

    fun download() {
        ThreadUtils.runOnUiThread { listener?.onPrepare() }
        Thread {
            try {
                val dir = context.getExternalFilesDir(dirType) ?: context.filesDir
                val file = File(dir, name.ifEmpty { "${System.currentTimeMillis()}" })
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw IOException("下载失败 ${response.code}")
                    file.outputStream().use { body.byteStream().copyTo(it) }
                }
                ThreadUtils.runOnUiThread { listener?.onSuccess(file.absolutePath) }
            } catch (e: Exception) {
                ThreadUtils.runOnUiThread { listener?.onFailed(e) }
            }
        }.start()
    }

    private var dirType: String = Environment.DIRECTORY_DOWNLOADS

    /**
     * Like download, into the app's "pdf" folder, where the pdf reader looks for it.
     */
    fun downloadPdf() {
        dirType = "pdf"
        download()
    }
}
