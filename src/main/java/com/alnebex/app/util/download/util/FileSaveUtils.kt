/*
 * Copies an InputStream into a named file, either in the public Downloads directory or in the
 * "pdf" folder of the app's external files directory, and returns the absolute path. Both methods
 * copy in 1024-byte chunks inside nested use blocks. Only the Downloads variant tells the media
 * scanner about the new file, and it lets IOException reach the caller, while the private variant
 * logs errors and returns null.
 */
package com.alnebex.app.util.download.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileSaveUtils {
    private const val TAG = "FileSaveUtils"

    /**
     * Directory creation is attempted without checking the result, and an existing file with the
     * same name is overwritten because FileOutputStream truncates it.
     */
    @Throws(IOException::class)
    fun saveFileToDownloads(context: Context,inputStream: InputStream, fileName: String): String? {
        val publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        if (!publicDirectory.exists()) {
            publicDirectory.mkdirs()
        }
        val file = File(publicDirectory, fileName)
        // The outer use closes the input stream even if opening the output file throws.
        inputStream.use {
            val outputStream: OutputStream = FileOutputStream(file)
            outputStream.use {
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of stream, and each chunk writes exactly the number of
                // bytes that were read.
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
            }
        }
        // The scan is requested only after both streams are closed, so it sees the complete file.
        notifyMediaScanner(context, file)
        return file.absolutePath
    }
    /**
     * Any exception during the copy is logged and turned into a null return, so callers must check
     * for null instead of catching.
     */
    fun saveFileToAppPrivateDir(context: Context,inputStream: InputStream, fileName: String): String? {
        // 获取应用程序私有目录
        val file = File(context.getExternalFilesDir("pdf"), fileName)

// 如果目录不存在，则创建目录
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        try {
            // 创建 FileOutputStream 并写入文件数据
            inputStream.use {
                val fos = FileOutputStream(file)
                fos.use {
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        fos.write(buffer, 0, bytesRead)
                    }
                }
            }
            Log.d(TAG, "File saved to: ${file.absolutePath}")
            return file.absolutePath
        } catch (e: Exception) {
            Log.e(TAG, "Error saving file", e)
            return null
        }
    }



    private fun notifyMediaScanner(context: Context, file: File) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(file)
        mediaScanIntent.data = contentUri
        context.sendBroadcast(mediaScanIntent)
        Log.d(TAG, "Notified media scanner for file: ${file.absolutePath}")
    }
}
